/*
 * Base class that turns one cursor row into a data object D, one column at a time. A caller runs
 * start with the cursor and an optional target, then column for each selected column with its
 * cursor index, then end. Subclasses fill the object in onColumn using the typed getters, which
 * read the cursor at the index set by the latest column call. clean drops the cursor and the
 * object and resets the index, so the instance can be reused for another row.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class AbstractTableConverter<D, T extends Enum<T> & InterfaceTable>
        implements InterfaceApp, InterfaceTableConverter<D, T> {

    private Cursor cursor = null;
    private D data = null;
    /**
     * Stays -1 until start sets it to 0; each column call then replaces it with that column's
     * cursor index.
     */
    private int index = -1;
    private Class<D> clsD = null;

    protected AbstractTableConverter(Class<D> clsD) {
        this.clsD = clsD;
    }

    @Override
    public void clean() {
        cursor = null;
        data = null;
        index = -1;

        onInit();
    }

    @Override
    public final D start(Cursor cursor, D data) {
        // A null cursor leaves all state unchanged and returns the given object as is.
        if (cursor == null) return data;

        this.cursor = cursor;
        this.index = 0;
        this.data = data;
        autoData();

        // onStart can reject the row; start then returns null even though the data field is
        // already filled.
        return (onStart() ? this.data : null);
    }

    @Override
    public final boolean column(int index, T model) {
        // A negative index or a null model returns false without changing the index or calling
        // onColumn.
        if (index < 0 || model == null) return false;

        this.index = index;

        return onColumn(model);
    }

    @Override
    public final boolean end() {
        return onEnd();
    }

    private boolean isData() {
        return (data != null);
    }

    protected final D getData() {
        return data;
    }

    public final int getIndex() {
        return index;
    }

    protected final int getInt() {
        return cursor.getInt(index);
    }

    protected final long getLong() {
        return cursor.getLong(index);
    }

    protected final double getDouble() {
        return cursor.getDouble(index);
    }

    protected final String getString() {
        return cursor.getString(index);
    }

    protected final String getString2safe() {
        return StringUtil.safeString(getString());
    }

    protected final int getDouble2int() {
        // Truncates toward zero, e.g. 2.9 gives 2 and -2.9 gives -2.
        return (int) getDouble();
    }

    protected final long getString2longDate() {
        return DateUtil.longFromFormat(getString(), "yyyy/MM/dd HH:mm:ss");
    }

    protected final boolean getInt2boolean() {
        return SqlUtil.int2Boolean(getInt());
    }

    protected final <E extends Enum<E>> E getInt2enum(Class<E> cls) {
        return EnumUtil.getEnum(cls, getInt());
    }

    protected final <E extends Enum<E>> E getInt2enum(E un) {
        return EnumUtil.getEnum(un, getInt());
    }

    protected final List<String> getString2List() {
        return AppUtil.splitstr2list(getString());
    }

    protected final String[] getString2Array() {
        return AppUtil.splitstr2array(getString());
    }

    protected final int getString2Pos() {
        // Only the exact string L maps to 0; any other value, null included, maps to 1.
        return ("L".equals(getString()) ? 0 : 1);
    }

    protected final List<String> getString2OrderList() {
        return AppUtil.orderstr2list(getString());
    }

    private D autoData() {

        if (isData()) return data;

        if (clsD == null) return data;

        try {
            // Needs a public no-argument constructor. On any reflection failure the stack trace is
            // printed and data stays null, so start then returns null.
            data = clsD.getConstructor().newInstance();
        } catch (IllegalArgumentException | SecurityException | InstantiationException | IllegalAccessException
                | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            data = null;
        }

        return data;
    }

    public Cursor getCursor() {
        return cursor;
    }

    private void onInit() {
    }

    protected boolean onStart() {
        return true;
    }

    protected abstract boolean onColumn(T model);

    protected boolean onEnd() {
        return true;
    }
}
