/*
 * Copies a category table row into an ICataCategory from the commons API types; onStart and onEnd
 * are inherited, and only onColumn is overridden.
 */
package com.welterel.icata.android.search.converter.category;

import com.welterel.icata.android.db.table.CategoryTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

import jp.co.welterel.icata.commons.api.types.structs.ICataCategory;

public class CategoryConverter extends AbstractTableConverter<ICataCategory, CategoryTable> {
	protected CategoryConverter() {
		super(ICataCategory.class);
	}

	@Override
	public boolean onColumn(final CategoryTable column) {
		switch (column) {
			// The _id column is kept as the string id, not as a long.
			case _id: {
				getData().id = getString(); // _id
				return true;
			}
			case volume_id: {
				getData().volume_id = getString(); // volume_id
				return true;
			}
			case ordernum: {
				getData().ordernum = getInt(); // ordernum
				return true;
			}
			case categoryid: {
				getData().categoryid = getString(); // categoryid
				return true;
			}
		}
		// Any other column returns false.
		return false;
	}
}
