/*
 * Checks, at most once per calendar day and only while online, whether the terms of use on the
 * server have changed, using a GET that carries the stored last-modified time. If terms are
 * already held in BeanInit, the task only makes sure the TermsUse monitor is queued. A 200
 * response with a non-empty body is copied into BeanInit together with its URL, last-modified
 * time, ETag and charset, and the TermsUse monitor is added. Any other successful status only
 * records the current time as the check date, and a failed request saves nothing.
 */
package com.welterel.icata.android.executor.startup;

import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumMonitor;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.StringUtil;

import java.net.HttpURLConnection;

public class TermsUseCheckTask extends CommandBase {
	/**
	 * Body of a 200 response; it is reset to null before each evaluation so a body from an earlier
	 * run of this object can't be reported again.
	 */
	private String response = null;
	
	@Override
	protected void inRun() throws Exception {
		if (! MngApp.isConnected()){
			return;
		}
		
		////////////////////// 利用規約 ////////////////////
		if(BeanInit.hasTermsUse()){
			// The guard keeps a second run from queuing a duplicate TermsUse monitor.
			if(! MngMsg.hasMonitor(EnumMonitor.TermsUse)){
				MngMsg.addMonitor(EnumMonitor.TermsUse);
			}
			return;
		}
		
		long currentTime = System.currentTimeMillis();
		LogD("-------[TermsUseCheckTask::inRun]--(START)-----");
		
		
		LogD("  (Pre) EnumConfig.terms_use_lastmodified   : "
				+ DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", MngConfig.getLong(EnumConfig.terms_use_lastmodified)) + "<<");
		LogD("  (Pre) EnumConfig.terms_use_etag           : " + MngConfig.getString(EnumConfig.terms_use_etag) + "<<");
		LogD("  (Pre) EnumConfig.terms_use_check_lastdate : "
				+ DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", MngConfig.getLong(EnumConfig.terms_use_check_lastdate)) + "<<");
		LogD("  (Pre) System.currentTimeMillis()          : "
				+ DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", currentTime) + "<<");

		
		// 前回チェック日時から、同じ日なら、何もしない
		if (DateUtil.isSameDay(currentTime, MngConfig.getLong(EnumConfig.terms_use_check_lastdate))) {
			// Example: last check at 09:00 and now 18:00 on the same day returns here, while a
			// check at 23:59 followed by a run at 00:01 goes on to the request.
			return;
		}
		
		httpGS().clean();
		httpGS().args().url = EnumURL.TermsOfUse.toInfo(); 
		httpGS().args().exHeader = DefHttp.makeReq();
		httpGS().args().readError = false;
		httpGS().args().retryTimeout = 0; // リトライなし
		httpGS().args().coTimeout = 5000;
		httpGS().args().soTimeout = 30000;
		
		// The stored last-modified time goes with the request, and any successful status other
		// than 200 is then taken as "no new terms".
		httpGS().args().lastModified = MngConfig.getLong(EnumConfig.terms_use_lastmodified);
		
		// The outcome is read from isSuccess and getResCode below rather than from the flow of
		// control.
		httpGS().args().noException = true;
		httpGS().args().setLang = true;
		
		
		httpGS().execute();
		int res_code = httpGS().getResCode();
		response = null;
		
		// When the request fails, the check date is left unchanged, so a later run on the same day
		// tries again.
		if (httpGS().isSuccess()) {
			// The check date is saved only in the non-200 branch, not here.
			if (res_code == HttpURLConnection.HTTP_OK ) {
				response = httpGS().getResponse();
				
			} else {
				// チェック日時の更新
				MngConfig.saveData(EnumConfig.terms_use_check_lastdate, currentTime);
				
			}
		}
        
		LogD("  (After) EnumConfig.terms_use_lastmodified   : "
				+ DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", MngConfig.getLong(EnumConfig.terms_use_lastmodified)) + "<<");
		LogD("  (After) EnumConfig.terms_use_etag           : " + MngConfig.getString(EnumConfig.terms_use_etag) + "<<");
		LogD("  (After) EnumConfig.terms_use_check_lastdate : "
				+ DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", MngConfig.getLong(EnumConfig.terms_use_check_lastdate)) + "<<");
		LogD("  (After) response : " + response + "<<");
		
		// An empty or null body is treated the same as no new terms.
		if (response != null && response.length() > 0 ) {
			LogD("  (After) response(前…後) : " + StringUtil.first2last(response, 256) + "<<");
			
			BeanInit.urlTermsUse = httpGS().args().url;
			BeanInit.resTermsUse = response;
			BeanInit.lastTermsUse = httpGS().getLastModified(); // 日時
			BeanInit.etagTermsUse = httpGS().getETag();    
			BeanInit.charasetTermsUse = httpGS().getResCharset();
			
			// The monitor is added unconditionally here; the duplicate check only guards the early
			// path above.
			MngMsg.addMonitor(EnumMonitor.TermsUse);
			
		}
		
		LogD("-------[TermsUseCheckTask::inRun]--(END)-----");
	}
	
}
