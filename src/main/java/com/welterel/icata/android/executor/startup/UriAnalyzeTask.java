/*
 * Resolves the service named by the launching URI. A private code takes precedence over a public
 * service id, and each is fetched through its own API command. BeanUri.setService receives the
 * result, and the task ends when it returns null. Otherwise the task looks the service up in the
 * local service table and in the My bookshelf table for the current project, and inserts it into
 * the service table if it is missing. It then passes both "was missing" flags to
 * BeanUri.setMyService and hands control on through BeanUri.startTask.
 */
package com.welterel.icata.android.executor.startup;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;

import jp.co.welterel.icata.commons.api.types.structs.ICataService;

public class UriAnalyzeTask extends CommandBase {
	/**
	 * Result of BeanUri.setService; null ends the task before any database work.
	 */
	private Beans.ServiceVolume sv = null;

	@Override
	protected void inRun() throws Exception {
		LogD("-------[UriAnalyzeTask::inRun]--(START)-----");

		////////////////////////////////////////////////
		/// API でサービスを取得
		////////////////////////////////////////////////
		ICataService service = null;
		// uriCode is tested first, so when both a code and a service id are present, only the
		// private-service API is called.
		if (BeanUri.uriCode != null) {
			// 非公開サービスAPI
			service = getWebPrivateService(BeanUri.uriCode);
		
		} else if (BeanUri.uriServiceid != null) {
			// 公開サービスAPI
			service = getWebService(BeanUri.uriServiceid);
		}
		
		////////////////////////////////////////////////
		/// サービスをセット
		////////////////////////////////////////////////
		sv = BeanUri.setService(service);
		// When neither id was present, service stays null and setService is called with null; the
		// rest of the run depends only on whether it returns a volume.
		if (sv == null) {
			return;
		}
		LogD("  [sv] :" + sv + "<<<");		
		LogD("  [service] :" + service + "<<<");
		LogD("  [service.serviceid] :" + service.serviceid + "<<<");


		// The two tables are keyed differently: the service table by service.serviceid, the My
		// table by service.id plus BeanMy.project_id.
		boolean isSv = isDbServiceList(service.serviceid); // 保存済みか
		boolean isMy = isDbMyServiceList(service.id); // My本棚に保存済みか

		////////////////////////////////////////////////
		/// 未保存なら、保存
		////////////////////////////////////////////////
		if (! isSv) {
			// Only the service table is written; the My table is not inserted into by this task.
			insS().clean();
			insS().selectDb(true);
			// The insert command takes a list, so the single service is passed through
			// ListUtil.safeList, and the registration date is today in yyyy/MM/dd form.
			insS().args().list = ListUtil.safeList(service);
			insS().args().regist_date = DateUtil.getFormDate("yyyy/MM/dd");
			
			insS().execute();
			
		}
		// isSv and isMy still reflect the state before the insert, and both are negated for
		// setMyService, so it receives true for "was not saved before".
		LogD("  ... isSv, isMy : (" + isSv + ", " + isMy + ")");
		
		////////////////////////////////////////////////
		/// My本棚にあること
		////////////////////////////////////////////////
		BeanUri.setMyService(!isSv, !isMy);
		
		////////////////////////////////////////////////
		/// 次のタスクへ
		////////////////////////////////////////////////
		BeanUri.startTask();
		
		LogD("-------[UriAnalyzeTask::inRun]--(END)-----");
	}

	// サービス情報APIから取得
	private ICataService getWebService(String serviceid) throws Exception{
		LogD("-----------((getWebService START))-----------------");
		// A null id returns null without calling the API.
		if(serviceid == null){
			return null;
		}

		apiGS().clean();
		apiGS().args().serviceid = serviceid; 
		ICataService service = apiGS().execute();
		
		LogD("-----------((getWebService END))-----------------");
		
		return service;
	}
	
	// 非公開サービス情報APIから取得
	private ICataService getWebPrivateService(String code) throws Exception {
		LogD("-----------((getWebPrivateService START))-----------------");
		if(code == null){
			return null;
		}

		apiGPS().clean();
		apiGPS().args().code = code; 
		ICataService service = apiGPS().execute();
		
		LogD("-----------((getWebPrivateService END))-----------------");
		return service;
	}
	
	
	
	////////////////////////////////////////////////
	/// サービステーブルにあるか
	////////////////////////////////////////////////
	private boolean isDbServiceList(String serviceid) throws Exception{
		LogD("-----------((isDbServiceList START))-----------------");
		srhSV().clean();
		srhSV().selectDb(false);
		srhSV().args().serviceid = serviceid;
		srhSV().execute();
		LogD("  >> getCount() :" + srhSV().getCount() + "<<");
		LogD("-----------((isDbServiceList END))-----------------");
		// The count is only logged; the result comes from isExist on the same search command.
		return srhSV().isExist();
	}
	
	////////////////////////////////////////////////
	/// My本棚 (Myサービステーブル)にあるか
	////////////////////////////////////////////////
	private boolean isDbMyServiceList(String service_id) throws Exception{
		LogD("-----------((isDbMyServiceList START))-----------------");
		srhMS().clean();
		srhMS().selectDb(false);
		// Only rows not flagged _delete for the current BeanMy.project_id are matched.
		srhMS().args()._delete = false;
		srhMS().args().project_id = BeanMy.project_id;
		srhMS().args().service_id = service_id;
		
		srhMS().execute();
		
		LogD("  >> getCount() :" + srhMS().getCount() + "<<");
		
		
		LogD("-----------((isDbMyServiceList END))-----------------");
		return srhMS().isExist();
	}
}
