/*
 * Runs each write against three tables in the fixed order 1, 2, 3 and returns the summed row
 * count. The constructor builds one HelperTransaction per table, checkParameters requires all
 * three tables, and clean releases the helpers in order before the base state. In each exec method
 * the first table's result resets the count and the next two are added to it. The total is
 * therefore that call's alone, and it is logged before being returned.
 */
package com.welterel.icata.android.transaction;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.helper.HelperTransaction;
import com.welterel.icata.android.transaction.helper.InterfaceDb3;
import com.welterel.icata.android.transaction.helper.InterfaceExecuteDb;
import com.welterel.icata.android.transaction.helper.InterfaceTransaction;

/***
 * DB操作3つを行う抽象クラス
 * @param <A> 業務のArg引数クラス
 * @param <T1> トランザクションのtbl１
 * @param <T2> トランザクションのtbl２
 * @param <T3> トランザクションのtbl３
 */
public abstract class AbstractTransactionDb3<A
		, T1 extends Enum<T1> & InterfaceTable
		, T2 extends Enum<T2> & InterfaceTable
		, T3 extends Enum<T3> & InterfaceTable>
	extends AbstractTransaction<A, Integer> implements InterfaceDb3<T1,T2,T3>, InterfaceExecuteDb<Integer>{

	/**
	 * One helper per table, each created with this operation and the true flag; iDb1() to iDb3()
	 * return them unchanged.
	 */
	private HelperTransaction<T1> helperDb1 = null;
	private HelperTransaction<T2> helperDb2 = null;
	private HelperTransaction<T3> helperDb3 = null;

	/**
	 * コンストラクタ
	 * @param argClass A引数のクラス
	 * @param tbl1 テーブル名１
	 * @param tbl2 テーブル名２
	 * @param tbl3 テーブル名３
	 */
	protected AbstractTransactionDb3(Class<A> argClass, Class<T1> tbl1, Class<T2> tbl2, Class<T3> tbl3) {
		super(argClass);
		this.helperDb1 = new HelperTransaction<T1>(this,tbl1,true);
		this.helperDb2 = new HelperTransaction<T2>(this,tbl2,true);
		this.helperDb3 = new HelperTransaction<T3>(this,tbl3,true);
	}

	@Override
	public void clean() {
		if (helperDb1!=null) helperDb1.clean();
		if (helperDb2!=null) helperDb2.clean();
		if (helperDb3!=null) helperDb3.clean();
		super.clean();
	}

	/***
	 * 引数のチェックを行う
	 * @throws AppException 拒否例外
	 * @throws AppSystemException 内部エラー
	 */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		// Each table is checked separately, so the message names the missing one.
		assertNullOne("Table1 is null", iDb1().getTbl());
		assertNullOne("Table2 is null", iDb2().getTbl());
		assertNullOne("Table3 is null", iDb3().getTbl());
	}

	/** {@inheritDoc} */
	@Override
	public final Integer execInsert() throws Exception{
		// The count is reset by table 1, then tables 2 and 3 add to it; for example 1, 0 and 4
		// inserted rows give 5. An exception from any table stops the later ones, leaving the
		// count partial.
		setCount( iDb1().insert() );
		addCount( iDb2().insert() );
		addCount( iDb3().insert() );
		LogI(" DBレコード INSERT："+getCount()+"<<");
		return getCount();
	}

	/** {@inheritDoc} */
	@Override
	public final Integer execUpsert() throws Exception{
		// Upsert counts are combined the same way as inserts, so the total is whatever each helper
		// reports, summed.
		setCount( iDb1().upsert() );
		addCount( iDb2().upsert() );
		addCount( iDb3().upsert() );
		LogI(" DBレコード UPSERT："+getCount()+"<<");
		return getCount();
	}

	/** {@inheritDoc} */
	@Override
	public final Integer execUpdate() throws Exception{
		setCount( iDb1().update() );
		addCount( iDb2().update() );
		addCount( iDb3().update() );
		LogI(" DBレコード UPDATE："+getCount()+"<<");
		return getCount();
	}

	/** {@inheritDoc} */
	@Override
	public final Integer execDelete() throws Exception{
		// Deletes run in the same table order as the other writes, so rows in table 1 are removed
		// before tables 2 and 3 are touched.
		setCount( iDb1().delete() );
		addCount( iDb2().delete() );
		addCount( iDb3().delete() );
		LogI(" DBレコード DELETE："+getCount()+"<<");
		return getCount();
	}

	/** {@inheritDoc} */
	@Override
	public final InterfaceTransaction<T1> iDb1(){
		return helperDb1;
	}

	/** {@inheritDoc} */
	@Override
	public final InterfaceTransaction<T2> iDb2(){
		return helperDb2;
	}

	/** {@inheritDoc} */
	@Override
	public final InterfaceTransaction<T3> iDb3(){
		return helperDb3;
	}
}
