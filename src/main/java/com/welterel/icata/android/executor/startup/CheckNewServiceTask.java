/*
 * Asks the service-search API for services published since the stored service_webview_lastdate,
 * then counts them into BeanMy. inBackground runs first and fills list, and inAfter reads it. When
 * offline, inBackground calls stop() and returns without a request. When no positive last date is
 * stored, no request is made, list stays null and inAfter skips the count.
 */
package com.welterel.icata.android.executor.startup;

import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.thriftapi.service.SearchServicesThriftapi;
import com.welterel.icata.android.util.DateUtil;

import jp.co.welterel.icata.commons.api.types.structs.ICataServiceList;

/**
 * 新着サービスの判定。
 * 
 */
public class CheckNewServiceTask extends TaskBase<ICataServiceList> {
	/**
	 * Stays null unless the API call in inBackground ran; inAfter checks for null before counting.
	 */
	private ICataServiceList list = null;
	@Override
	protected void inAfter() throws Exception {
		if (list != null) { BeanMy.countNew(list); }
		LogD("  inAfter() BeanMy.count_new  :"+BeanMy.count_new+"<<");
		LogD("  inAfter() listEdit / listAll:"+BeanMy.listEdit.size()+"/"+BeanMy.listAll.size()+"<<");

	}

	@Override
	protected void inBackground() throws Exception {
		LogD(" [CheckNewServiceTask] ----------(開始)---------<<<");	
		if (!MngApp.isConnected()) { stop(); return; }
		
		try {
			// Zero or a negative value means no last date is stored, so there is nothing to
			// compare against.
			if (MngConfig.getLong(EnumConfig.service_webview_lastdate) > 0) {
				
				long lastdate = MngConfig.getLong(EnumConfig.service_webview_lastdate);
				apiSS().clean();
				// The stored millisecond value is sent as a formatted date string with a time zone
				// suffix.
				apiSS().args().published_date_from = DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z", lastdate);
				
				LogD("   service_webview_lastdate :"+DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z", lastdate));
				LogD("  published_date_from  :"+apiSS().args().published_date_from);
				
				apiSS().execute();
				list = apiSS().getResult();
				LogD("  ICataServiceList  :"+list+"<<");			
				LogD("  list.getCount()   :"+list.getCount()+"<<");
			}
		} catch(Exception e) {
			e.printStackTrace();	
			throw e;
		}
		LogD(" [CheckNewServiceTask] ----------(終了)---------<<<");
	}
}
