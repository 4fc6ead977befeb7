package com.welterel.icata.android.transaction.helper;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.operation.helper.InterfaceTableValues;

/**
 * Dbトランザクション Interface
 *
 */
public interface InterfaceTransaction<T extends Enum<T> & InterfaceTable> extends InterfaceTableValues<T> {
    //----------
    // 抽象関数(Abstract)
    //----------
    /**
     * Delete Database
     * @param sql 指定SQL
     * @return delete count
     */
    public int delete(String... sql) throws AppException;
    /**
     * Update Database
     * @param sql 指定SQL
     * @return update count
     */
    public int update(String... sql) throws AppException;
    /**
     * Insert Database
     * @return insert count
     */
    public int insert() throws AppException;
    /**
     * upsert Database
     * @return upsert count
     */
    public int upsert() throws AppException;
    /**
     * getIds
     * @return row id
     */
    public long[] getIds();
    /**
     * getId
     * @return row id
     */
    public long getId();
    /**
     * countIds
     * @return row count
     */
    public int countIds();
}
