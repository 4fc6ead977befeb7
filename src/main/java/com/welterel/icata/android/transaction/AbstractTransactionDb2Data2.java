package com.welterel.icata.android.transaction;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.operation.helper.HelperData;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData2;

/***
 * DB操作2つと引数2つを行う抽象クラス
 * @param <A> 業務のArg引数クラス
 * @param <T1> トランザクションのtbl１
 * @param <T2> トランザクションのtbl２
 * @param <D1> データクラス１
 * @param <D2> データクラス２
 */
public abstract class AbstractTransactionDb2Data2<A, T1 extends Enum<T1>  & InterfaceTable, T2 extends Enum<T2>  & InterfaceTable, D1,D2 >
	extends AbstractTransactionDb2<A,T1,T2> implements InterfaceData2<D1,D2>{

	/**
	 * Each data helper is tied to its own class. iData1() returns the D1 helper and iData2()
	 * returns the D2 helper.
	 */
	private final HelperData<D1> helperData1;
	private final HelperData<D2> helperData2;

	/**
	 * コンストラクタ
	 * @param argClass A引数クラス
	 * @param tbl1 テーブル1
	 * @param tbl2 テーブル2
	 * @param dataClass1 D1引数クラス
	 * @param dataClass2 D2引数クラス
	 */
	protected AbstractTransactionDb2Data2(Class<A> argClass, Class<T1> tbl1, Class<T2> tbl2, Class<D1> dataClass1, Class<D2> dataClass2) {
		super(argClass,tbl1,tbl2);
		helperData1 = new HelperData<D1>(dataClass1);
		helperData2 = new HelperData<D2>(dataClass2);
	}


	@Override
	public void clean() {
		// Both data helpers are cleaned before super.clean() cleans the table helpers and the
		// database helper.
		if (helperData1!=null) helperData1.clean();
		if (helperData2!=null) helperData2.clean();
		super.clean();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public final InterfaceData<D1> iData1(){
		return helperData1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final InterfaceData<D2> iData2(){
		return helperData2;
	}


}
