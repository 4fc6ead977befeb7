/*
 * Fills a Structs.Category from a category-list row, one column per field, with the numeric
 * columns c_no, count and clevel read as ints and the rest as strings.
 */
package com.welterel.icata.android.search.converter.category;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CategoryListTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class CategoryListConverter extends AbstractTableConverter<Structs.Category, CategoryListTable> {
	protected CategoryListConverter() {
		super(Structs.Category.class);
	}

	@Override
	public boolean onColumn(final CategoryListTable column) {
		switch (column) {
			// c_no is stored in no and categoryname in category_name; the other fields share their
			// column names.
			case c_no: {
				getData().no = getInt(); // c_no
				return true;
			}
			case p_id: {
				getData().p_id = getString(); // p_id
				return true;
			}
			case p_name: {
				getData().p_name = getString(); // p_name
				return true;
			}
			case categoryid: {
				getData().categoryid = getString(); // categoryid
				return true;
			}
			case categoryname: {
				getData().category_name = getString(); // categoryname
				return true;
			}
			case count: {
				getData().count = getInt(); // count
				return true;
			}
			case clevel: {
				getData().clevel = getInt(); // clevel
				return true;
			}
			case nodeend: {
				getData().nodeend = getString(); // nodeend
				return true;
			}
		}
		// Columns not in the switch return false.
		return false;
	}
}
