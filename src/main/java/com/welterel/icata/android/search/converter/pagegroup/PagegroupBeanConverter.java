/*
 * Reads only the pagegroupid column of a page group row, into the gid field of a Structs.Content.
 * Every other column makes onColumn return false.
 */
package com.welterel.icata.android.search.converter.pagegroup;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.PagegroupTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

/**
 * ページ情報SELECT文 変換処理クラス
 */
public class PagegroupBeanConverter extends AbstractTableConverter<Structs.Content, PagegroupTable> {
	protected PagegroupBeanConverter() {
		super(Structs.Content.class);
	}

	@Override
	public boolean onColumn(PagegroupTable type) {
		switch (type) {
		case pagegroupid: getData().gid	= getInt();	break;
		default:
			return false;
		}
		return true;
	}

}
