package com.welterel.icata.android.transaction;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.operation.helper.HelperData;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData1;

/***
 * DB操作2つと引数1つを行う抽象クラス
 * @param <A> 業務のArg引数クラス
 * @param <T1> トランザクションのtbl１
 * @param <T2> トランザクションのtbl２
 * @param <D> データクラス
 */
public abstract class AbstractTransactionDb2Data1<A, T1 extends Enum<T1>  & InterfaceTable, T2 extends Enum<T2>  & InterfaceTable, D >
	extends AbstractTransactionDb2<A,T1,T2> implements InterfaceData1<D>{

	/**
	 * This is created in the constructor from dataClass and exposed through iData().
	 */
	private final HelperData<D> helperData;

	/**
	 * コンストラクタ
	 * @param argClass A引数クラス
	 * @param tbl1 テーブル1
	 * @param tbl2 テーブル2
	 * @param dataClass D引数クラス
	 */
	protected AbstractTransactionDb2Data1(Class<A> argClass, Class<T1> tbl1, Class<T2> tbl2, Class<D> dataClass) {
		super(argClass,tbl1,tbl2);
		helperData = new HelperData<D>(dataClass);
	}

	@Override
	public void clean() {
		// The data helper is cleaned before super.clean() cleans the two table helpers and the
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
