/*
 * Tracks which columns of one table a query selects, where those columns sit in the combined
 * cursor row, and the ORDER BY entries for that table. When built with a preceding
 * InterfaceColumns, this table's columns start right after the preceding one's. Tables chained
 * this way therefore get consecutive cursor positions.
 */
package com.welterel.icata.android.search.helper;

import com.welterel.icata.android.base.InterfaceDbCore;
import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.operation.helper.HelperTableValues;
import com.welterel.icata.android.util.SqlUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class HelperColumns< T extends Enum <T> & InterfaceTable > extends HelperTableValues<T> implements InterfaceColumns<T> {

    private T[] arrColumn = null;
    private int index = 0;
    /**
     * LinkedHashMap keeps insertion order, so ORDER BY lists columns in the order they were added.
     */
    private final Map<T,Boolean> orderby = new LinkedHashMap<T,Boolean>();
    private final InterfaceColumns<?> pre;

    public HelperColumns(InterfaceDbCore iCore, Class<T> clsT) {
        super(iCore, clsT, false);
        this.pre = null;
    }
    public HelperColumns(InterfaceDbCore iCore, Class<T> clsT, InterfaceColumns<?> pre) {
        super(iCore, clsT, true);
        this.pre = pre;
    }

    @Override
    public void clean() {
        arrColumn = null;
        index = 0;
        orderby.clear();

        super.clean();
    }

    @SafeVarargs
    @Override
    public final String setColumns(T... cols) {
        // A null or empty argument selects every column the table reports; the result is empty
        // text only when that list is null too.
        if (cols != null && cols.length > 0) {
            arrColumn = cols;
        } else {
            arrColumn = getTbl().getColumns();
        }

        return (arrColumn == null)? "" : getTbl().columns(arrColumn);
    }

    @Override
    public final T[] getColumns() {
        return arrColumn;
    }

    @Override
    public final int getColumnsSize() {
        return (arrColumn == null)? 0 : arrColumn.length;
    }

    @Override
    public final int getColumnIndex() {
        // Example: a preceding table at index 0 with 5 columns puts this table at 5, and with 3
        // columns here getColumnSum is 8. Without a preceding table the index stays 0 after
        // construction or clean.
        if (pre != null) index = pre.getColumnSum();

        return index;
    }

    @Override
    public final int getColumnSum() {
        return index + getColumnsSize();
    }

    @Override
    public final void clearOrder() {
        orderby.clear();
    }

    @Override
    public final String orderby() {
        return SqlUtil.orderby(getTbl(), getOrder());
    }

    @Override
    public final Map<T, Boolean> getOrder() {
        return orderby;
    }
    @Override
    public final int getOrderSize() {
        return orderby.size();
    }
}
