/*
 * Maps a page group row onto a Structs.Pagegroup, copying each known column into its field as a
 * string, int or boolean. onColumn returns false for any column it has no case for. order_contents
 * is read through getString2OrderList.
 */
package com.welterel.icata.android.search.converter.pagegroup;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.PagegroupTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class PagegroupConverter extends AbstractTableConverter<Structs.Pagegroup, PagegroupTable> {
	protected PagegroupConverter() {
		super(Structs.Pagegroup.class);
	}

	@Override
	public boolean onColumn(PagegroupTable type) {
		switch (type) {
		// The table's _id column is kept as the string field id.
		case _id:				getData().id		= getString();			break;
		case user_id:			getData().user_id	= getString();			break;
		case project_id:		getData().project_id= getString();			break;
		case usn:				getData().usn		= getInt();				break;
		case serviceid:			getData().serviceid	= getString();			break;
		case volumeid:			getData().volumeid	= getString();			break;
		case catalogid:			getData().catalogid	= getString();			break;
		case pagegroupid:		getData().pagegroupid= getInt();         	break;
		case pagedisplay:		getData().pagedisplay= getString();			break;
		case order_contents:	getData().order_contents= getString2OrderList(); break;
		case create_date:		getData().create_date	= getString();		break;
		case update_date:		getData().update_date	= getString();		break;
		// _unsync and _delete are integer flags read through getInt2boolean.
		case _unsync:			getData()._unsync	= getInt2boolean();		break;
		case _delete:			getData()._delete	= getInt2boolean();		break;
		default:
			return false;
		}
		return true;
	}
}
