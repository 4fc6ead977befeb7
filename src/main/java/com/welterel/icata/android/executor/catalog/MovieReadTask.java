/*
 * Fills in the missing icon, title and comment of each extra entry in a catalog bean by fetching
 * video metadata, then hands the entries to the shared catalog data. inBackground walks bean.arrE
 * and calls the YouTube request (jsonY) or the Brightcove request (jsonB) depending on
 * content_type, writing results straight into the entries. Fetched data is cached per videoid for
 * the length of one run. inAfter then passes the updated array to BeanData.updateListE.
 */
package com.welterel.icata.android.executor.catalog;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.json.request.BrightcoveGson;
import com.welterel.icata.android.json.request.YoutubeGson;
import com.welterel.icata.android.util.ArrayUtil;
import com.welterel.icata.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MovieReadTask extends TaskBase<Structs.Catalog> {
	/**
	 * Its arrE is changed in place by inBackground and published by inAfter; arrE must be
	 * non-null, because both methods read its length for logging before any check.
	 */
	private final CatalogDataBean bean;
	public MovieReadTask(CatalogDataBean bean) {
		this.bean = bean ;
	}
	
	@Override
	protected void inBefore() throws Exception {
		this.LogD(" [MovieReadTask] inBefore() ----------(開始)---------<<<");

		this.LogD(" [MovieReadTask] inBefore() ----------(終了)---------<<<");
	}
    
	@Override
    protected void inAfter() throws Exception {
		this.LogD(" [MovieReadTask] inAfter() ----------(開始)---------<<<");
		this.LogD("   ... BeanData.arrE.length : " + BeanData.arrE.length + "<<<");
		this.LogD("   bean.arrE.length : " + bean.arrE.length + "<<<");
		
		// Only a non-empty array replaces BeanData's entries; an empty one leaves them as they
		// were.
		if(ArrayUtil.hasLength(bean.arrE)) {
			BeanData.updateListE(bean.arrE);
		}
		this.LogD("   ... BeanData.arrE.length : " + BeanData.arrE.length + "<<<");
		this.LogD(" [MovieReadTask] inAfter() ----------(終了)---------<<<");
	}
	
	@Override
	protected void inBackground() throws Exception {
		this.LogD(" [MovieReadTask] ----------(開始)---------<<<");
		this.LogD("   bean.arrE.length : " + bean.arrE.length + "<<<");
		
		if(!ArrayUtil.hasLength(bean.arrE)) {
			return ;
		}
		
		YoutubeGson.Data dat;
		// Caches keyed by videoid, so a second entry with the same id reuses the first response
		// instead of sending another request.
		Map<String, YoutubeGson.Data> mapY = new HashMap<String, YoutubeGson.Data>();
		BrightcoveGson.Data datB ;
		Map<String, BrightcoveGson.Data> mapB = new HashMap<String, BrightcoveGson.Data>();

		for(Beans.Extra bE : bean.arrE) {
			if(EnumAttrKey.youtube.In(bE.content_type)) {
				if(StringUtil.hasLength(bE.videoid)) {
					// A YouTube request is made only when at least one of the three fields is
					// missing; entries that are already complete are left alone.
					if(bE.icon == null || bE.title == null || bE.comment == null) {
	        			try {
	        				// On a cache miss the shared request object is cleared, given fresh
	        				// arguments, executed, and its first item taken. A null first item is
	        				// not cached, so the same id is requested again for the next entry
	        				// that has it.
	        				if(null == (dat = mapY.get(bE.videoid))) {
		        				jsonY().clean();
		        				jsonY().args().videoid = bE.videoid;
		        				jsonY().args().serviceid = bean.serviceid;
		        				jsonY().execute();
		        				dat = jsonY().iData().getFirst();
		        				if(null != dat) {
		        					mapY.put(bE.videoid, dat);
				            		this.LogD(" [RequestYoutubeUpdate] videoid       : " + bE.videoid + "<<");
				            		this.LogD(" [RequestYoutubeUpdate] name          : " + dat.name + "<<");
				            		this.LogD(" [RequestYoutubeUpdate] thumbnailURL     : " + dat.thumbnailURL + "<<");
				            		this.LogD(" [RequestYoutubeUpdate] shortDescription : " + dat.shortDescription + "<<");
		        				}
	        				}
	        				
	        				if(null != dat) {
		        				// Only null fields are filled and existing values are kept: with
		        				// icon set and title null, only title receives dat.name.
		        				if(bE.icon == null)			{bE.icon = dat.thumbnailURL;}
		        				if(bE.title == null)		{bE.title = dat.name;}
		        				if(bE.comment == null)		{bE.comment = dat.shortDescription;}
	        				}
	        				
        				} catch (AppException e) { 
	        				this.LogD("-----------((YouTube : " + e + "))-----------------");
        					// The error is recorded in BeanErr and the loop goes on, so one failed
        					// video does not stop the remaining entries.
        					BeanErr.set(e);
        				}
					}
				}
			} else if(EnumAttrKey.brightcove.In(bE.content_type)) {
				try {
					// Brightcove entries are fetched with no videoid or missing-field check; a
					// null videoid is a valid HashMap key, so such entries share one cache slot.
					if(null == (datB = mapB.get(bE.videoid))) {
						jsonB().clean();
        				jsonB().args().url = bE.content;
        				jsonB().args().videoid = bE.videoid;
						jsonB().execute();
						datB = jsonB().iData().getFirst();
        				if(null != datB) {
			        		mapB.put(bE.videoid, datB);
		            		this.LogD(" [RequestBrightcoveUpdate] videoid    : " + bE.videoid + "<<");
		            		this.LogD(" [RequestBrightcoveUpdate] name       : " + datB.name + "<<");
		            		this.LogD(" [RequestBrightcoveUpdate] length     : " + datB.length + "<<");
		            		this.LogD(" [RequestBrightcoveUpdate] FLVURL     : " + datB.FLVURL + "<<");
		            		this.LogD(" [RequestBrightcoveUpdate] thumbnailURL     : " + datB.thumbnailURL + "<<");
		            		this.LogD(" [RequestBrightcoveUpdate] shortDescription : " + datB.shortDescription + "<<");
        				}
					}
					
					if(null != datB) {
	    				// _url is always overwritten with the FLV URL, unlike the three fields
	    				// below, which are filled only when null.
	    				bE._url = datB.FLVURL;
	    				if(bE.icon == null)			{bE.icon = datB.thumbnailURL;}
        				if(bE.title == null)		{bE.title = datB.name;}
        				if(bE.comment == null)		{bE.comment = datB.shortDescription;}

					}
					
				} catch (AppException e) {
    				this.LogD("-----------((Brightcove : " + e + "))-----------------");
					BeanErr.set(e);
				}
			}
		}
		this.LogD(" [MovieReadTask] ----------(終了)---------<<<");
	}
	

	
}
