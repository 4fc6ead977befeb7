/*
 * Renumbers MyServiceTable.ordernum from the order of an id list. onBefore pairs one _id condition
 * with one ordernum value per id, and onDb runs execUpdate over the pairs.
 */
package com.welterel.icata.android.transaction.service;

import com.welterel.icata.android.db.table.MyServiceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.StringUtil;

import java.util.List;

public class MyServiceOrderUpdate
extends AbstractTransactionDb1<
	  MyServiceOrderUpdate.Arg
	, MyServiceTable>{
		; public static class Arg{
			  public List<String> list = null;
		  }
		  ;
	protected MyServiceOrderUpdate(){
		super(Arg.class, MyServiceTable.class); }

	@Override
	protected void checkParameters()
	throws AppException, AppSystemException
	{ super.checkParameters();
		assertNoSize("list is required.", args().list); }

	@Override
	protected void onBefore()
	throws AppException, AppSystemException
	{ super.onBefore();
		// Only ids that pass the check consume a number, so the numbering has no gaps: ["a", "",
		// "b"] gives a = 1 and b = 2.
		int count = 0;
		for(String id: args().list){
		    if( id!= null && StringUtil.hasLength(id) ) {
					// Condition and value sets are opened together, so the nth condition lines up
					// with the nth value.
					iDb().addConditions();
					iDb().getConditions().put(MyServiceTable._id,	id);
					iDb().addValues();
					iDb().getValues().put(MyServiceTable.ordernum,	++count);
					LogD("  >>(" + count + ") " + id + "<<"); } }
	}

	@Override
	protected final Integer onDb()
	throws Exception
	{ return execUpdate(); }

}
