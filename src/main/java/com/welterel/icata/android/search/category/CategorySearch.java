/*
 * Finds the categories that belong to one volume of one service, returning only Category columns
 * ordered by ordernum. Instead of joining, createWhere filters Category through nested EXISTS
 * subqueries on Volume and Service, linked by their internal _id columns, so each category appears
 * at most once. onBefore records the volume and service IDs as conditions on the second and third
 * tables and a default order on the first.
 */
package com.welterel.icata.android.search.category;

import com.welterel.icata.android.db.table.CategoryTable;
import com.welterel.icata.android.db.table.ServiceTable;
import com.welterel.icata.android.db.table.VolumeTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb3Data1;
import com.welterel.icata.android.util.SqlUtil;

import jp.co.welterel.icata.commons.api.types.structs.ICataCategory;

/**
 * データベース:TABLE<br>
 * Category,Volume,Service<br>
 * (EXISTS)
 */
public class CategorySearch extends
        AbstractSearchDb3Data1<
                CategorySearch.Arg,
                CategoryTable,
                VolumeTable,
                ServiceTable,
                ICataCategory> {

    /**
     * 引数
     */
    public static class Arg {
        /** 検索必要 : サービスID */
        public String serviceid = null;
        /** 検索必要 : volumeid */
        public String volumeid = null;
    }

    protected CategorySearch() {
        super(Arg.class, CategoryTable.class, VolumeTable.class, ServiceTable.class, ICataCategory.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("serviceid is null", args().serviceid);
        assertNoLength("volumeid is null", args().volumeid);
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // No createArgs is defined here. The two placeholders in createWhere take volumeid and
        // then serviceid, the same order in which these conditions are registered.
        iCol2().setConditions();
        iCol2().getConditions().put(VolumeTable.volumeid, args().volumeid);
        iCol3().setConditions();
        iCol3().getConditions().put(ServiceTable.serviceid, args().serviceid);
        // ordernum is added only if no order was put before; createOrderby sorts by ordernum
        // either way.
        if (iCol1().getOrderSize() < 1) {
            iCol1().getOrder().put(CategoryTable.ordernum, true);
        }
    }

    @Override
    protected String createSelect() {
        return SqlUtil.sql("SELECT",
                iCol1().setColumns(
                        CategoryTable._id,
                        CategoryTable.volume_id,
                        CategoryTable.ordernum,
                        CategoryTable.categoryid
                ));
    }

    @Override
    protected String createFrom() {
        return SqlUtil.sql(
                "FROM",
                iCol1().table()
        );
    }

    @Override
    protected String createWhere() {
        // The outer EXISTS ties Category.volume_id to Volume._id with the given volumeid, and the
        // inner one ties that Volume's service_id to Service._id with the given serviceid. A
        // category of a volume with the same volumeid under another service therefore fails the
        // inner test.
        return SqlUtil.sql("WHERE",
                "EXISTS", "(",
                "SELECT", "*,",
                "FROM",
                iCol2().table(),
                "WHERE",
                iCol1().column(CategoryTable.volume_id), "=", iCol2().column(VolumeTable._id),
                "AND", iCol2().column(VolumeTable.volumeid), "=", "?,",
                "AND",
                "EXISTS", "(",
                "SELECT", "*,",
                "FROM",
                iCol3().table(),
                "WHERE",
                iCol2().column(VolumeTable.service_id), "=", iCol3().column(ServiceTable._id),
                "AND", iCol3().column(ServiceTable.serviceid), "=", "?,",
                "),",
                "),"
        );
    }

    @Override
    protected String createOrderby() {
        return SqlUtil.sql("ORDER BY", iCol1().column(CategoryTable.ordernum));
    }
}
