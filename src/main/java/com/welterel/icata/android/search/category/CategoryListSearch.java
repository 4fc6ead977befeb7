/*
 * Looks up CategoryList rows for one service and volume, optionally narrowed by category ID and
 * parent ID, and maps them to Structs.Category. All filtering and ordering is expressed as entries
 * in the condition and order maps during onBefore rather than as SQL text.
 */
package com.welterel.icata.android.search.category;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CategoryListTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;

/**
 * データベース:<br>
 * TABLE:CategoryList
 */
public class CategoryListSearch extends
        AbstractSearchDb1Data1<
                CategoryListSearch.Arg,
                CategoryListTable,
                Structs.Category> {

    /**
     * 引数
     */
    public static class Arg {
        /** 検索必要 : サービスID */
        public String serviceid = null;
        /** 検索必要 : ボリュームID */
        public String volumeid = null;
        /** カテゴリID (null=無視) */
        public String categoryid = null;
        /** 親カテゴリID (null=無視) */
        public String p_id = null;
    }

    protected CategoryListSearch() {
        super(Arg.class, CategoryListTable.class, Structs.Category.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNullOne("serviceid params is null", args().serviceid, args().volumeid);
        assertNullAll("categoryid params is null", args().categoryid, args().p_id);
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // Conditions are set fresh before the equality filters are added. Service and volume are
        // always added, and the two optional IDs only when non-null. For example, with p_id "P"
        // and categoryid null the filters are serviceid, volumeid and p_id.
        iCol().setConditions();
        iCol().getConditions().put(CategoryListTable.serviceid, args().serviceid); // WHERE serviceid = ?
        iCol().getConditions().put(CategoryListTable.volumeid, args().volumeid); // AND volumeid  = ?
        if (args().categoryid != null) {
            iCol().getConditions().put(CategoryListTable.categoryid, args().categoryid);
        }
        if (args().p_id != null) {
            iCol().getConditions().put(CategoryListTable.p_id, args().p_id);
        }
        // c_no becomes the sort key only when the caller has put no order of its own, so an order
        // set beforehand is kept as it is.
        if (iCol().getOrderSize() < 1) {
            iCol().getOrder().put(CategoryListTable.c_no, true);
        }
    }
}
