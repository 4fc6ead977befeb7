/*
 * Pairs each service row with a single volume row: the volume with the smallest ordernum for that
 * service. createFrom adds a grouped subquery aliased v2 that computes MIN(ordernum) per
 * service_id. createWhere then joins service to volume and volume to v2 on both service_id and
 * ordernum, so only the lowest-ordered volume survives. These joins are plain WHERE equalities, so
 * a service with no volume yields no row. onBefore fills the service-side conditions, which
 * createWhere merges in, and the results sort by the service's ordernum.
 */
package com.welterel.icata.android.search.service;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.table.ServiceTable;
import com.welterel.icata.android.db.table.VolumeTable;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data1;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

/**
 * 基幹DB / ローカルDB サービスマスタ - JOIN | 基幹DB / ローカルDB 資料マスタ
 * 
 */
public class ServiceVolumeSearch
        extends AbstractSearchDb2Data1<ServiceVolumeSearch.Arg, ServiceTable, VolumeTable, Beans.ServiceVolume> {

    /** VOLUME_LIST を指すテーブル要素（副問い合わせ内） */
    private final TableElement<VolumeTable> tblV1
    = EnumDbTable.Volume.makeTable();

    /** VOLUME_LIST を指すテーブル要素（副問い合わせの別名 v2） */
    private final TableElement<VolumeTable> tblV2
    = EnumDbTable.Volume.makeTable("v2");

    /**
     * 引数
     * 
     */
    public static class Arg {

        /** サービスマスタID */
        public String id = null;

        /** サービスID */
        public String serviceid = null;

        /** 登録日 */
        public String regist_date = null;
    }

    /**
     * コンストラクタ
     */
    protected ServiceVolumeSearch() {
        super(Arg.class, ServiceTable.class, VolumeTable.class, Beans.ServiceVolume.class);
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
     * FROM句 を作成します。
     * 
     * @return SQL文
     */
    @Override
    protected String createFrom() {
        // The FROM list names the service table, the volume table and the derived table, separated
        // by the builder. The subquery reads through tblV1, a table element separate from iCol2,
        // and exposes its result under the v2 alias. For example, volumes with ordernum 3 and 1
        // for service S produce the v2 row (S, 1), so only the volume with ordernum 1 is joined.
        return SqlUtil.sql("FROM"
                , iCol1().table(), iCol2().table()
                /* @formatter:off */
                , SqlUtil.arc("SELECT"
                        , tblV1.column(VolumeTable.service_id), SqlUtil.min(VolumeTable.ordernum), "AS", VolumeTable.ordernum
                        , "FROM", tblV1.table()
                        , "GROUP BY", tblV1.column(VolumeTable.service_id)) /* @formatter:on */
                , "AS", tblV2.alias());
    }

    /**
     * FROM句に関する WHERE句 を作成します。
     * 
     * @return SQL文
     */
    @Override
    protected String createWhere() {
        /* @formatter:off */
        return SqlUtil.mergeWhere(
                iCol1().where()
                , iCol2().where()
                , SqlUtil.sql( iCol1().column(ServiceTable._id), "=", iCol2().column(VolumeTable.service_id)
                        , "AND", iCol2().column(VolumeTable.service_id), "=", tblV2.column(VolumeTable.service_id)
                        , "AND", iCol2().column(VolumeTable.ordernum), "=", tblV2.column(VolumeTable.ordernum)));
        /* @formatter:on */
    }

    /**
     * ORDER BY句 を作成します。
     * 
     * @return SQL文
     */
    @Override
    protected String createOrderby() {
        // Sorting uses the service's ordernum, not the volume's, so the output follows the service
        // order.
        return SqlUtil.sql("ORDER BY"
                , iCol1().column(ServiceTable.ordernum));
    }

    /**
     * SERVICE_LIST / VOLUME_LIST からデータ取得を行います。
     * 
     * @throws AppException 例外
     * @throws AppSystemException システム例外
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        // Conditions go to iCol1 only, and hasLength skips null or empty values. An empty Arg
        // therefore matches every service that has at least one volume.
        super.onBefore();
        // サービスマスタの条件の設定
        iCol1().setConditions();

        // ID
        if (StringUtil.hasLength(args().id)) {
            iCol1().getConditions().put(ServiceTable._id, args().id);
        }
        // サービスID
        if (StringUtil.hasLength(args().serviceid)) {
            iCol1().getConditions().put(ServiceTable.serviceid, args().serviceid);
        }
        // 登録日
        if (StringUtil.hasLength(args().regist_date)) {
            iCol1().getConditions().put(ServiceTable._regist_date, args().regist_date);
        }
    }

}
