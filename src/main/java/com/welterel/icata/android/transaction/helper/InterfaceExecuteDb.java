package com.welterel.icata.android.transaction.helper;

/**
 * DB実行インターフェース
 */
public interface InterfaceExecuteDb<R> {

    /**
     * Value Control
     * @return update count
     */
    R execUpdate() throws Exception;

    /**
     * Value Control
     * @return delete count
     */
    R execDelete() throws Exception;

    /**
     * Value Control
     * @return insert count
     */
    R execInsert() throws Exception;

    /**
     * Value Control
     * @return upsert count
     */
    R execUpsert() throws Exception;

}
