/*
 * Shared column mapping for every converter whose bean extends Structs.Catalog; subclasses only
 * choose the bean class through the constructor and may add onEnd work. onColumn copies each
 * catalog-table column into the same-named field of getData, except _id, which is stored as the
 * string id rather than as a number.
 */
package com.welterel.icata.android.search.converter.catalog;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

abstract class AbstractCatalogConverter<D extends Structs.Catalog> extends AbstractTableConverter<D, CatalogTable> {
	/**
	 * Both the class and this constructor are package-private, so only converters in this package
	 * can build on it; klass goes straight to AbstractTableConverter.
	 */
	AbstractCatalogConverter(final Class<D> klass) {
		super(klass);
	}

	@Override
	public boolean onColumn(final CatalogTable column) {
		switch (column) {
			case _id: {
				getData().id = getString(); // id
				return true;
			}
			case project_id: {
				getData().project_id = getString(); // project_id
				return true;
			}
			case user_id: {
				getData().user_id = getString(); // user_id
				return true;
			}
			case usn: {
				getData().usn = getInt(); // usn
				return true;
			}
			case name: {
				getData().name = getString(); // name
				return true;
			}
			case ordernum: {
				getData().ordernum = getInt(); // ordernum
				return true;
			}
			case create_date: {
				getData().create_date = getString(); // create_date
				return true;
			}
			case update_date: {
				getData().update_date = getString(); // update_date
				return true;
			}
			case modified_user_id: {
				getData().modified_user_id = getString(); // modified_user_id
				return true;
			}
			case serviceid: {
				getData().serviceid = getString(); // service_id
				return true;
			}
			case volumeid: {
				getData().volumeid = getString(); // volume_id
				return true;
			}
			case catalogid: {
				getData().catalogid = getString(); // catalog_id
				return true;
			}
			case _last_sync_time: {
				getData()._last_sync_time = getString(); // _last_sync_time
				return true;
			}
			// _unsync and _delete are stored as integers and turned into booleans by
			// getInt2boolean.
			case _unsync: {
				getData()._unsync = getInt2boolean(); // _unsync
				return true;
			}
			case _delete: {
				getData()._delete = getInt2boolean(); // _delete
				return true;
			}
			case _duration: {
				getData()._duration = getInt(); // _duration
				return true;
			}
		}
		// Unlisted columns return false and leave the bean untouched.
		return false;
	}
}
