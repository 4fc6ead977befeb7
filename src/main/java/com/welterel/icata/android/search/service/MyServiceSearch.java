/*
 * Queries the my-service table into Structs.MyService rows. onBefore picks one of three filter
 * modes from Arg: an exact id, the unsynced flag together with user_id, or any mix of user,
 * project, service and delete flag. checkParameters runs first and passes the argument
 * combinations to the base assertion helpers. Whatever mode is chosen, the rows are ordered by
 * ordernum through the shared order map.
 */
package com.welterel.icata.android.search.service;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.MyServiceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;

/**
 * 基幹DB / ローカルDB マイサービスマスタ
 *
 */
public class MyServiceSearch
        extends AbstractSearchDb1Data1<MyServiceSearch.Arg, MyServiceTable, Structs.MyService> {

    /**
     * 引数
     */
    public static class Arg {

        /** 未同期フラグ */
        public Boolean _unsync = null;

        /** ユーザーID */
        public String user_id = null;

        /** ID */
        public String id = null;

        /** プロジェクトID */
        public String project_id = null;

        /** サービスID */
        public String service_id = null;

        /** 削除フラグ */
        public Boolean _delete = null;
    }

    /**
     * コンストラクタ
     */
    protected MyServiceSearch() {
        super(Arg.class, MyServiceTable.class, Structs.MyService.class);
    }

    /**
     * args の入力チェックを行います。
     *
     * @throws AppException 例外
     * @throws AppSystemException システム例外
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        // The first check is given the case where _unsync is set while user_id is absent; this
        // matters because the unsync branch in onBefore also stores user_id. The second check
        // receives all six fields, which covers the case where none of them is set.
        super.checkParameters();
        // 同期フラグ・ユーザIDチェック
        assertTrue("unsync conditions is invalid."
                , args()._unsync != null
                        && args().user_id == null);
        // 全条件の未指定チェック
        assertNullAll("conditions is invalid."
                , args()._unsync
                , args().user_id
                , args().id
                , args().project_id
                , args().service_id
                , args()._delete);
    }

    /**
     * MY_SERVICE_LIST からデータ取得を行います。
     *
     * @throws AppException 例外
     * @throws AppSystemException システム例外
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // id takes priority over every other field. With id "S1" and project_id "P1", only _id =
        // "S1" is matched and project_id is ignored.
        if (args().id != null) {
            // IDが指定されている場合
            iCol().setConditions();
            iCol().getConditions().put(MyServiceTable._id, args().id);
        } else if (args()._unsync != null) {
            // 未同期フラグが指定されている場合
            iCol().setConditions();
            // In this mode user_id is stored even though only _unsync was tested, so user_id is
            // always part of the unsync filter, even when it is null.
            iCol().getConditions().put(MyServiceTable._unsync, args()._unsync);
            iCol().getConditions().put(MyServiceTable.user_id, args().user_id);
        } else {
            // This is the fallback mode. Each non-null field adds its own equality condition, so
            // user_id "U1" with _delete false yields conditions on user_id and _delete only.
            iCol().setConditions();
            // ユーザIDが指定されている場合
            if (args().user_id != null) {
                iCol().getConditions().put(MyServiceTable.user_id, args().user_id);
            }
            // プロジェクトIDが指定されている場合
            if (args().project_id != null) {
                iCol().getConditions().put(MyServiceTable.project_id, args().project_id);
            }
            // サービスIDが指定されている場合
            if (args().service_id != null) {
                iCol().getConditions().put(MyServiceTable.service_id, args().service_id);
            }
            // 削除フラグが指定されている場合
            if (args()._delete != null) {
                iCol().getConditions().put(MyServiceTable._delete, args()._delete);
            }
        }
        // ソート条件の設定
        iCol().getOrder().put(MyServiceTable.ordernum, true);
    }

}
