/*
 * Looks up user rows through the shared search base and orders them by the user table's id column.
 * When the argument carries a non-empty id, it adds an equality condition on that column before
 * the query is issued.
 */
package com.welterel.icata.android.search.user;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.UserTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

public class UserSearch extends
    AbstractSearchDb1Data1<UserSearch.Arg, UserTable, Structs.User> {

    /**
     * Search arguments. A null or empty id adds no filter.
     */
    public static class Arg {

        public String id = null;
    }

    /** コンストラクタ */
    protected UserSearch() {
        super(Arg.class, UserTable.class, Structs.User.class);
    }

    /** 前処理 */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();

    }

    @Override
    protected String createOrderby() {
        return SqlUtil.sql("ORDER BY", iCol().column(UserTable._id));
    }

    /** SQL発行前の処理 */
    @Override
    protected void onBefore()
        throws AppException, AppSystemException {
        super.onBefore();

        // setConditions() is called before getConditions().put(), so that the conditions map
        // exists when the id is added.
        if (StringUtil.hasLength(args().id)) {
            iCol().setConditions();
            iCol().getConditions().put(UserTable._id, args().id);
        }
    }
}
