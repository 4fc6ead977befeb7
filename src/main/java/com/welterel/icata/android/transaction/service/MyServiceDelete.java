/*
 * Deletes MyServiceTable rows matching whichever of _id, user_id and _unsync are given. onBefore
 * puts each non-null argument into one condition set, and onDb runs execDelete.
 */
package com.welterel.icata.android.transaction.service;

import com.welterel.icata.android.db.table.MyServiceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

public class MyServiceDelete
extends AbstractTransactionDb1<
	  MyServiceDelete.Arg
	, MyServiceTable>{
		; public static class Arg{
			  public String	_id = null;
			  public String	user_id = null;
			  /**
			   * Boolean rather than boolean, so that null can mean this field is not a condition.
			   */
			  public Boolean	_unsync = null;
		  }
		  ;
	protected MyServiceDelete(){
		super(Arg.class, MyServiceTable.class); }

	@Override
	protected void checkParameters()
	throws AppException, AppSystemException
	{ super.checkParameters();
		// All three arguments go to assertNullAll, so the check concerns none of them being set.
		assertNullAll("delete condition is null",
					  args()._id, args().user_id, args()._unsync); }

	@Override
	protected void onBefore()
	throws AppException, AppSystemException
	{ super.onBefore();
		// Every given argument goes into this single set, so they form one combined condition.
		iDb().setConditions();
		if(args()._id!=null){
			iDb().getConditions().put(MyServiceTable._id, args()._id); }
		if(args().user_id!=null){
			iDb().getConditions().put(MyServiceTable.user_id, args().user_id); }
		if(args()._unsync!=null){
			iDb().getConditions().put(MyServiceTable._unsync, args()._unsync); } }

	@Override
	protected final Integer onDb()
	throws Exception
	{ return execDelete(); }

}
