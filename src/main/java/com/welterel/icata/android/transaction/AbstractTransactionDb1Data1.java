package com.welterel.icata.android.transaction;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.operation.helper.HelperData;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData1;

/***
 * DB操作1つと引数1つを行う抽象クラス
 * @param <A> 業務のArg引数クラス
 * @param <T> トランザクションのtbl
 * @param <D> データクラス
 */
public abstract class AbstractTransactionDb1Data1<A, T extends Enum<T> & InterfaceTable, D>
	extends AbstractTransactionDb1<A,T> implements InterfaceData1<D>{

	/**
	 * This is created in the constructor from dataClass and exposed through iData().
	 */
	private final HelperData<D> helperData;

	/**
	 * コンストラクタ
	 * @param argClass A引数クラス
	 * @param tbl データベースのテーブル名
	 * @param dataClass D引数クラス
	 */
	protected AbstractTransactionDb1Data1(Class<A> argClass, Class<T> tbl, Class<D> dataClass) {
		super(argClass, tbl);
		helperData = new HelperData<D>(dataClass);
	}

	@Override
	public void clean() {
		// The data helper is cleaned first. super.clean() then cleans the table helper and the
		// database helper.
		if (helperData!=null) helperData.clean();
		super.clean();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final InterfaceData<D> iData(){
		return helperData;
	}
}
