/*
 * Searches three joined tables. There is one column helper per table type, chained so that the
 * second receives the first and the third receives the second. Every clause builder passes the
 * pieces in T1, T2, T3 order. The parameters are merged in that same order, so the bindings follow
 * the where parts as they are combined. clean releases all three helpers before the base state.
 */
package com.welterel.icata.android.search;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.helper.HelperColumns;
import com.welterel.icata.android.search.helper.InterfaceColumns;
import com.welterel.icata.android.search.helper.InterfaceColumns3;
import com.welterel.icata.android.util.SqlUtil;

/**
 * 共通：３テーブル
 */
public abstract class AbstractSearchDb3<A,R,T1 extends Enum<T1>&InterfaceTable,T2 extends Enum<T2>&InterfaceTable,T3 extends Enum<T3>&InterfaceTable>
extends AbstractSearch<A,R> implements
InterfaceColumns3<T1,T2,T3>
{
	// Columns
	private final HelperColumns<T1> _columns1;
	/**
	 * Holds the columns for table type T2.
	 */
	private final HelperColumns<T2> _columns2;
	/**
	 * Holds the columns for table type T3.
	 */
	private final HelperColumns<T3> _columns3;


	/**
	 * 初期化
	 */
	AbstractSearchDb3( final Class<A> clsArgs, final Class<T1> cs1, final Class<T2> cs2, final Class<T3> cs3 )
	{
		super( clsArgs );

		// Column
		_columns1 = new HelperColumns<T1>( this, cs1, null );
		// Each helper receives the one built before it, so the construction order must stay T1,
		// T2, T3.
		_columns2 = new HelperColumns<T2>( this, cs2, _columns1 );
		_columns3 = new HelperColumns<T3>( this, cs3, _columns2 );
	}


	@Override
	public void clean()
	{
		if( _columns1 != null )
			_columns1.clean();

		if( _columns2 != null )
			_columns2.clean();

		if( _columns3 != null )
			_columns3.clean();

		// All three helpers are cleaned before the base fields are reset.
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
		// Parameters are concatenated T1, T2, T3, the same order used for the where parts.
		return SqlUtil.mergeParameters( iCol1().parameters(), iCol2().parameters(), iCol3().parameters() );
	}


	/** 取得カラム */
	@Override
	protected String createSelect()
	{
		// The select list holds each table's columns in T1, T2, T3 order.
		return SqlUtil.sql( "SELECT", iCol1().setColumns(), iCol2().setColumns(), iCol3().setColumns() );
	}


	@Override
	protected String createFrom()
	{
		// All three tables are listed after FROM, T1 first.
		return SqlUtil.sql( "FROM", iCol1().table(), iCol2().table(), iCol3().table() );
	}


	@Override
	protected String createWhere()
	{
		// The three where parts are merged into one clause.
		return SqlUtil.mergeWhere( iCol1().where(), iCol2().where(), iCol3().where() );
	}


	@Override
	protected String createOrderby()
	{
		// Earlier tables' ordering comes first, so T1 sorts before T2 and T3.
		return SqlUtil.mergeOrderby( iCol1().orderby(), iCol2().orderby(), iCol3().orderby() );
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


	@Override
	public final InterfaceColumns<T3> iCol3()
	{
		return _columns3;
	}
}
