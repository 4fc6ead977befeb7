/*
 * Copies one tag-table row into a Structs.Tag. The base converter builds the object from the class
 * given to the constructor and calls onColumn once per column. Each case reads the current value
 * with getString, getInt or getInt2boolean into the field of the same name.
 */
package com.welterel.icata.android.search.converter.tag;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.TagTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

import jp.co.welterel.icata.commons.api.types.enums.TagType;

public class TagDataConverter extends AbstractTableConverter<Structs.Tag, TagTable> {

	protected TagDataConverter() {
		super(Structs.Tag.class);
	}

	@Override
	public boolean onColumn(TagTable column) {
		// Returns true once a column's value has been stored, and false for any column not listed
		// here; that field is then left as it was.
		switch (column) {
		case _id:
			getData().id = getString();
			return true;
		case user_id:
			getData().user_id = getString();
			return true;
		case project_id:
			getData().project_id = getString();
			return true;
		case type:
			// The stored integer becomes a TagType through findByValue instead of being kept as a
			// number.
			getData().type = TagType.findByValue(getInt());
			return true;
		case name:
			getData().name = getString();
			return true;
		case create_date:
			getData().create_date = getString();
			return true;
		case update_date:
			getData().update_date = getString();
			return true;
		case usn:
			getData().usn = getInt();
			return true;
		case modified_user_id:
			getData().modified_user_id = getString();
			return true;
		case _last_sync_time:
			getData()._last_sync_time = getString();
			return true;
		case _unsync:
			getData()._unsync = getInt2boolean();
			return true;
		case _delete:
			getData()._delete = getInt2boolean();
			return true;
		default:
			return false;
		}
	}
}
