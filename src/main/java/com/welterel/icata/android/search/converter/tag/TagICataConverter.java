/*
 * Fills an ICataTag from a tag-table row but maps only the id, user, project, type and name
 * columns; every other column, such as the dates and sync flags, reaches default, returns false
 * and is not copied.
 */
package com.welterel.icata.android.search.converter.tag;

import com.welterel.icata.android.db.table.TagTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

import jp.co.welterel.icata.commons.api.types.enums.TagType;
import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

public class TagICataConverter extends AbstractTableConverter<ICataTag, TagTable> {

	protected TagICataConverter() {
		super(ICataTag.class);
	}

	@Override
	public boolean onColumn(TagTable column) {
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
			getData().type = TagType.findByValue(getInt());
			return true;
		case name:
			getData().name = getString();
			return true;
		default:
			return false;
		}
	}
}
