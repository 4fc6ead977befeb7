/*
 * Runs a database search. runExecute asks subclass hooks for SQL pieces and string arguments, then
 * runs them in a transaction through a held database helper. It stores either a row count or a
 * converted result. Subclasses supply the select, from, where and order-by text and convertResult.
 * Count mode swaps the select list for COUNT(*) and drops group-by and order-by. onSQL keeps the
 * built SQL and arguments in fields that find and count read later, so it must run before either.
 * clean drops those fields and resets the helper.
 */
package com.welterel.icata.android.search;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welterel.icata.android.base.InterfaceDbSelect;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.AbstractArgOperation;
import com.welterel.icata.android.operation.helper.HelperDatabase;
import com.welterel.icata.android.util.ArrayUtil;
import com.welterel.icata.android.util.SqlUtil;

/**
 * 共通
 */
abstract class AbstractSearch<A,R> extends
    AbstractArgOperation<A,R> implements
    InterfaceDbSelect
{
    // 検索結果
    private String _sql = null;
    /**
     * Positional bindings for the SQL; null means none, which getArgsSize reports as 0.
     */
    private String[] _args = null;

    // コネクション
    private final HelperDatabase _db = new HelperDatabase();


    /**
     * 初期化
     */
    AbstractSearch( final Class<A> clsArgs )
    {
        super( clsArgs );
    }


    /**
     * Dropping the stored SQL makes a reused instance rebuild it on its next run.
     */
    @Override
    public void clean()
    {
        _sql = null;
        _args = null;
        if( _db != null )
            _db.clean();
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
        // setDb must have been called before running.
        assertNullAll( "Db is null", getDb() );
    }


    @Override
    public final R runExecute() throws
        AppException,
        AppSystemException
    {
        // 初期化
        onBefore();
        // Reset first so the per-row addCount calls in convertResult, or setCount in count mode,
        // start from zero.
        clearCount();

        // SQL
        onSQL();

        // 検索
        try {
            // Query and conversion share one transaction. transactionEnd sits in finally so it
            // runs even when find or count throws, and transactionSuccessful is reached only when
            // they do not.
            _db.transactionStart();

            // In count mode only the count is set; the result is left as it was.
            if( isCountMode() == true )
                setCount( count() );
            else
                find();

            _db.transactionSuccessful();

        }
        finally {
            _db.transactionEnd();
        }

        // 後処理
        onAfter();

        // In count mode this is whatever result was already held, since only find calls setResult.
        return getResult();
    }


    /**
     * SQL
     */
    private void onSQL()
    {
        // Both are kept in fields for find or count to use.
        _args = this.createArgs();
        _sql = createSql();

        LogD( "==========(createSql↓)=["+isCountMode()+"]=========" );
        LogD( _sql );
        LogD( "==========(createSql↑)==========" );
        LogD( "==========(createParameters↓)=["+isCountMode()+"]=========" );
        // Bounded by getArgsSize, so null arguments log nothing instead of failing.
        for( int i=0; i<getArgsSize(); i++ )
            LogD( " "+i + ": " + _args[i] + "<<<" );
        LogD( "==========(createParameters↑)==========" );
    }


    private String createSelectForCount()
    {
        return "SELECT COUNT(*),";
    }


    private String createSql()
    {
        // In count mode the statement is built from the count select, the from and the where only,
        // with no grouping or ordering.
        if( isCountMode() == true )
            return SqlUtil.sql( createSelectForCount(), createFrom(), createWhere() );

        return SqlUtil.sql( createSelect(), createFrom(), createWhere(), createGroupby(), createOrderby() );
    }


    /**
     * By default there are no bindings; the table-based subclasses override this.
     */
    String[] createArgs()
    {
        return null;
    }


    protected abstract String createSelect();

    protected abstract String createFrom();

    protected abstract String createWhere();

    /**
     * Optional clause; null by default.
     */
    protected String createGroupby()
    {
        return null;
    }

    protected abstract String createOrderby();


    /**
     * 検索
     */
    private R find()
    {
        Cursor cr = null;
        try {
            // The cursor is closed in finally even if convertResult throws, so convertResult must
            // read everything it needs before returning.
            cr = getDb().rawQuery( _sql, _args );
            final R result = convertResult( cr );
            setResult( result );

        } finally {
            if( cr != null )
                cr.close();
        }

        return getResult();
    }


    /**
     * カウント
     */
    private int count()
    {
        // The compiled statement is closed in finally on every path.
        final SQLiteStatement stat = getDb().compileStatement( _sql );
        try {
            // Binding happens only when there are arguments, so a null or empty array leaves the
            // statement unbound.
            if( ArrayUtil.hasLength(_args) == true )
                stat.bindAllArgsAsStrings( _args );

            final long count = stat.simpleQueryForLong();
            // Narrowed to int, so a count above Integer.MAX_VALUE would not survive the cast.
            return (int)count;
        } finally {
            stat.close();
        }
    }


    /**
     * 結果の変換
     */
    void convertPre()
    {}

    /**
     * Empty hooks that subclass convertResult methods call before and after the row loop.
     */
    void convertAfter()
    {}


    protected abstract R convertResult( final Cursor cr );


    /**
     * Getter Setter
     */
    protected int getArgsSize()
    {
        return ( _args == null ) ? 0 : _args.length;
    }


    /**
     * 処理：前
     */
    protected void onBefore() throws
        AppException,
        AppSystemException
    {}


    /**
     * 処理：後
     */
    protected void onAfter() throws
        AppException
    {}


    //=========== InterfaceDb ===========//
    @Override
    public final SQLiteDatabase getDb()
    {
        return _db.getDb();
    }


    @Override
    public final void setDb( final SQLiteDatabase db )
    {
        _db.setDb( db );
    }


    @Override
    public final boolean isDb()
    {
        // Guarded against a null helper, unlike the other delegating methods.
        return ( _db != null ) ? _db.isDb() : false;
    }


    @Override
    public final void selectDb( final boolean sd )
    {
        _db.selectDb( sd );
    }


    @Override
    public final void setTransaction( final boolean on )
    {
        _db.setTransaction( on );
    }


    @Override
    public final boolean isTransaction()
    {
        return _db.isTransaction();
    }
}
