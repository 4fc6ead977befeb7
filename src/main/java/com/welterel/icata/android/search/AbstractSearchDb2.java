/*
 * Searches two joined tables. Each table gets its own column helper, and the second is built with
 * the first, so the two are chained. Each clause builder passes the T1 piece before the T2 piece.
 * The parameters are merged in that same order, so the bindings line up with the where parts as
 * they are combined. clean releases both helpers before the base state.
 */
package com.welterel.icata.android.search;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.helper.HelperColumns;
import com.welterel.icata.android.search.helper.InterfaceColumns;
import com.welterel.icata.android.search.helper.InterfaceColumns2;
import com.welterel.icata.android.util.SqlUtil;

/**
 * 共通：２テーブル
 */
public abstract class AbstractSearchDb2<A,R,T1 extends Enum<T1>&InterfaceTable,T2 extends Enum<T2>&InterfaceTable>
    extends AbstractSearch<A,R> implements
    InterfaceColumns2<T1,T2>
{
    // Columns
    private final HelperColumns<T1> _columns1;
    /**
     * Holds the columns for table type T2.
     */
    private final HelperColumns<T2> _columns2;


    /**
     * 初期化
     */
    AbstractSearchDb2( final Class<A> clsArgs, final Class<T1> cs1, final Class<T2> cs2 )
    {
        super( clsArgs );

        // Column
        _columns1 = new HelperColumns<T1>( this, cs1, null );
        // Built after the first helper because it receives it; the first helper is given null in
        // that place.
        _columns2 = new HelperColumns<T2>( this, cs2, _columns1 );
    }


    @Override
    public void clean()
    {
        if( _columns1 != null )
            _columns1.clean();

        if( _columns2 != null )
            _columns2.clean();

        // Both helpers are cleaned before the base fields are reset.
        super.clean();
    }


    /**
     * 実行
     */
    @Override
    protected void checkParameters() throws
        AppException,
        AppSystemException
    {
        assertNullAll( "Db is null", getDb() );
    }


    @Override
    public String[] createArgs()
    {
        // T1 parameters come before T2 parameters, the same order in which the where parts are
        // merged.
        return SqlUtil.mergeParameters( iCol1().parameters(), iCol2().parameters() );
    }


    /** 取得カラム */
    @Override
    protected String createSelect()
    {
        // The select list holds the T1 columns, then the T2 columns.
        return SqlUtil.sql( "SELECT", iCol1().setColumns(), iCol2().setColumns() );
    }


    @Override
    protected String createFrom()
    {
        // Both tables are listed after FROM, T1 first.
        return SqlUtil.sql( "FROM", iCol1().table(), iCol2().table() );
    }


    @Override
    protected String createWhere()
    {
        // The where parts of both helpers are merged into one clause.
        return SqlUtil.mergeWhere( iCol1().where(), iCol2().where() );
    }


    @Override
    protected String createOrderby()
    {
        // T1 ordering takes precedence over T2 ordering, because it is passed first.
        return SqlUtil.mergeOrderby( iCol1().orderby(), iCol2().orderby() );
    }


    //=========== InterfaceColumns ===========//
    @Override
    public final InterfaceColumns<T1> iCol1()
    {
        return _columns1;
    }


    @Override
    public final InterfaceColumns<T2> iCol2()
    {
        return _columns2;
    }
}
