/*
 * Adds a service to, or removes it from, the current user's My Service list for one project,
 * keeping the database, the ordered list and the bean in step. inBefore builds the working record
 * from. inBackground loads the stored rows in ordernum order and finds the matching row to and its
 * ServiceVolume by service_id. It then queues insert, delete, update and sort commands in colT and
 * runs them together through safeExecute. A delete only flags the row, and when the service is
 * known it also queues removal of that service's category and catalog data. inAfter publishes the
 * filtered list, logs the change, clears BeanSD.dataAuth and queues a new-service check.
 */
package com.welterel.icata.android.executor.service;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.db.table.MyServiceTable;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.service.MyServiceServiceSearch;
import com.welterel.icata.android.transaction.catalogdata.CatalogExtraDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogIndexDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogListDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogPageDelete;
import com.welterel.icata.android.transaction.category.CategoryListDelete;
import com.welterel.icata.android.transaction.service.MyServiceInsert;
import com.welterel.icata.android.transaction.service.MyServiceSort;
import com.welterel.icata.android.transaction.service.MyServiceUpdate;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * マイサービス追加削除タスククラス<br/>
 */
public class MyServiceAddDelTask extends TaskBase<String> {

    //////////////////////////////////////////////////////////////////////////
    ///  マイサービス追加削除タスククラス
    //////////////////////////////////////////////////////////////////////////
    //  ((Argument))
    //     - data     : 追加削除対象データ
    //     - isAdd    : true:追加 false:削除
    //  ((BeanMy))
    //     - listMy   : My Service リスト
    //  ((BeanSD))
    //     - dataAuth(delete)
    //  ((Send Activity))
    //     - 追加時 : 追加したMyService
    //  ((Send Running))
    //     - 無し
    //
    //////////////////////////////////////////////////////////////////////////
	private boolean isUpdate = false;
	/**
	 * isUpdate and isSort are set in inBackground and decide whether the update and sort commands
	 * are queued.
	 */
	private boolean isSort = false;
	/**
	 * Working record built in inBefore from data, with project_id and user_id filled from BeanMy
	 * and BeanUser.
	 */
	private Structs.MyService from = null;
	/**
	 * Stored row with the same service_id; on an add with no stored row it becomes from itself,
	 * given a new UUID id.
	 */
	private Structs.MyService to = null;
	/**
	 * ServiceVolume matching service_id, used for log entries and for deleting the service's data;
	 * inAfter looks it up through BeanMy when the search found none.
	 */
	private Beans.ServiceVolume service = null;
    /**
     * Ordered list loaded in inBackground, edited there, then stripped of flagged rows; inAfter
     * hands it to BeanMy only when it was set.
     */
    private List<Structs.MyService> listMy = null;
	private final boolean isAdd;
	/** MyService */
	private final Structs.MyService data;

	public MyServiceAddDelTask ( final Structs.MyService data, boolean isAdd )
	{
		LogD( "<<MyServiceAddDelTask>> START" );
		//-----------------
		//  追加・削除
		//-----------------
		this.isAdd = isAdd;
		//-----------------
		//  My Service
		//-----------------
		this.data = data;
		//-----------------
		//  Beans
		//-----------------
		setBean( BeanMy, BeanSD );

		LogD( "<<MyServiceAddDelTask>> END" );
	}//public MyServiceAddDelTask ( ...

	@Override
	protected void inBefore ( ) throws Exception
	{
		LogD( "  [inBefore] BeanMy.listEdit / listAll :" + BeanMy.listEdit.size() + "/" + BeanMy.listAll.size() + "<<" );
		LogD( "  [inBefore] BeanMy.id :" + BeanMy.id + "<<" );
		LogD( "  [inBefore] BeanUser.getId() :" + BeanUser.getId() + "<<" );

        from = new Structs.MyService( data );
        from.project_id = BeanMy.project_id;
        from.user_id = BeanUser.getId();

        from.code = data.code;
		from.token = data.token;
		from.secret = data.secret;
        // with_account is derived from the token and secret through StringUtil.hasLength;
        // inBackground uses it to decide whether credentials are kept or cleared.
        from.with_account = StringUtil.hasLength(new String[]{from.token, from.secret});
	}//protected void inBefore ( ) throws Exception

	/**
	 * Only an add sends to back with sendObject. Each path logs with the service id only when a
	 * service is known, and BeanMy's id and position are reset whenever the list is replaced.
	 */
	@Override
	protected void inAfter ( ) throws Exception
	{
        LogD( "  [inAfter] BeanMy.listEdit / listAll :" + BeanMy.listEdit.size() + "/" + BeanMy.listAll.size() + "<<" );
        LogD( "  [inAfter] BeanMy.id :" + BeanMy.id + "<<" );
        LogD( "  [inAfter] service :" + service + "<<" );

		if (service == null)
		service = BeanMy.getService(this.to);
        LogD( "  [inAfter] service02 :" + service + "<<" );

		//-----------------
		//  追加データ
		//-----------------
		if ( isAdd )
		{
			//-----------------------------------------------
			//  追加したデータを通知
			//-----------------------------------------------
			sendObject( to );
			if (service!=null)
			BeanLog.add(EnumLog.AddToServiceList, service.serviceid);

		}//if ( isAdd )
		else
		{
			if (service!=null)
				BeanLog.add(EnumLog.DeleteFromServiceList, service.serviceid);

		}

		//-----------------
		//  マイサービスリストを更新
		//-----------------
		if ( listMy != null )
		{
			BeanMy.setMyList(listMy);
			BeanMy. id = -1;
			BeanMy.position = -2;
		}

		//-----------------
		//  認証
		//-----------------
		BeanSD.dataAuth = null;

        //-----------------
        //  新サービス更新指示
        //-----------------
        MngExec.addTask( EnumExecutor.CheckNewService );

        LogD( "  [inAfter] BeanMy.listEdit.size() :" + BeanMy.listEdit.size() + "<<" );
        LogD( "  [inAfter] BeanMy.id :" + BeanMy.id + "<<" );
        LogD( "  [inAfter] BeanMy.position :" + BeanMy.position + "<<" );
	}//protected void inAfter ( ) throws Exception

	/**
	 * Handles four cases. A delete with no stored row only drops flagged rows from listMy and
	 * returns without running colT. An add with no stored row inserts from as a new row. An add of
	 * an existing row moves it to the end, revives it if flagged and updates its credentials. A
	 * delete of an existing row flags it once and queues removal of the service's data. Commands
	 * run in queue order: insert or deletes first, then update, then sort.
	 */
	@Override
	protected void inBackground ( ) throws Exception
	{
		LogD(  "-------[MyServiceAddDelTask::inBackground]--(START)-----" );

		//-----------------
		//  MyServiceテーブルから全データ取得（ソート順も取得）
		//-----------------
        srhMSS().clean();
        srhMSS().selectDb( false );
        srhMSS().args().user_id = from.user_id;
        srhMSS().args().project_id = from.project_id;
        srhMSS().iCol1().getOrder().put( MyServiceTable.ordernum, true );
        srhMSS().execute();
        // Both lists come from the same search: iConv1 gives the MyService rows and iConv2 their
        // ServiceVolume rows.
        listMy = ListUtil.safeList(srhMSS().iConv1().getList());
		List<Beans.ServiceVolume> listSv  = ListUtil.safeList(srhMSS().iConv2().getList());
        LogD( " listMy   :" + listMy + "<<<" );
        LogD( " listSv   :" + listSv + "<<<" );

        //-----------------
        //  fromと一致するデータを探す
        //-----------------
		for (Structs.MyService md : listMy) {
			if (from.service_id.equals(md.service_id)) {
				to = md;
				break;
			}
		}

		for (Beans.ServiceVolume sv : listSv) {
			if (from.service_id.equals(sv.service_id)) {
				service = sv;
				break;
			}
		}
        LogD( " from   :" + from + "<<<" );
        LogD( " to     :" + to + "<<<" );
        LogD( " service:" + service + "<<<" );

		// ・マイサービス追加の場合
        //   = 対象が無ければ登録し、存在する場合は更新する
        // ・マイサービス削除の場合
		//   = 対象が無ければ何もせず、存在する場合は削除フラグを立ててサービスのデータを削除する
         colT().clean();
         colT().selectDb( true );

        if (to == null) {
        	if (!isAdd) {
        		List<Structs.MyService> delList = new ArrayList<>();
        		for (Structs.MyService item : listMy) {
        			if (item._delete)
        				delList.add(item);
        		}
        		if (!delList.isEmpty()) listMy.removeAll(delList);
        		return;
        	}

			to = from;
			// A fresh UUID becomes the new row's id; from here on to and from are the same object.
			to.id = UUID.randomUUID().toString();
            insMS().clean();
            insMS().args().list = ListUtil.safeList(new Structs.MyService[]{to});
            colT().add(insMS());
            //---------------
            //  My Serviceリスト更新
            //---------------
            listMy.add( to );
			isSort = true;
        }//if ( to == null ) {};
		else if (isAdd) {
			// Removing and re-adding puts the row last: adding B to [A, B, C] gives [A, C, B], and
			// the sort command stores that order.
			listMy.remove(to);
			listMy.add(this.to);

			isSort = true;
            isUpdate = true;

			// 削除済みのものが再追加された場合
            if (to._delete) {
                to._delete = false;
                to._unsync = true;
            }

			// token secret があれば更新, 無ければnullクリア
			if (from.with_account) {
				// Credentials follow the new request: they are copied when with_account is true
				// and cleared to null otherwise.
				to.token = from.token;
				to.secret = from.secret;
				to.with_account = from.with_account;
			} else {
				to.token = null;
				to.secret = null;
				to.with_account = from.with_account;
			}
		}//else if ( isAdd )
		else {
			// 削除フラグを立てる
			if (!to._delete) {
				// A row that is already flagged is left alone, so no update or sort is queued for
				// it, but its service data is still queued for deletion below.
				to._delete = true;
				to._unsync = true;

				to.token = null;
				to.secret = null;
				to.with_account = false;

				isUpdate = true;
				isSort = true;
			}

			if (service != null) {
				delDbServiceAll(service.serviceid);
				// 生体認証情報があれば削除
				if (BiometricUtils.isBiometricAuthentication( service.serviceid )) {
					// This call runs at once, before any queued colT command.
					BiometricUtils.deleteBiometricInfoById( service.serviceid );
				}
			}
		}//else ( isAdd == false )

		if (isUpdate) {
            //  My serviceを更新
            updMS().clean();
            updMS().args().myservice = to;
            colT().add(updMS());
		}

		if (isSort) {
			//---------------
			//  並び順を更新
			//---------------
			sorMS().clean();
			sorMS().args().project_id = from.project_id;
			sorMS().args().list = listMy;
			colT().add(sorMS());
		}

		// All queued commands run here; the early return for an unknown delete is the only path
		// that skips this step.
		colT().safeExecute();

        //---------------
        //  削除済みのデータをリストから除く
        //---------------
        List<Structs.MyService> delList = new ArrayList<>();
        // Flagged rows are dropped only after the sort has run with them, so they never reach
        // BeanMy.
        for (Structs.MyService item : listMy) {
        	if (item._delete)
            delList.add(item);
		}
		if (!delList.isEmpty()) listMy.removeAll(delList);

		LogD(  "-------[MyServiceAddDelTask::inBackground]--(END)-----" );
	}//protected void inBackground ( ) throws Exception

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// 条件サービスの全データを削除 (CategoryL, CatalogL, CatalogP, CatalogI, CatalogE)
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void delDbServiceAll ( final String serviceid )
    {
		// Only queues deletes of the service's rows in five tables; nothing is removed until colT
		// runs in inBackground.
		LogD( "-----------((delDbServiceAll START))-----------------" );
        //  カテゴリーテーブル全削除コマンド追加
        delCeL().clean();
        delCeL().args().serviceid = serviceid;
        colT().add(delCeL());
        //  カタログテーブル全削除コマンド追加
        delCL().clean();
        delCL().args().serviceid = serviceid;
        colT().add(delCL());
        //  カタログページテーブル全削除コマンド追加
        delCP().clean();
        delCP().args().serviceid = serviceid;
        colT().add(delCP());
        //  カタログインデックステーブル全削除コマンド追加
        delCI().clean();
        delCI().args().serviceid = serviceid;
        colT().add(delCI());
            //  カタログ追加情報テーブル全削除コマンド追加
            delCE().clean();
            delCE().args().serviceid = serviceid;
            colT().add(delCE());


		LogD( "-----------((delDbServiceAll END))-----------------" );
    }//private void delDbServiceAll ( final String serviceid )
}//public class MyServiceAddDelTask extends TaskBase<String> {}
