/*
 * Inserts one MyServiceTable row per Structs.MyService in the argument list. onBefore copies each
 * bean's fields into its own value set, mapping id, token and secret to the _id, _token and
 * _secret columns. onDb then passes the sets to execInsert.
 */
package com.welterel.icata.android.transaction.service;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.MyServiceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

public class MyServiceInsert
extends AbstractTransactionDb1<
	  MyServiceInsert.Arg
	, MyServiceTable>{
		; public static class Arg{
			  public List<Structs.MyService> list = null;
		  }
		  ;
	protected MyServiceInsert(){
		super(Arg.class, MyServiceTable.class); }

	@Override
	protected void checkParameters()
	throws AppException, AppSystemException
	{ super.checkParameters();
		// The list is checked before onBefore loops over it directly.
		assertNoSize("list is required.", args().list); }

	@Override
	protected void onBefore()
	throws AppException, AppSystemException
	{ super.onBefore();
		for(Structs.MyService m: args().list){
			// Each bean gets its own value set, and every put below goes into the set just opened.
			iDb().addValues();
			iDb().getValues().put(MyServiceTable._id,					m.id);
			iDb().getValues().put(MyServiceTable.project_id,			m.project_id);
			iDb().getValues().put(MyServiceTable.user_id,				m.user_id);
			iDb().getValues().put(MyServiceTable.service_id,			m.service_id);
			iDb().getValues().put(MyServiceTable.ordernum,				m.ordernum);
			iDb().getValues().put(MyServiceTable.usn,					m.usn);
			iDb().getValues().put(MyServiceTable.create_date,			m.create_date);
			iDb().getValues().put(MyServiceTable.update_date,			m.update_date);
			iDb().getValues().put(MyServiceTable.code,					m.code);
			iDb().getValues().put(MyServiceTable.with_account,			m.with_account);
			iDb().getValues().put(MyServiceTable._token,					m.token);
			iDb().getValues().put(MyServiceTable._secret,				m.secret);
			iDb().getValues().put(MyServiceTable._unsync,				m._unsync);
			// When the bean has no sync time, the column is left out of this row's values rather
			// than written as null.
			if( m._last_sync_time != null ) {
				iDb().getValues().put(MyServiceTable._last_sync_time,	m._last_sync_time); }
			// A newly inserted row is always stored with _delete false, whatever the bean holds.
			iDb().getValues().put(MyServiceTable._delete,				false); }
	}

	@Override
	protected final Integer onDb()
	throws Exception
	{ return execInsert(); }

}
