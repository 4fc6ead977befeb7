/*
 * Reads a four-table join and turns each cursor row into four objects, one each of D1 to D4,
 * through four HelperConvDb4 converters built with this search. convertResult drives all four row
 * by row and returns only the D1 list, while the other three lists are reached through iConv2 to
 * iConv4. Calling clean clears the converters and then the column helpers of the superclass.
 */
package com.welterel.icata.android.search;

import android.database.Cursor;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.search.helper.HelperConvDb4;
import com.welterel.icata.android.search.helper.InterfaceConvData;
import com.welterel.icata.android.search.helper.InterfaceConvData4;

import java.util.List;

public abstract class AbstractSearchDb4Data4<A,
	T1 extends Enum<T1>& InterfaceTable,
	T2 extends Enum<T2>& InterfaceTable,
	T3 extends Enum<T3>& InterfaceTable,
	T4 extends Enum<T4>& InterfaceTable,
	D1, 
	D2, 
	D3, 
	D4>
	extends AbstractSearchDb4<A,List<D1>,T1,T2,T3,T4> 
	implements InterfaceConvData4<D1,D2,D3,D4>{

	private final HelperConvDb4<D1,T1,T2,T3,T4> helperConv1;
	private final HelperConvDb4<D2,T1,T2,T3,T4> helperConv2;
	private final HelperConvDb4<D3,T1,T2,T3,T4> helperConv3;
	private final HelperConvDb4<D4,T1,T2,T3,T4> helperConv4;

	protected AbstractSearchDb4Data4(
			final Class<A> classArguments,
			final Class<T1> classTable1, final Class<T2> classTable2,
			final Class<T3> classTable3, final Class<T4> classTable4, 
			final Class<D1> classData1, final Class<D2> classData2, 
			final Class<D3> classData3, final Class<D4> classData4
			) {
		super(classArguments, classTable1, classTable2, classTable3, classTable4);
		helperConv1 = new HelperConvDb4<>(classData1,this);
		helperConv2 = new HelperConvDb4<>(classData2,this);
		helperConv3 = new HelperConvDb4<>(classData3,this);
		helperConv4 = new HelperConvDb4<>(classData4,this);
	}

	@Override
	public void clean() {
		if(helperConv1!=null) helperConv1.clean();
		if(helperConv2!=null) helperConv2.clean();
		if(helperConv3!=null) helperConv3.clean();
		if(helperConv4!=null) helperConv4.clean();
		super.clean();
	}
	
	
	
	/**
	 * The loop starts from the cursor's current position, so rows the cursor has already passed
	 * are not read. Each row goes through the four converters in a fixed order, D1 first, and
	 * addCount runs once per row; convertAfter runs even when the cursor had no rows.
	 */
	@Override
	protected final List<D1> convertResult(
			final Cursor cursor) {
		convertPre();
		while(cursor.moveToNext()){
			iConv1().addData(convert1(cursor));
			iConv2().addData(convert2(cursor));
			iConv3().addData(convert3(cursor));
			iConv4().addData(convert4(cursor));
			addCount();
		}
		convertAfter();
		return iConv1().getList();
	}
	@Override
	public final InterfaceConvData<D1> iConv1() {
		return helperConv1;
	}
	@Override
	public final InterfaceConvData<D2> iConv2() {
		return helperConv2;
	}
	@Override
	public final InterfaceConvData<D3> iConv3() {
		return helperConv3;
	}
	@Override
	public final InterfaceConvData<D4> iConv4() {
		return helperConv4;
	}
	@Override
	public D1 convert1(Cursor cursor){
		return helperConv1.convert(cursor,null);
	}
	@Override
	public D2 convert2(Cursor cursor){
		return helperConv2.convert(cursor,null);
	}
	@Override
	public D3 convert3(Cursor cursor){
		return helperConv3.convert(cursor,null);
	}
	/**
	 * Public and not final, so a subclass can replace one type's conversion; convertResult, being
	 * final, calls these four hooks for every row it reads.
	 */
	@Override
	public D4 convert4(Cursor cursor){
		return helperConv4.convert(cursor,null);
	}
}
