/*
 * Deletes rows from BrowseRestrictedContentTable. onBefore turns the optional id argument into an
 * _id condition, and onDb then runs execDelete.
 */
package com.welterel.icata.android.transaction.service;

import com.welterel.icata.android.db.table.BrowseRestrictedContentTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

public class BrowseRestrictedContentDelete
extends AbstractTransactionDb1<
	  BrowseRestrictedContentDelete.Arg
	, BrowseRestrictedContentTable>{
		; public static class Arg{
			  /**
			   * -1 means no id was given; any other value, including 0, becomes the _id condition.
			   */
			  public long id = -1;
		  }
		  ;
	protected BrowseRestrictedContentDelete(){
		super(Arg.class, BrowseRestrictedContentTable.class); }

	@Override
	protected void checkParameters()
	throws AppException, AppSystemException
	{ super.checkParameters();
	}

	@Override
	protected void onBefore()
	throws AppException, AppSystemException
	{ super.onBefore();
		// Only a real id resets the condition set and puts _id; with -1, onBefore sets no
		// condition at all.
		if(args().id != -1){
			iDb().setConditions();
			iDb().getConditions().put(BrowseRestrictedContentTable._id, args().id); }
	}

	@Override
	protected final Integer onDb()
	throws Exception
	{ return execDelete(); }

}
