/*
 * Drains the queued log entries in BeanLog and sends each one over HTTP while the device is
 * online. inRun pops entries one at a time and sends each through getLog (a plain GET to the
 * entry's URL) or postLog (a JSON POST). Along with the URL, postLog gathers local data for the
 * current project and user: MSS lists, racks, downloads, page groups, bookmarks and tags. Both
 * senders use short timeouts, no retries and noException, so a failed send does not stop the loop.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.bean.LogBean;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.executor.CommandBase;

/**
 * <pre>
 * 
 *  ログ送信ExecuterTask。
 * 
 **/
public class SendLogTask extends CommandBase {

	public SendLogTask() {
	}

	@Override
	protected void inRun() throws Exception {
		LogD(" [SendLogTask] ----------(開始)---------<<<");
		
		// Offline runs return before popping anything, so the queued entries stay in BeanLog for a
		// later run.
		if (!MngApp.isConnected()) {
			//---[No Connect]-------------------------------------
			LogD(" [SendLogTask] ----------(STOP:ネットワーク未接続)---------<<<");
			return;
		}
		//ログ情報をもとに送信データを生成
		while(true) {
			//---[Query]-------------------------------------
			LogBean.Data data = BeanLog.popData();
			// popData() returning null ends the drain. An entry that is neither GET nor POST is
			// still popped, and so it is dropped without being sent.
			if(data == null) {
				break;
			}
			//---[GET or POST]-----------------------------
			if(data.elem.isGet()) {
				getLog(data);
			} else if(data.elem.isPost()) {
				postLog(data);
			}
		}
		
		LogD(" [SendLogTask] ----------(終了)---------<<<");
	}
	
	@Override
	protected void inException(Exception e) {
		// Exceptions are only logged here. Any entries not yet popped stay queued.
		LogD(" [SendLogTask] ----------(inException)---------<<<");
	}

	/**
	 * GET
	 * @param data
	 * @throws Exception
	 */
	private void getLog(LogBean.Data data) throws Exception {
		String url = LogBean.makeUrl(data);
		//---[Debug]-----------------------
		LogD("   [ログ送信先]>>" + url + "<<");
		//---[GET]-------------------------
		{
			httpGS().clean();
			httpGS().args().url  = url;
			// The extra header is built from the entry's own time, not the send time.
			httpGS().args().exHeader = DefHttp.makeLog(data.time);
			//-- 特殊な判定
			httpGS().args().coTimeout    = 3000;
			httpGS().args().soTimeout    = 5000;
			httpGS().args().retryTimeout = 0;
			httpGS().args().noException  = true; //- Errorにしない
			httpGS().args().readError    = false; //- ステータスコードがOK以外の場合は読み込まない
			//-- exec
			httpGS().execute();
		} 
	}
	/**
	 * POST
	 * @param data
	 * @throws Exception
	 */
	private void postLog(LogBean.Data data) throws Exception {
		String url = LogBean.makeUrl(data);
		//---[Debug]-----------------------
		LogD("   [POST ログ送信先]>>" + url + "<<");

		//---[POST]-------------------------
		{
			jsonPLU().clean();
			jsonPLU().args().url  = url;
			//-- 特殊な判定
			jsonPLU().args().exHeader = DefHttp.makeLog(data.time);
			jsonPLU().args().coTimeout    = 3000;
			jsonPLU().args().soTimeout    = 5000;
			jsonPLU().args().retryTimeout = 0;
			jsonPLU().args().noException  = true; //- Errorにしない
			jsonPLU().args().readError    = false; //- ステータスコードがOK以外の場合は読み込まない
			// user id
			jsonPLU().args().id = MngConfig.getUuid();
			
			srhMSS().clean();
			srhMSS().selectDb(false);
			srhMSS().args().project_id = BeanPL.getId();
			srhMSS().args().user_id = BeanUser.getId();
			srhMSS().execute();
			// listMy
			jsonPLU().args().listMy = srhMSS().iConv1().getList();
			// listSv
			jsonPLU().args().listSv = srhMSS().iConv2().getList();
			// Rack
			srhR().clean();
			srhR().selectDb(false);
			srhR().args().project_id  = BeanPL.getId();
			srhR().args()._delete = false;
			jsonPLU().args().listRack = srhR().execute();
			// Download
			srhD().clean();
			srhD().selectDb(false);
			srhD().args().isdeleted = false;
			// Unlike the other lists, downloads are not filtered by project or user, only by
			// isdeleted.
			jsonPLU().args().listD = srhD().execute();
			// Pagegroup
			srhPg().clean();
			srhPg().selectDb(false);
			srhPg().args().project_id  = BeanPL.getId();
			srhPg().args()._delete = false;
			jsonPLU().args().listPg = srhPg().execute();
			// Bookmark
			srhB().clean();
			srhB().selectDb(false);
			srhB().args().project_id  = BeanPL.getId();
			srhB().args().user_id     = BeanUser.getId();
			srhB().args()._delete = false;
			jsonPLU().args().listB = srhB().execute();
			// Tag
			srhTLC().clean();
			srhTLC().selectDb(false);
			srhTLC().args().project_id  = BeanPL.getId();
			srhTLC().args()._delete = false;
			jsonPLU().args().listT = srhTLC().execute();
			
			//-- exec
			jsonPLU().execute();
		} 
	}
}
