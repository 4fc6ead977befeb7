package com.welterel.icata.android.transaction;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.operation.helper.HelperData;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData3;

/***
 * DB操作3つと引数3つを行う抽象クラス
 * @param <A> 業務のArg引数クラス
 * @param <T1> トランザクションのtbl１
 * @param <T2> トランザクションのtbl２
 * @param <T3> トランザクションのtbl３
 * @param <D1> データクラス１
 * @param <D2> データクラス２
 * @param <D3> データクラス３
 */
public abstract class AbstractTransactionDb3Data3<A, T1 extends Enum<T1>  & InterfaceTable, T2 extends Enum<T2>  & InterfaceTable, T3 extends Enum<T3>  & InterfaceTable, D1,D2,D3 >
	extends AbstractTransactionDb3<A,T1,T2,T3> implements InterfaceData3<D1,D2,D3>{

	/**
	 * There is one data helper per data class, exposed as iData1(), iData2() and iData3() in the
	 * same order.
	 */
	private final HelperData<D1> helperData1;
	private final HelperData<D2> helperData2;
	private final HelperData<D3> helperData3;

	/**
	 * コンストラクタ
	 * @param argClass A引数クラス
	 * @param tbl1 テーブル1
	 * @param tbl2 テーブル2
	 * @param tbl3 テーブル3
	 * @param dataClass1 D1引数クラス
	 * @param dataClass2 D2引数クラス
	 * @param dataClass3 D3引数クラス
	 */
	protected AbstractTransactionDb3Data3(Class<A> argClass, Class<T1> tbl1, Class<T2> tbl2, Class<T3> tbl3, Class<D1> dataClass1, Class<D2> dataClass2, Class<D3> dataClass3) {
		super(argClass,tbl1,tbl2,tbl3);
		helperData1 = new HelperData<D1>(dataClass1);
		helperData2 = new HelperData<D2>(dataClass2);
		helperData3 = new HelperData<D3>(dataClass3);
	}

	@Override
	public void clean() {
		// The three data helpers are cleaned before super.clean() cleans the table helpers and the
		// database helper.
		if (helperData1!=null) helperData1.clean();
		if (helperData2!=null) helperData2.clean();
		if (helperData3!=null) helperData3.clean();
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

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final InterfaceData<D3> iData3(){
		return helperData3;
	}


}
