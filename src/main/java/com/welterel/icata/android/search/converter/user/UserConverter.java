/*
 * Fills a Structs.User from a user-table row through the same per-column callback the other
 * converters use: text columns are read with getString and numeric ones with getInt.
 */
package com.welterel.icata.android.search.converter.user;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.UserTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

import jp.co.welterel.icata.commons.api.types.enums.AccountType;

public class UserConverter extends AbstractTableConverter<Structs.User, UserTable> {

	protected UserConverter() {
		super(Structs.User.class);
	}

	@Override
	public boolean onColumn(UserTable column) {
		switch (column) {
		case _id:
			getData().id = getString();
			return true;
		case private_id:
			getData().private_id = getString();
			return true;
		case mail:
			getData().mail = getString();
			return true;
		case name:
			getData().name = getString();
			return true;
		case type:
			// The stored number is turned into an AccountType via findByValue rather than kept as
			// an int.
			getData().type = AccountType.findByValue(getInt());
			return true;
		case timezone:
			getData().timezone = getString();
			return true;
		case max_usn:
			getData().max_usn = getInt();
			return true;
		case _last_max_usn:
			getData()._last_max_usn = getInt();
			return true;
		case _last_max_hpsn:
			getData()._last_max_hpsn = getInt();
			return true;
		case _last_sync_time:
			getData()._last_sync_time = getString();
			return true;
		// Columns not listed return false and leave the matching User field untouched.
		default:
			return false;
		}
	}
}
