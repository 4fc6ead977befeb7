/*
 * Reads project rows either by _id alone or by optional equality filters on the unsync flag, user,
 * delete flag and project type. The clause always ends with ORDER BY _id. A set create_date adds
 * an order entry on create_date to the column set, with its Boolean as the value.
 */
package com.welterel.icata.android.search.project;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.ProjectTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

import jp.co.welterel.icata.commons.api.types.enums.ProjectType;

public class ProjectSearch extends
		AbstractSearchDb1Data1<ProjectSearch.Arg, ProjectTable, Structs.Project> {


	protected ProjectSearch() {
		super(Arg.class, ProjectTable.class, Structs.Project.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		assertTrue("unsync conditions is invalid.", args()._unsync != null && args().user_id == null);
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();

		// A non-empty id ignores every other filter. Otherwise each non-null field becomes an
		// equality condition, and type is stored through getValue.
		if (StringUtil.hasLength(args().id)) {
			// ID指定による取得時
			iCol().setConditions();
			iCol().getConditions().put(ProjectTable._id, args().id);

		} else {
			iCol().setConditions();
			if (args()._unsync != null) {
				iCol().getConditions().put(ProjectTable._unsync, args()._unsync);
			}
			if (args().user_id != null) {
				iCol().getConditions().put(ProjectTable.user_id, args().user_id);
			}
			if (args()._delete != null) {
				iCol().getConditions().put(ProjectTable._delete, args()._delete);
			}
			if (args().type != null) {
				iCol().getConditions().put(ProjectTable.type, args().type.getValue());
			}
		}

		// This sits outside the if, so it applies in both modes.
		if (args().create_date != null) {
			iCol().getOrder().put(ProjectTable.create_date, args().create_date);
		}
	}

	@Override
	protected String createOrderby() {
		return SqlUtil.sql("ORDER BY", iCol().column(ProjectTable._id));
	}

	public static class Arg {
		public String		id			= null;
		public Boolean		_unsync		= null;
		public String		user_id		= null;
		public Boolean		_delete		= null;
		public ProjectType	type		= null;
		/**
		 * Serves as the order value for create_date, not as a filter; null adds no order entry.
		 */
		public Boolean		create_date	= null;
	}

}
