/*
 * Looks up bookmark rows in BookmarkTable and returns them as Structs.Bookmark objects, sorted by
 * page group. The base search class runs the steps in turn: checkParameters checks the Arg fields,
 * onBefore turns them into equality conditions on the column helper from iCol(), and createOrderby
 * supplies the sort clause. onBefore builds exactly one of three condition sets, chosen by which
 * Arg fields are set.
 */
package com.welterel.icata.android.search.bookmark;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.BookmarkTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;

public class BookmarkSearch extends AbstractSearchDb1Data1<
        BookmarkSearch.Arg, BookmarkTable, Structs.Bookmark> {
    /**
     * Hands the argument, table and result classes to the base class, which uses them for the
     * argument object, the column helper and the row type.
     */
    protected BookmarkSearch() {
        super(Arg.class, BookmarkTable.class, Structs.Bookmark.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        /**
         * 検索条件
         * _idが指定された場合は、その他のパラメータは無視 -> ブックマークを一意で特定
         * _unsyncが指定された場合は、サーバーとの同期対象を抽出
         * それ以外は、ブックマークビューの特定
         */
        assertNullAll("conditions size ignore",
                args()._id,
                args().user_id, args()._unsync,
                args().project_id, args().serviceid,
                args().volumeid, args().catalogid, args().pagegroupid,
                args()._delete);
        assertTrue("unsync conditions is invalid.",
                args()._unsync != null && args().user_id == null);
        String q = args().project_id;
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // Branch priority: a non-null _id wins and every other field is ignored, and _unsync is
        // looked at only when _id is null. For example, _id="b1" with _unsync=true yields the
        // single condition _id = "b1".
        if (args()._id != null) {
            // Every branch calls setConditions before its puts, so the conditions map on iCol() is
            // set up before it is filled.
            iCol().setConditions();
            iCol().getConditions().put(BookmarkTable._id, args()._id);
        } else if (args()._unsync != null) {
            iCol().setConditions();
            iCol().getConditions().put(BookmarkTable._unsync, args()._unsync);
            // In the unsync branch user_id is put without a null test, unlike the third branch,
            // where it is optional.
            iCol().getConditions().put(BookmarkTable.user_id, args().user_id);
        } else {
            iCol().setConditions();
            // project_id is the only field always put in this branch; each filter below is added
            // only when it is non-null, so fields left unset do not narrow the result.
            iCol().getConditions().put(BookmarkTable.project_id, args().project_id);
            if (args().serviceid != null) {
                iCol().getConditions().put(BookmarkTable.serviceid, args().serviceid);
            }
            if (args().volumeid != null) {
                iCol().getConditions().put(BookmarkTable.volumeid, args().volumeid);
            }
            if (args().catalogid != null) {
                iCol().getConditions().put(BookmarkTable.catalogid, args().catalogid);
            }
            if (args().user_id != null) {
                iCol().getConditions().put(BookmarkTable.user_id, args().user_id);
            }
            if (args()._delete != null) {
                iCol().getConditions().put(BookmarkTable._delete, args()._delete);
            }
            if (args().pagegroupid != null) {
                iCol().getConditions().put(BookmarkTable.pagegroupid, args().pagegroupid);
            }
        }
    }

    @Override
    protected String createOrderby() {
        // Applies in all three branches, so bookmarks come back ordered by pagegroupid.
        return SqlUtil.sql("ORDER BY", iCol().column(BookmarkTable.pagegroupid));
    }

    /**
     * Search arguments. Each field starts as null, meaning "not given"; pagegroupid is an Integer
     * and the flags are Booleans so that they too can be left unset.
     */
    public static class Arg {
        public String _id = null;
        public String user_id = null;
        public Boolean _unsync = null;
        public String project_id = null;
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
        public Integer pagegroupid = null;
        public Boolean _delete = null;
    }
}
