/*
 * Runs each write against two tables in a fixed order, table 1 then table 2, and reports their
 * combined row count. Two HelperTransaction instances are built in the constructor, both
 * null-checked in checkParameters and released in clean before the base state is cleared. Each
 * exec method resets the count with the first table's result and adds the second's. A subclass's
 * onDb can then call one exec method and return the total.
 */
package com.welterel.icata.android.transaction;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.helper.HelperTransaction;
import com.welterel.icata.android.transaction.helper.InterfaceDb2;
import com.welterel.icata.android.transaction.helper.InterfaceExecuteDb;
import com.welterel.icata.android.transaction.helper.InterfaceTransaction;

/***
 * DB操作2つを行う抽象クラス
 * @param <A> 業務のArg引数クラス
 * @param <T1> トランザクションのtbl１
 * @param <T2> トランザクションのtbl２
 */
public abstract class AbstractTransactionDb2<A, T1 extends Enum<T1> & InterfaceTable, T2 extends Enum<T2> & InterfaceTable>
	extends AbstractTransaction<A, Integer> implements InterfaceDb2<T1,T2>, InterfaceExecuteDb<Integer>{

	/**
	 * Both helpers are created with this operation and the extra true flag, and are only assigned
	 * in the constructor.
	 */
	private HelperTransaction<T1> helperDb1 = null;
	private HelperTransaction<T2> helperDb2 = null;

	/**
	 * コンストラクタ
	 * @param argClass A引数のクラス
	 * @param tbl1 テーブル名１
	 * @param tbl2 テーブル名２
	 */
	protected AbstractTransactionDb2(Class<A> argClass, Class<T1> tbl1, Class<T2> tbl2) {
		super(argClass);
		this.helperDb1 = new HelperTransaction<T1>(this,tbl1,true);
		this.helperDb2 = new HelperTransaction<T2>(this,tbl2,true);
	}

	@Override
	public void clean() {
		if (helperDb1!=null) helperDb1.clean();
		if (helperDb2!=null) helperDb2.clean();
		super.clean();
	}

	/***
	 * 引数のチェックを行う
	 * @throws AppException 拒否例外
	 * @throws AppSystemException 内部エラー
	 */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		assertNullOne("Table1 is null", iDb1().getTbl());
		assertNullOne("Table2 is null", iDb2().getTbl());
	}

	/** {@inheritDoc} */
	@Override
	public final Integer execInsert() throws Exception{
		// Starting with setCount drops any count left from an earlier call; for example 2 rows
		// inserted in table 1 and 3 in table 2 return 5. If table 1 throws, table 2 is never
		// touched.
		setCount( iDb1().insert() );
		addCount( iDb2().insert() );
		LogI(" DBレコード INSERT："+getCount()+"<<");
		return getCount();
	}

	/** {@inheritDoc} */
	@Override
	public final Integer execUpsert() throws Exception{
		setCount( iDb1().upsert() );
		addCount( iDb2().upsert() );
		LogI(" DBレコード UPSERT："+getCount()+"<<");
		return getCount();
	}

	/** {@inheritDoc} */
	@Override
	public final Integer execUpdate() throws Exception{
		setCount( iDb1().update() );
		addCount( iDb2().update() );
		LogI(" DBレコード UPDATE："+getCount()+"<<");
		return getCount();
	}

	/** {@inheritDoc} */
	@Override
	public final Integer execDelete() throws Exception{
		// Deleted rows from both tables are summed the same way, so the result does not show which
		// table lost rows.
		setCount( iDb1().delete() );
		addCount( iDb2().delete() );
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
}
