/*
 * Binds one table's HelperTransaction to the transaction base, so a subclass's onDb can insert,
 * upsert, update or delete that table through iDb(). The helper is built in the constructor,
 * null-checked in checkParameters and released in clean before the base state. Each exec method
 * stores the helper's returned row count with setCount, so getCount holds the result of the last
 * call only.
 */
package com.welterel.icata.android.transaction;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.helper.HelperTransaction;
import com.welterel.icata.android.transaction.helper.InterfaceDb1;
import com.welterel.icata.android.transaction.helper.InterfaceExecuteDb;
import com.welterel.icata.android.transaction.helper.InterfaceTransaction;

/***
 * DB操作1つを行う抽象クラス
 * @param <A> 業務のArg引数クラス
 * @param <T> トランザクションのtbl
 */
public abstract class AbstractTransactionDb1<A, T extends Enum<T> & InterfaceTable>
	extends AbstractTransaction<A, Integer> implements InterfaceDb1<T>, InterfaceExecuteDb<Integer>{

	/**
	 * Created once in the constructor with this operation as its owner; iDb() returns this same
	 * instance.
	 */
	private HelperTransaction<T> helperDb = null;

	/**
	 * コンストラクタ
	 * @param argClass A引数のクラス
	 * @param tbl テーブル名
	 */
	protected AbstractTransactionDb1(Class<A> argClass, Class<T> tbl) {
		super(argClass);
		this.helperDb = new HelperTransaction<T>(this,tbl);
	}

	@Override
	public void clean() {
		if (helperDb!=null) helperDb.clean();
		super.clean();
	}

	/***
	 * 引数のチェックを行う
	 * @throws AppException 拒否例外
	 * @throws AppSystemException 内部エラー
	 */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		// Rejects the operation when the helper reports no table, for example when a null tbl
		// class was given to the constructor.
		assertNullOne("Table is null", iDb().getTbl());
	}

	/** {@inheritDoc} */
	@Override
	public final Integer execInsert() throws Exception{
		// setCount replaces any earlier count instead of adding to it, so the logged and returned
		// value is this insert's result alone.
		setCount( iDb().insert() );
		LogI(" DBレコード INSERT："+getCount()+"<<");
		return getCount();
	}

	/** {@inheritDoc} */
	@Override
	public final Integer execUpsert() throws Exception{
		// The value returned by setCount is passed straight back; unlike execInsert, no log line
		// is written here.
		return setCount( iDb().upsert() );
	}

	/** {@inheritDoc} */
	@Override
	public final Integer execUpdate() throws Exception{
		return setCount( iDb().update() );
	}

	/** {@inheritDoc} */
	@Override
	public final Integer execDelete() throws Exception{
		return setCount( iDb().delete() );
	}

	/***
	 * InterfaceDb1の１つのテーブルのみ格納する
	 * @return InterfaceTransaction<T> 管理するDBヘルパーインスタンス
	 */
	@Override
	public final InterfaceTransaction<T> iDb(){
		return helperDb;
	}
}
