/*
 * Fills a Beans.Link from a page-link table row: the link rectangle x, y, w and h as doubles, its
 * address, and the page identifiers pageid and pid.
 */
package com.welterel.icata.android.search.converter.catalog;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.PageLinkTable;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class PageLinkConverter extends AbstractTableConverter<Beans.Link, PageLinkTable> {
	protected PageLinkConverter() {
		super(Beans.Link.class);
	}

	@Override
	public boolean onColumn(final PageLinkTable column) {
		switch (column) {
			case _id: {
				getData()._id = getLong(); // _id
				return true;
			}
			case x: {
				getData().x = getDouble(); // x
				return true;
			}
			case y: {
				getData().y = getDouble(); // y
				return true;
			}
			case w: {
				getData().w = getDouble(); // w
				return true;
			}
			case h: {
				getData().h = getDouble(); // h
				return true;
			}
			case address: {
				getData().address = getString(); // address
				return true;
			}
			case pageid: {
				getData().pageid = getString(); // pageid
				return true;
			}
			case pid: {
				getData().pid = getInt(); // pid
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike most converters here, onEnd does not simply return true: its result is
	 * DefCatalog.hasSchema applied to the address read earlier, so it must run after the address
	 * column has been handled.
	 */
	@Override
	public boolean onEnd() {
		return DefCatalog.hasSchema(getData().address);
	}
}
