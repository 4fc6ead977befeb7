/*
 * Rebuilds the current project's "my service" list from the server's service list and the local
 * database. inBefore checks the network connection and the project and user ids. inBackground
 * fetches the services and browse-restricted content from the Web and queues and runs a first
 * batch that deletes and upserts. It then reloads services, my-services and BRC from the database
 * and works out which services are gone and which need a new my-service, then queues and runs a
 * second batch of update, insert, delete and sort. inAfter copies the reloaded lists held in the
 * fields into the beans, sets the webview last date once and schedules follow-up tasks.
 */
package com.welterel.icata.android.executor.service;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.service.MyServiceSearch;
import com.welterel.icata.android.transaction.catalogdata.CatalogExtraDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogIndexDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogListDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogPageDelete;
import com.welterel.icata.android.transaction.category.CategoryListDelete;
import com.welterel.icata.android.transaction.service.BrowseRestrictedContentInsert;
import com.welterel.icata.android.transaction.service.MyServiceDelete;
import com.welterel.icata.android.transaction.service.MyServiceInsert;
import com.welterel.icata.android.transaction.service.MyServiceSort;
import com.welterel.icata.android.transaction.service.MyServiceUpdate;
import com.welterel.icata.android.transaction.service.ServiceUpsert;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.OpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import jp.co.welterel.icata.commons.api.types.structs.ICataBrowseRestrictedContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataService;
import jp.co.welterel.icata.commons.api.types.structs.ICataServiceList;

public class MyServiceResetTask extends TaskBase<Structs.MyService>{
	/**
	 * Captured in inBefore and used later by the insert and sort steps to stamp new my-service
	 * rows.
	 */
	private String					project_id = null;
	private String					user_id = null;
	/**
	 * Filled only by inBackground and read by inAfter, so these stay null if the background step
	 * never reaches the reload.
	 */
	private List<Beans.ServiceVolume>	listSv = null;
	private List<Structs.MyService>	listMy = null;
	private	List<Structs.BrowseRestrictedContent>	listBrc = null;

	public MyServiceResetTask(){
		setBean(BeanMy);
	}
	@Override
	protected void inBefore() throws Exception{
		// Without a connection an error is sent and the task stops before any id or bean state is
		// touched.
		if (MngApp.isConnected() == false){
			LogE(" MyServiceResetTask <ネットワーク未接続!!> → 終了");

			MngMsg.sendError(EnumError.Network);
			stop();
			return;
		}
		project_id = BeanPL.getId();
		user_id = BeanUser.getId();

		LogD("  [inBefore] BeanMy.listAll.size()  :" +BeanMy.listAll.size()  + "<<");
		LogD("  [inBefore] BeanMy.listEdit.size() :" +BeanMy.listEdit.size() + "<<");
		LogD("  [inBefore] project_id / user_id  :" +project_id + "/" + user_id + "<<");

		// Both ids are required, and a missing one stops the task. Otherwise BeanMy is pointed at
		// this project with no selected item (id and position both -1).
		if (project_id != null && user_id != null){
			BeanMy.project_id = project_id;
			BeanMy.id = -1;
			BeanMy.position = -1;
			BeanLog.add(EnumLog.ServiceList);
		}else{
			stop();
		}
	}
	@Override
	protected void inAfter() throws Exception{
		LogD("  [inAfter01] BeanMy.listAll.size()   :" +BeanMy.listAll.size()    + "<<");
		LogD("  [inAfter01] BeanMy.listEdit.size()  :" +BeanMy.listEdit.size()  + "<<");

		//Beanへの登録はここ = inAfterのみで行う
		if (ListUtil.hasSize(listSv)){
			// A null or empty service or my-service list leaves the bean's current list in place,
			// but listBrc is passed on as it is, even when null or empty.
			BeanMy.setSvList(listSv);
		}
		if (ListUtil.hasSize(listMy)){
			BeanMy.setMyList(listMy);
		}
		BeanContent.setBrcList(listBrc);


		LogD("  [inAfter02] BeanMy.listAll.size()   :" +BeanMy.listAll.size()    + "<<");
		LogD("  [inAfter02] BeanMy.listEdit.size()  :" +BeanMy.listEdit.size()  + "<<");

		//Webviewの「最終公開日」を設定
		//  ・未設定の場合のみ処理を行う
		//  ・リストが0件の場合は更新を行わない
		if (MngConfig.getLong(EnumConfig.service_webview_lastdate) == 0L && BeanMy.listAll.size() > 0){
			LogD("  [inAfter03] BeanMy.getLastPublishedDate()   :" +BeanMy.getLastPublishedDate()  + "<<");
			Date date = DateUtil.dateFromFormat(BeanMy.getLastPublishedDate() , "yyyy-MM-dd HH:mm:ss z" );
			if (date != null && date.getTime() > 0L){
				LogD("  [inAfter03] date.getTime(01)   :" +date.getTime()  + "<<");
				// The parsed publish date is shifted by this offset array before its millisecond
				// value is saved.
				date = DateUtil.getDateAdd(date, new int[]{0,0,0,0,0,1});
				LogD("  [inAfter03] date.getTime(02)   :" +date.getTime()  + "<<");
				MngConfig.saveData(EnumConfig.service_webview_lastdate, date.getTime());
			}
		}

		MngExec.addTask(EnumExecutor.CheckNewService);
		MngExec.addTask(EnumExecutor.AllDetailUpdate);


		BeanRack.isReload = true;

		//－－－－共通処理－－－－
		BeanLog.add(EnumLog.UserData);
	}
	@Override
	protected void inBackground() throws Exception{
		LogD("-------[MyServiceResetTask::inBackground]--(START)-----");


		// colT() is reset for a new batch with selectDb(true), while the searches below use
		// selectDb(false).
		colT().clean();
		colT().selectDb(true);

		// delCc() is added first, so it runs before the my-service delete and the upsert in the
		// same batch.
		delCc().clean();
		colT().add(delCc());


		//ログインユーザーのマイサービスを削除（user_idがMngConfigのUUIDと一致する場合のみ）
		deleteDbMyServiceList();


		//Webからサービス一覧を取得し、サービスマスターへ新規＆更新登録
		List<ICataService> list_web = getWebServiceList();
		// When the Web returns a null or empty list, nothing is queued for the upsert.
		upsertDbServiceList( list_web );


		//Web_BRCリストを取得/BRC登録
		List<ICataBrowseRestrictedContent> list_brc;
		try{
			apiGBRC().clean();
			// A failed API call is printed and rethrown, so the task ends before the first batch
			// runs.
			list_brc = (List) apiGBRC().execute();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		if (ListUtil.hasSize(list_brc)){
			for(ICataBrowseRestrictedContent item : list_brc){BeanUtil.print(item);}
			insBRC().clean();
			insBRC().args().list = list_brc;
			colT().add(insBRC());
		}

		// The first batch runs here so that the reloads below already see the upserted services
		// and BRC.
		colT().safeExecute();
		colT().clean();


		//DBからサービス/マイサービス/BRCの一覧を取得しなおす
		colT().selectDb(true);
		listSv = getDbServiceList();
		listMy = getDbMyServiceList(project_id);
		listBrc = getDbBrowseRestrictedContent();

		//削除対象リストを作成
		//　：Beanにあり、DBのサービス一覧にないもの
		List<Beans.ServiceVolume>	listDel = new ArrayList<Beans.ServiceVolume>();
		// listDel holds the services in BeanMy.listAll whose serviceid no longer appears in the
		// database list. For example, if the bean has A and B and the database has only A, listDel
		// is [B].
		for(Beans.ServiceVolume svB : BeanMy.listAll){
			boolean isDel = true;
			for(Beans.ServiceVolume svD : listSv){
				if (svB.serviceid.equals(svD.serviceid)){isDel = false; break;}
			}
			if (isDel){listDel.add(svB);}
		}
		//「マイサービス」をDBにINSERTするリストを作成
		//　：サービス一覧にあり、マイサービスにないもの（既存のものは表示順を更新）
		List<Beans.ServiceVolume>	listAdd = new ArrayList<Beans.ServiceVolume>();
		//マイサービスのリストから除く対象リスト
		List<Structs.MyService>	listOld = new ArrayList<Structs.MyService>();
		// Each database service that already has a my-service with the same service_id copies its
		// ordernum onto that my-service. Every other service goes into listAdd, as does one with a
		// null service_id, because the inner loop then skips every entry. With an empty listMy,
		// every service is added.
		for(Beans.ServiceVolume svD : listSv){
			boolean isAdd = true;
			for(Structs.MyService msB : listMy){
				if (svD.service_id == null) continue;
				if (svD.service_id.equals(msB.service_id)){
					msB.ordernum = svD.ordernum;
					isAdd = false;
					break;
				}
			}
			if (isAdd){listAdd.add(svD);}
		}
		//「DELETEするリスト」を元に、マイサービスリストからもリストアウトする対象リストを作成
		for(Structs.MyService msB : listMy){
			boolean isDiff = false;
			for (Beans.ServiceVolume svD : listDel){
				if (svD.service_id == null) continue;
				if (svD.service_id.equals(msB.service_id)){
					//同じものがあった→リストアウト
					isDiff = true;
					msB._delete = true;
					msB._unsync = true;
					break;
				}
			}
			if (isDiff){listOld.add(msB);}
		}


		//ユーザーレベルが1より大きい場合、キャビネット用のサービスを追加する
		if (BeanUser.getLevel() > 1){
			Beans.ServiceVolume sv = OpUtil.getCabinet2SV(this);
			if (sv != null){listSv.add(sv);}
		}


		//－－－－保存内容（ログ）－－－－--
		LogD("   >>> BeanMy.listAll.size()  : " + BeanMy.listAll.size() + "<<<");
		LogD("   >>> listSv.size()  : " + listSv.size() + "<<<");
		LogD("   >>> listMy.size()  : " + listMy.size() + "<<<");
		LogD("   >>> listDel.size() : " + listDel.size() + "<<<");
		LogD("   >>> listAdd.size() : " + listAdd.size() + "<<<");
		LogD("   >>> listOld.size() : " + listOld.size() + "<<<");


		//既存の「マイサービス」の変更
		updateDbMyService(listMy);

		//「マイサービス」の追加（追加したマイサービスのリストを返す）
		List<Structs.MyService> listNew = insertDbMyService(listAdd);
		if (ListUtil.hasSize(listNew)){
			LogD("   >>> listNew.size() : " + listNew.size() + "<<<");
		}

		//削除対象サービスのカテゴリ/カタログデータの削除
		delDbMyService(listDel);

		//削除は削除した要素のみ抜く
		if (ListUtil.hasSize(listOld)){
			// The flagged entries leave the in-memory list only after the update has been queued
			// with them.
			listMy.removeAll(listOld);
		}
		//追加したものを加える
		if (ListUtil.hasSize(listNew)){
			listMy.addAll(listNew);
		}

		//順番でソートする
		Collections.sort(listMy
						,new Comparator<Structs.MyService>(){
									@Override
									public int compare(Structs.MyService arg0, Structs.MyService arg1){
										//初期処理
										int result = 0;

										//必須条件の確認(nullチェック)
										if (arg0 == null || arg1 == null){return result;}

										if (arg0.ordernum == arg1.ordernum){
											return 0;
										}else{
											return (arg0.ordernum < arg1.ordernum)? -1:1;
										}
									}
								}
			);

		LogD("   >>> listMy.size()  : " + listMy.size() + "<<<");


		//並び順の保存
		//　：（＊「マイサービス」を追加/削除した後に実行する）
		sortDbMyService(listMy);

		// Runs the second batch: the update, insert, delete and sort operations in the order they
		// were added.
		colT().safeExecute();

		LogD("-------[MyServiceResetTask::inBackground]--(END)-----");
	}

//////////////////////
	private List<ICataService> getWebServiceList() throws Exception{
		LogD("-----------((getWebServiceList START))-----------------");

		ICataServiceList serviceList;
		try{
			apiGSL().clean();
			serviceList = apiGSL().execute();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}

		// A null response returns null, which upsertDbServiceList then skips.
		if (serviceList == null)return null;

		LogD("(getWebServiceList) serviceList.count   :" +serviceList.count  + "<<<");
		LogD("(getWebServiceList) serviceList.offset  :" +serviceList.offset + "<<<");
		LogD("(getWebServiceList) serviceList.services:" +serviceList.services + "<<<");
		LogD("(getWebServiceList) serviceList.size()  :" +serviceList.services.size() + "<<<");

		return serviceList.services;
	}
	private void deleteDbMyServiceList(){
		LogD("-----------((deleteDbMyServiceList START))-----------------");

		// Queued only when the configured UUID equals the current user id. Otherwise the existing
		// my-service rows are kept.
		if (MngConfig.getUuid().equals(user_id) == false){return;}

		delMS().clean();
		delMS().args().user_id = user_id;
		colT().add(delMS());

		LogD("-----------((deleteDbMyServiceList END))-----------------");
	}
	private void upsertDbServiceList(List<ICataService> listIns){
		LogD("-----------((upsertDbServiceList START))["+listIns+"]-----------------");

		if (ListUtil.hasSize(listIns) == false){return;}

		for(ICataService service : listIns){BeanUtil.print(service);}

		upsS().clean();
		upsS().args().list = listIns;
		// The registration date carries the day only, with no time part.
		upsS().args().regist_date = DateUtil.getFormDate("yyyy/MM/dd");
		colT().add(upsS());

		LogD("-----------((upsertDbServiceList END))["+listIns.size()+"]-----------------");
	}
	private List<Beans.ServiceVolume> getDbServiceList() throws Exception{
		LogD("-----------((getDbServiceList START))-----------------");

		//サービスの一覧を取得
		srhSV().clean();
		srhSV().selectDb(false);
		srhSV().execute();
		LogD("  >> getCount() :" +srhSV().getCount() + "<<");

		LogD("-----------((getDbServiceList END))-----------------");

		return ListUtil.safeList((List) srhSV().getResult());
	}

	private List<Structs.MyService> getDbMyServiceList(String project_id) throws Exception{
		LogD("-----------((getDbMyServiceList START))-----------------");

		//マイサービスの一覧を取得
		srhMS().clean();
		srhMS().selectDb(false);
		srhMS().args().project_id = project_id;
		srhMS().execute();

		LogD("  >> getCount() :" +srhMS().getCount() + "<<");

		LogD("-----------((getDbMyServiceList END))-----------------");

		return ListUtil.safeList((List) srhMS().getResult());
	}
	private List<Structs.BrowseRestrictedContent> getDbBrowseRestrictedContent() throws Exception{
		LogD("-----------((getDbBrowseRestrictedContent START))-----------------");

		srhBRC().clean();
		srhBRC().selectDb(false);

		// Unlike the two methods above, the result is returned without ListUtil.safeList.
		return (List) srhBRC().execute();
	}
	private void updateDbMyService(List<Structs.MyService> list_My){
		LogD("-----------((updateDbMyService START))-----------------");

		if (list_My == null || list_My.size() < 1){return;}

		//マイサービスの更新
		updMS().clean();
		updMS().args().list_My = list_My;
		colT().add(updMS());

		LogD("-----------((updateDbMyService END))["+list_My.size()+"]-----------------");
	}
	private List<Structs.MyService> insertDbMyService(List<Beans.ServiceVolume> list){
		LogD("-----------((insertDbMyService START))-----------------");

		if (list == null || list.size() < 1){return null;}

		// One timestamp is shared as both the create and update date of every row made in this
		// call.
		String date = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");

		List<Structs.MyService> newList = new ArrayList<Structs.MyService>(); //メソッドスコープの戻り値用リスト
		//マイサービスリストの登録
		for (Beans.ServiceVolume sv : list){
			Structs.MyService ms = new Structs.MyService();
			// Each new my-service gets a fresh random UUID as its id, starts with usn 0 and
			// inherits the service's ordernum.
			ms.id = UUID.randomUUID().toString();
			ms.project_id = project_id;
			ms.user_id = user_id;
			ms.service_id = sv.service_id; //サービスマスタID
			ms.ordernum = sv.ordernum;
			ms.usn = 0;
			ms.create_date = date;
			ms.update_date = date;
			newList.add(ms);
		}
		//一括インサートを登録し、作成したリストをリターンとする
		insMS().clean();
		insMS().args().list = newList;
		colT().add(insMS());

		LogD("-----------((insertDbMyService END))-----------------");

		return newList;
	}
	private void delDbMyService(List<Beans.ServiceVolume> list){
		LogD("-----------((delDbMyService START))-----------------");

		if (list == null || list.size() < 1){return;}

		//サービスID一覧を作成
		List<String> listSid = new ArrayList<String>();
		for (Beans.ServiceVolume sid : list){
			// Collects serviceid, the same field used to build listDel, not service_id.
			listSid.add(sid.serviceid);
		}

		//カテゴリ/カタログデータの削除を設定
		delCeL().clean();
		delCeL().args().list = listSid;
		delCL().clean();
		delCL().args().list = listSid;
		delCP().clean();
		delCP().args().list = listSid;
		delCI().clean();
		delCI().args().list = listSid;
		delCE().clean();
		delCE().args().list = listSid;
		//登録
		colT().add(delCeL());
		colT().add(delCL());
		colT().add(delCP());
		colT().add(delCI());
		colT().add(delCE());

		LogD("-----------((delDbMyService END))-----------------");
	}
	private void sortDbMyService(List<Structs.MyService> list){
		LogD("-----------((sortDbMyService START))-----------------");

		if (list == null || list.size() < 1){return;}

		//マイサービスの並び順を保存
		sorMS().clean();
		// The project id comes from the field set in inBefore, not from the list entries.
		sorMS().args().project_id = project_id;
		sorMS().args().list = list;
		colT().add(sorMS());

		LogD("-----------((sortDbMyService END))-----------------");
	}
}
