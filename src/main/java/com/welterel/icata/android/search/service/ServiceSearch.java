/*
 * Reads the service table into Beans.ServiceVolume rows, optionally filtered by id and
 * registration date and always ordered by _id. onBefore adds a condition only for fields that
 * StringUtil.hasLength accepts, so a null or an empty string leaves that filter out. With neither
 * field set, the query covers every row.
 */
package com.welterel.icata.android.search.service;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.ServiceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

/**
 * 基幹DB / ローカルDB サービスマスタ
 *
 */
public class ServiceSearch
        extends AbstractSearchDb1Data1<ServiceSearch.Arg, ServiceTable, Beans.ServiceVolume> {

    /**
     * 引数
     */
    public static class Arg {

        /** ID */
        public String id = null;

        /** 登録日 */
        public String regist_date = null;
    }

    /**
     * コンストラクタ
     */
    protected ServiceSearch() {
        super(Arg.class, ServiceTable.class, Beans.ServiceVolume.class);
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
    }

    /**
     * ORDER BY句 を作成します。
     *
     * @return SQL文
     */
    @Override
    protected String createOrderby() {
        // Sorting by _id gives the same row order whichever filters apply.
        return SqlUtil.sql("ORDER BY"
                , iCol().column(ServiceTable._id));
    }

    /**
     * SERVICE_LIST からデータ取得を行います。
     *
     * @throws AppException 例外
     * @throws AppSystemException システム例外
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();

        // ID
        if (StringUtil.hasLength(args().id)) {
            iCol().setConditions();
            // This filter is guarded by hasLength rather than a null check, so an empty id string
            // is treated as not given.
            iCol().getConditions().put(ServiceTable._id, args().id);
        }

        // 登録日
        if (StringUtil.hasLength(args().regist_date)) {
            iCol().setConditions();
            // The registration date is matched by equality on _regist_date, using the string
            // exactly as passed in Arg.
            iCol().getConditions().put(ServiceTable._regist_date, args().regist_date);
        }
    }

}
