/*
 * Reads only catalog_id from a catalog-tag link row and puts it in the id field of a
 * CatalogRackBean.Data. The value waits in a converter field until onEnd. onStart resets that
 * field to null, so a row without the column yields a null id.
 */
package com.welterel.icata.android.search.converter.rack;

import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.db.table.LinkCatalogTagTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class RackDataTagConverter extends AbstractTableConverter<CatalogRackBean.Data, LinkCatalogTagTable> {
	private String catalog_id =  null;
	protected RackDataTagConverter() {
		super(CatalogRackBean.Data.class);
	}
	@Override
	public boolean onStart() {
		catalog_id =  null;
		return true;
	}

	@Override
	public boolean onEnd() {
		getData().id = catalog_id;
		return true;
	}
	@Override
	public boolean onColumn(LinkCatalogTagTable type) {
		switch(type) {
		case catalog_id:	catalog_id = getString();		break;
		default:
			return false;
		}
		return true;
	}
}
