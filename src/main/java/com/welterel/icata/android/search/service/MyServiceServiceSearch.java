/*
 * Joins the my-service table to the service table and returns a user's my-service rows within one
 * project, paired with service data as Structs.MyService and Beans.ServiceVolume. checkParameters
 * passes user_id and project_id to the base length assertions. createFrom and createWhere emit the
 * join with its ON and WHERE text. createArgs supplies the two placeholder values in the same
 * order the placeholders appear.
 */
package com.welterel.icata.android.search.service;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.MyServiceTable;
import com.welterel.icata.android.db.table.ServiceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data2;
import com.welterel.icata.android.util.SqlUtil;

/**
 * 基幹DB / ローカルDB マイサービス - 実体 | JOIN | 基幹DB / ローカルDB サービスマスタ
 *
 */
public class MyServiceServiceSearch
        extends AbstractSearchDb2Data2<MyServiceServiceSearch.Arg, MyServiceTable, ServiceTable, Structs.MyService, Beans.ServiceVolume> {

    /**
     * 引数
     */
    public static class Arg {

        /** プロジェクトＩＤ */
        public String project_id = null;

        /** ユーザID */
        public String user_id = null;
    }

    /**
     * コンストラクタ
     */
    protected MyServiceServiceSearch() {
        super(Arg.class, MyServiceTable.class, ServiceTable.class, Structs.MyService.class, Beans.ServiceVolume.class);
    }

    /**
     * args の入力チェックを行います。
     *
     * @throws AppException 例外
     * @throws AppSystemException システム例外
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // ユーザIDの入力チェック
        assertNoLength("user_id is null", args().user_id);
        // プロジェクトIDの入力チェック
        assertNoLength("project_id is null", args().project_id);
    }

    /**
     * FROM句 を作成します。
     *
     * @return SQL文
     */
    @Override
    protected String createFrom() {
        // LEFT OUTER JOIN keeps my-service rows whose service_id has no match in the service
        // table; the service-side columns are then null for those rows.
        return SqlUtil.sql("FROM"
                , iCol1().table()
                , "LEFT OUTER JOIN", iCol2().table());
    }

    /**
     * FROM句に関する WHERE句 を作成します。
     *
     * @return SQL文
     */
    @Override
    protected String createWhere() {
        // The ON condition is written here rather than in createFrom, together with the WHERE
        // filter. The user_id placeholder comes before the project_id placeholder, and createArgs
        // must follow that same order.
        return SqlUtil.sql("ON"
                        , iCol1().column(MyServiceTable.service_id), "=", iCol2().column(ServiceTable._id)
                , "WHERE"
                        , iCol1().column(MyServiceTable.user_id), "=", "?,"
                        , "AND", iCol1().column(MyServiceTable.project_id), "=", "?,");
    }

    /**
     * FROM句に引数の内容を設定します。
     *
     * @return String[] 引数の内容（ユーザＩＤ：プロジェクトＩＤ）
     */
    @Override
    public String[] createArgs() {
        // Order matters here: user_id fills the first placeholder and project_id the second,
        // matching the sequence in createWhere.
        return SqlUtil.arg(args().user_id, args().project_id);
    }

}
