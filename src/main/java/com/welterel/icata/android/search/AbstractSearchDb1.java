/*
 * Searches one table. Every SQL clause and the bound parameters come from a single column helper
 * built for table type T1. The base class assembles these clauses into the statement. clean
 * releases the helper before the shared base state.
 */
package com.welterel.icata.android.search;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.helper.HelperColumns;
import com.welterel.icata.android.search.helper.InterfaceColumns;
import com.welterel.icata.android.search.helper.InterfaceColumns1;
import com.welterel.icata.android.util.SqlUtil;

/**
 * 共通：１テーブル
 */
public abstract class AbstractSearchDb1<A,R,T1 extends Enum<T1>&InterfaceTable> extends
    AbstractSearch<A,R> implements
    InterfaceColumns1<T1>
{
    // Columns
    private final HelperColumns<T1> _columns1;


    /**
     * 初期化
     */
    AbstractSearchDb1( final Class<A> clsArgs, final Class<T1> cs1 )
    {
        // The helper is created after the base constructor and is given this instance.
        super( clsArgs );

        // Column
        _columns1 = new HelperColumns<T1>( this, cs1 );
    }


    @Override
    public void clean()
    {
        if( _columns1 != null )
            _columns1.clean();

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
        // The bindings come from the same helper that writes the where clause, so placeholders and
        // values have one source.
        return iCol().parameters();
    }


    /** 取得カラム */
    @Override
    protected String createSelect()
    {
        // The select list is the helper's columns after the SELECT keyword.
        return SqlUtil.sql( "SELECT", iCol().setColumns() );
    }


    @Override
    protected String createFrom()
    {
        // The single table named by the helper follows FROM.
        return SqlUtil.sql( "FROM", iCol().table() );
    }


    @Override
    protected String createWhere()
    {
        // Only one where part is passed to mergeWhere here.
        return SqlUtil.mergeWhere( iCol().where() );
    }


    @Override
    protected String createOrderby()
    {
        return SqlUtil.mergeOrderby( iCol().orderby() );
    }


    //=========== InterfaceColumns ===========//
    @Override
    public final InterfaceColumns<T1> iCol()
    {
        // Every clause builder above reads from this one helper.
        return _columns1;
    }
}
