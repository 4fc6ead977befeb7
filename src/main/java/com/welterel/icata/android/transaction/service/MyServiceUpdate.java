/*
 * Updates MyServiceTable rows in one of four modes, picked in this order: a single bean, a bean
 * list, an id list, or loose fields. The first two write each bean's fields to the row with its
 * id, and the id list flags rows as deleted and unsynced. The field mode builds one condition from
 * the fields ending in R and one value set from the fields ending in W plus the two flags.
 * checkParameters tests only the mode onBefore will take, and onDb runs execUpdate.
 */
package com.welterel.icata.android.transaction.service;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.MyServiceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.StringUtil;

import java.util.Arrays;
import java.util.List;

public class MyServiceUpdate
extends AbstractTransactionDb1<
	  MyServiceUpdate.Arg
	, MyServiceTable>{
		; public static class Arg{
			  //---------------------------------
			  public Structs.MyService		myservice	= null;
			  public List<Structs.MyService>	list_My		= null;
			  public List<String>		list_id		= null;
			  //---------------------------------
			  public String	_id				= null;
			  /**
			   * Fields ending in R feed the condition set; fields ending in W, along with _unsync
			   * and _delete, feed the value set.
			   */
			  public String	user_idR			= null;
			  public String	project_id		= null;
			  /**
			   * Any non-null value, true or false, adds an ordernum-is-null condition; the Boolean
			   * itself is never written.
			   */
			  public Boolean	ordernum_nullR	= null;
			  //---------------------------------
			  public Boolean	_unsync			= null;
			  public Boolean	_delete			= null;
			  public String	user_idW			= null;
			  public Boolean	ordernum_nullW	= null;
		  }
		  ;
	protected MyServiceUpdate(){
		super(Arg.class, MyServiceTable.class); }

	@Override
	protected void checkParameters()
	throws AppException, AppSystemException
	{ super.checkParameters();
		// The branch order matches onBefore, so only the mode that will run is checked. That is
		// the single bean's id, whether a list is empty, or whether every condition field and
		// every value field is null.
		if(args().myservice!=null){
			assertNullAll("bean is ignore",
						  args().myservice.id); }
		else if(args().list_My!=null){
			assertTrue("list Bean is ignore",
						  args().list_My.size()<1); }
		else if(args().list_id!=null){
			assertTrue("list id is ignore",
						  args().list_id.size()<1); }
		else{
			assertNullAll("conditions is ignore",
						  args()._id,
						  args().user_idR,
						  args().project_id,
						  args().ordernum_nullR);
			assertNullAll("values is ignore",
						  args()._unsync,
						  args()._delete,
						  args().user_idW,
						  args().ordernum_nullW); } }

	@Override
	protected void onBefore()
	throws AppException, AppSystemException
	{ super.onBefore();
		// A lone bean is wrapped as a one-item list so the bean-list loop handles it. If list_My
		// is also set, list_My wins and the bean is ignored.
		if(args().myservice!=null && args().list_My==null){
			args().list_My = Arrays.asList(args().myservice); }
		if(args().list_My!=null){
			for(Structs.MyService m : args().list_My){
				iDb().addConditions();
				iDb().getConditions().put(MyServiceTable._id, m.id);
				LogD("MyServiceUpdate my.id : "+m.id+"<<");
				iDb().addValues();
				iDb().getValues().put(MyServiceTable.code,			m.code);
				iDb().getValues().put(MyServiceTable.with_account,	m.with_account);
				iDb().getValues().put(MyServiceTable.create_date,	m.create_date);
				iDb().getValues().put(MyServiceTable.update_date,	m.update_date);
				iDb().getValues().put(MyServiceTable.usn,			m.usn);
				iDb().getValues().put(MyServiceTable._unsync,		m._unsync);
				iDb().getValues().put(MyServiceTable._delete,		m._delete);
				if( m._last_sync_time != null ) {
					iDb().getValues().put(MyServiceTable._last_sync_time,	m._last_sync_time); }
				// Token and secret are written only for beans with an account, and only when
				// StringUtil.hasLength accepts both. Otherwise those columns are left out of the
				// row's values.
				if( ! m.with_account ) {
					continue; }
				if( StringUtil.hasLength(m.token, m.secret) ) {
					iDb().getValues().put(MyServiceTable._token,	m.token);
					iDb().getValues().put(MyServiceTable._secret,	m.secret); } } }
		  else if(args().list_id!=null){
			  for(String id : args().list_id){
				  iDb().addConditions();
				  iDb().getConditions().put(MyServiceTable._id, id);
				  iDb().addValues();
				  // Each listed id becomes its own condition/value pair, flagged deleted and
				  // unsynced.
				  iDb().getValues().put(MyServiceTable._unsync,	true);
				  iDb().getValues().put(MyServiceTable._delete,	true); }  }
		  else{
			  iDb().setConditions();
			  if(args()._id!=null){
				  iDb().getConditions().put(MyServiceTable._id, args()._id); }
			  if(args().user_idR!=null){
				  iDb().getConditions().put(MyServiceTable.user_id, args().user_idR); }
			  if(args().project_id!=null){
				  iDb().getConditions().put(MyServiceTable.project_id, args().project_id); }
			  if(args().ordernum_nullR!=null){
				  // The cast makes the null argument select the put overload that takes an Object.
				  iDb().getConditions().put(MyServiceTable.ordernum, (Object)null); }
			  iDb().setValues();
			  if(args()._unsync!=null){
				  iDb().getValues().put(MyServiceTable._unsync,	args()._unsync); }
			  if(args()._delete!=null){
				  iDb().getValues().put(MyServiceTable._delete,	args()._delete); }
			  if(args().user_idW!=null){
				  iDb().getValues().put(MyServiceTable.user_id,	args().user_idW); }
			  if(args().ordernum_nullW!=null){
				  iDb().getValues().put(MyServiceTable.ordernum, (Object)null); } }
	}

	@Override
	protected final Integer onDb()
	throws Exception
	{ return execUpdate(); }

}
