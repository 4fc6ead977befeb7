/*
 * Fills a CatalogRackBean.DataT from four columns of a catalog row. The row's _id becomes
 * catalog_id, while serviceid, volumeid and catalogid keep their names. Any other column makes
 * onColumn return false.
 */
package com.welterel.icata.android.search.converter.rack;

import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class RackLinkConverter extends AbstractTableConverter<CatalogRackBean.DataT, CatalogTable> {
	protected RackLinkConverter() {
		super(CatalogRackBean.DataT.class);
	}
	@Override
	public boolean onColumn(CatalogTable type) {
		switch(type) {
		case _id:			getData().catalog_id= getString();		break;
		case serviceid:		getData().serviceid	= getString();		break;
		case volumeid:		getData().volumeid	= getString();		break;
		case catalogid:		getData().catalogid	= getString();		break;
		default:
			return false;
		}
		return true;
	}
}
