/*
 * Stores a new display order for a project's services: each usable bean gets an ordernum, and the
 * project row records the order as a string. onBefore fills MyServiceTable condition/value pairs
 * on the first helper and one ProjectTable update on the second. onDb then runs execUpdate.
 */
package com.welterel.icata.android.transaction.service;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.MyServiceTable;
import com.welterel.icata.android.db.table.ProjectTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb2;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class MyServiceSort
extends AbstractTransactionDb2<
	  MyServiceSort.Arg
	, MyServiceTable
	, ProjectTable>{
		; public static class Arg{
			  public String			project_id	= null;
			  public List<Structs.MyService>	list		= null;
		  }
		  ;
	protected MyServiceSort(){
		super(Arg.class, MyServiceTable.class, ProjectTable.class); }

	@Override
	protected void checkParameters()
	throws AppException, AppSystemException
	{ super.checkParameters();
		assertNoLength("project_id is required.",	args().project_id);
		assertNoSize("list is required.",			args().list); }

	@SuppressWarnings("boxing")
	@Override
	protected void onBefore()
	throws AppException, AppSystemException
	{ super.onBefore();
		List<String> order = new ArrayList<String>();
		int count = 0;
		for(Structs.MyService m: args().list ){
			// Beans that are null or have no id are skipped and take no number.
			if( m==null|| !StringUtil.hasLength(m.id) ) {
				continue; }
			// Deleted services get ordernum 0 and stay out of the order string, while live ones
			// count up from 1. For example, A, deleted B, C gives A = 1, B = 0, C = 2 and the
			// order [A, C].
			if( m._delete ) {
				iDb1().addConditions();
				iDb1().getConditions().put(MyServiceTable._id,	m.id);
				iDb1().addValues();
				iDb1().getValues().put(MyServiceTable.ordernum,	0); }
			else {
				iDb1().addConditions();
				iDb1().getConditions().put(MyServiceTable._id,	m.id);
				iDb1().addValues();
				++count;
				iDb1().getValues().put(MyServiceTable.ordernum,	count);
				order.add(m.id); } }
		// Built only from live ids, in list order.
		final String order_str = AppUtil.list2orderstr(order);
		iDb2().setConditions();
		iDb2().getConditions().put(ProjectTable._id,	args().project_id);
		iDb2().setValues();
		iDb2().getValues().put(ProjectTable.order_myservice,	order_str);
		// Marks the project row unsynced together with its new order string.
		iDb2().getValues().put(ProjectTable._unsync,			true); }

	@Override
	protected final Integer onDb()
	throws Exception
	{ return execUpdate(); }

}
