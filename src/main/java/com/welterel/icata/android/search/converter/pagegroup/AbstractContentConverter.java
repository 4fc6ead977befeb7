/*
 * Holds the column mapping shared by converters that read content rows into an ICataContent or one
 * of its subtypes. Subclasses choose the concrete class through the constructor and may add steps
 * at the end of a row. The list columns are stored as tab-separated strings and decoded by the two
 * helpers.
 */
package com.welterel.icata.android.search.converter.pagegroup;

import com.welterel.icata.android.db.table.ContentTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;
import com.welterel.icata.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.ContentType;
import jp.co.welterel.icata.commons.api.types.enums.PageType;
import jp.co.welterel.icata.commons.api.types.structs.ICataContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataCoordinate;

abstract class AbstractContentConverter<D extends ICataContent> extends AbstractTableConverter<D, ContentTable> {
	AbstractContentConverter(Class<D> cls) {
		super(cls);
	}
	@Override
	public boolean onColumn(ContentTable type) {
		switch(type) {
		case _id:			getData().id			= getString();			break;
		case user_id:		getData().user_id		= getString();			break;
		// p_type and type are stored as integers and turned back into enum values through
		// findByValue.
		case p_type:		getData().p_type		= PageType.findByValue(getInt()); break;
		case p_id:			getData().p_id			= getString();			break;
		case caption:		getData().caption 		= getString();			break;
		case ordernum:		getData().ordernum		= getInt();				break;
		case type:			getData().type   		= ContentType.findByValue(getInt());			break;
		case is_open:		getData().is_open		= getInt2boolean();		break;
		case color:			getData().color  		= getString();			break;
		case is_across:		getData().is_across    	= getInt2boolean();		break;
		case line_w:		getData().line_w		= getDouble(); 			break;
		case text:			getData().text   		= getString();			break;
		// coordinates and times hold tab-separated text, parsed by the helpers below.
		case coordinates:	getData().coordinates   = string2Coordinates(getString()); break;
		case times:			getData().times   		= string2times(getString()); break;
		case create_date:	getData().create_date	= getString();			break;
		case update_date:	getData().update_date	= getString();			break;
		default:
			return false;
		}
		return true;
	}
	/**
	 * Values are read as x,y pairs, so "1.5\t2\t3\t4" gives (1.5,2) and (3,4). The loop stops at
	 * length-1, which drops an odd trailing value: "1\t2\t3" yields only (1,2). Input that
	 * StringUtil.hasLength rejects gives null, not an empty list. A token that is not a number
	 * makes Double.valueOf throw NumberFormatException.
	 */
	private List<ICataCoordinate> string2Coordinates(String s) {
		if (!StringUtil.hasLength(s)) return null;
		List<ICataCoordinate> list = new ArrayList<ICataCoordinate>();
		String[] ss = s.split("[\\t]");
		for (int i=0; i<ss.length-1;) {
			ICataCoordinate c = new ICataCoordinate();
			c.x = Double.valueOf(ss[i++]);
			c.y = Double.valueOf(ss[i++]);
			list.add(c);
		}
		return list;
	}
	/**
	 * Each tab-separated token becomes one Integer, so "10\t20" gives [10, 20]. An empty token in
	 * the middle, as in "10\t\t20", or a non-integer token makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private List<Integer> string2times(String s) {
		if (!StringUtil.hasLength(s)) return null;
		List<Integer> list = new ArrayList<Integer>();
		String[] ss = s.split("[\\t]");
		for (String sx : ss) {
			list.add(Integer.valueOf(sx));
		}
		return list;
	}
}
