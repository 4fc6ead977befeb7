/*
 * Holds the operation map keyed by EnumOperation for classes that implement InterfaceOperations
 * through this class; getOperations returns null until setOperations is called.
 */
package com.welterel.icata.android.base;

import com.welterel.icata.android.def.EnumOperation;
import com.welterel.icata.android.operation.AbstractArgOperation;

import java.util.EnumMap;

/**
 * 処理クラスビーンの基本クラスです。
 */
public class BaseOperations implements InterfaceOperations
{
    //region Field
    private EnumMap<EnumOperation, AbstractArgOperation> mapOp = null;
    //endregion Field


    //region Method

    //---------------------------------------------
    // 処理マップを格納します。
    //---------------------------------------------
    @Override
    public final void setOperations(EnumMap<EnumOperation, AbstractArgOperation> data) {
        // The map itself is kept, not a copy, so later changes the caller makes to it show through
        // getOperations.
        mapOp = data;
    }
    //---------------------------------------------
    // 処理マップを返却します。
    //---------------------------------------------
    @Override
    public final EnumMap<EnumOperation, AbstractArgOperation> getOperations()
    {
        return mapOp;
    }
    //endregion Method
}
