/*
 * Maps a project row onto a Structs.Project, field by field, and returns false from onColumn for
 * any column without a case. Integer columns are read as ints and flags through getInt2boolean.
 * The project type goes through ProjectType.findByValue, and the four order_ columns go through
 * getString2OrderList.
 */
package com.welterel.icata.android.search.converter.project;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.ProjectTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

import jp.co.welterel.icata.commons.api.types.enums.ProjectType;

public class ProjectConverter extends AbstractTableConverter<Structs.Project, ProjectTable> {
	protected ProjectConverter() {
		super(Structs.Project.class);
	}

	@Override
	public boolean onColumn(ProjectTable type) {
		switch (type) {
		// The _id column is stored as the string id.
		case _id:				getData().id			= getString();		break;
		case user_id:			getData().user_id		= getString();		break;
		case name:				getData().name			= getString();		break;
		case is_public:			getData().is_public		= getInt2boolean();	break;
		case public_url:		getData().public_url	= getString();		break;
		case usn:				getData().usn			= getInt();			break;
		// type is kept as an integer in the row and mapped back to its ProjectType value here.
		case type:				getData().type			= ProjectType.findByValue(getInt());	break;
		case create_date:		getData().create_date	= getString();		break;
		case update_date:		getData().update_date	= getString();		break;
		case modified_user_id:	getData().modified_user_id	= getString();	break;
		// Each order column is converted on its own, so a new order column needs its own case.
		case order_catalog:		getData().order_catalog	= getString2OrderList();	break;
		case order_myservice:	getData().order_myservice	= getString2OrderList();	break;
		case order_notebook:	getData().order_notebook	= getString2OrderList();	break;
		case order_binder:		getData().order_binder	= getString2OrderList();	break;
		case _unsync:			getData()._unsync	= getInt2boolean();	break;
		case _delete:			getData()._delete	= getInt2boolean();	break;
		default:
			return false;
		}
		return true;
	}

}
