/*
 * Reads page-group rows in one of three modes chosen in onBefore. The first matches by _id alone,
 * the second by the unsync flag together with user_id. The third uses any mix of user, project,
 * service, volume, catalog, page-group number and delete flag. Each mode resets the conditions and
 * adds only equality filters on the page-group table.
 */
package com.welterel.icata.android.search.pagegroup;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.PagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.StringUtil;

public class PagegroupSearch extends
		AbstractSearchDb1Data1<PagegroupSearch.Arg, PagegroupTable, Structs.Pagegroup> {

	protected PagegroupSearch() {
		super(Arg.class, PagegroupTable.class, Structs.Pagegroup.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		assertTrue("unsync conditions is invalid.", args()._unsync != null && args().user_id == null);
		// Without an id and without the unsync flag, project_id is passed to assertNoLength.
		if (args().id == null && args()._unsync == null) {
			assertNoLength("project_id ... is invalid.", args().project_id);
		}
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();

		// An id with length wins over every other field; a null or empty id falls through to the
		// next mode.
		if (StringUtil.hasLength(args().id)) {
			iCol().setConditions();
			iCol().getConditions().put(PagegroupTable._id, args().id);

		} else if (args()._unsync != null){
			// 未同期のリスト取得
			iCol().setConditions();
			iCol().getConditions().put(PagegroupTable._unsync, args()._unsync);
			// In unsync mode user_id is put even when it is null.
			iCol().getConditions().put(PagegroupTable.user_id, args().user_id);

		} else {
			iCol().setConditions();
			// In the general mode each field is added only when non-null, so an Arg with all of
			// these null adds no filter at all.
			if (args().user_id != null) {
				iCol().getConditions().put(PagegroupTable.user_id, args().user_id);
			}
			if (args().project_id != null) {
				iCol().getConditions().put(PagegroupTable.project_id, args().project_id);
			}
			if (args().serviceid != null) {
				iCol().getConditions().put(PagegroupTable.serviceid, args().serviceid);
			}
			if (args().volumeid != null) {
				iCol().getConditions().put(PagegroupTable.volumeid, args().volumeid);
			}
			if (args().catalogid != null) {
				iCol().getConditions().put(PagegroupTable.catalogid, args().catalogid);
			}
			if (args().pagegroupid != null) {
				iCol().getConditions().put(PagegroupTable.pagegroupid, args().pagegroupid);
			}
			if (args()._delete != null) {
				iCol().getConditions().put(PagegroupTable._delete, args()._delete);
			}
		}
	}

	public static class Arg {
		public String	id			= null;
		public Boolean	_unsync		= null;
		public String	user_id		= null;
		public String	project_id	= null;
		public String	serviceid	= null;
		public String	volumeid	= null;
		public String	catalogid	= null;
		public Integer	pagegroupid	= null;
		public Boolean	_delete		= null;
	}

}
