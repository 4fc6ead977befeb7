/*
 * Fills a CatalogRackBean.DataT from a catalog-tag link row, where catalog_id, user_id and
 * project_id keep their names. Any other column makes onColumn return false.
 */
package com.welterel.icata.android.search.converter.rack;

import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.db.table.LinkCatalogTagTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class RackLinkDataConverter extends AbstractTableConverter<CatalogRackBean.DataT, LinkCatalogTagTable> {
	protected RackLinkDataConverter() {
		super(CatalogRackBean.DataT.class);
	}
	@Override
	public boolean onColumn(LinkCatalogTagTable type) {
		switch(type) {
		case catalog_id:	getData().catalog_id= getString();		break;
		// tag_id is stored in id, so here the bean's id holds the tag key.
		case tag_id:		getData().id		= getString();		break;
		case user_id:		getData().user_id	= getString();		break;
		case project_id:	getData().project_id= getString();		break;
		default:
			return false;
		}
		return true;
	}
}
