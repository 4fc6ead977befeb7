/*
 * Copies one row of the my-service table into a Structs.MyService, one switch case per column. The
 * row's _id, _token and _secret columns land in fields named id, token and secret. The integer
 * flag columns become booleans.
 */
package com.welterel.icata.android.search.converter.service;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.MyServiceTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class MyServiceConverter extends AbstractTableConverter<Structs.MyService, MyServiceTable> {

	protected MyServiceConverter() {
		super(Structs.MyService.class);
	}

	@Override
	public boolean onColumn(MyServiceTable column) {
		switch (column) {
			case _id:
				getData().id = getString();
				return true;
			case user_id:
				getData().user_id = getString();
				return true;
			case service_id:
				getData().service_id = getString();
				return true;
			case project_id:
				getData().project_id = getString();
				return true;
			case usn:
				getData().usn = getInt();
				return true;
			case ordernum:
				getData().ordernum = getInt();
				return true;
			case create_date:
				getData().create_date = getString();
				return true;
			case update_date:
				getData().update_date = getString();
				return true;
			case code:
				getData().code = getString();
				return true;
			case with_account:
				// with_account, _unsync and _delete are read through getInt2boolean, so the bean
				// holds booleans rather than the stored integers.
				getData().with_account = getInt2boolean();
				return true;
			case _token:
				getData().token = getString();
				return true;
			case _secret:
				getData().secret = getString();
				return true;
			case _unsync:
				getData()._unsync = getInt2boolean();
				return true;
			case _delete:
				getData()._delete = getInt2boolean();
				return true;
		}
		// Any column without a case here is not copied and makes onColumn return false.
		return false;
	}
}
