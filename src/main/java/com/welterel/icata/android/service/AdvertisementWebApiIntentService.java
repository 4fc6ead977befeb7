/*
 * Downloads the advertisement list from a fixed URL, using the Last-Modified and ETag values
 * stored in config by an earlier run. On 200 or 304, complete first rebuilds the previously saved
 * advertisement map, keeping only entries whose from/to range contains the current time. It then
 * reads the downloaded JSON's "ads" array and keeps items that have a non-blank id and a urls.app
 * object. Finally it saves a new map keyed by id in array order, reusing stored beans so that
 * their dialog-shown flag carries over. getResult reports whether complete reached its end.
 */
package com.welterel.icata.android.service;

import android.content.Intent;
import android.os.IBinder;

import com.welterel.icata.android.bean.AdvertisementItemBean;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementWebApiIntentService extends AbstractDownloadFileIntentService{
	
    /** Logタグ. */
    private static final String TAG = AdvertisementWebApiIntentService.class.getSimpleName();

    /** 自身のクラス */
    private static final Class self = AdvertisementWebApiIntentService.class;
	
	/**
	 * Set to false on a code other than 200/304 or a missing file, and to true once complete
	 * finishes.
	 */
	private boolean result = false;
	
    /** コンストラクタ. */
    public AdvertisementWebApiIntentService() {
        // The anonymous Seed subclass fills its fields in an instance initializer, reading the
        // header values that saveResponseInfo stored on earlier runs.
        super(TAG, new Seed() {
            {
                url = EnumURL.AdvertisementInfoListUrl.toString();
                lastModified = MngConfig
                    .getString(EnumConfig.advertisement_download_file_lastmodified);
                eTag = MngConfig
                    .getString(EnumConfig.advertisement_download_file_etag);
            }
        });
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // A new Binder is created only when both the existing binder and the framework's binder
        // are null.
        this.binder = super.onBind(intent);

        if (this.binder == null) {
            this.binder = new Binder();
        }

        return this.binder;
    }

    /**
     * バインダークラス.
     */
    public class Binder extends AbstractIntentService.AbstractBinder {
    }
    
    @Override
    protected void saveResponseInfo(HttpURLConnection conn, Date date) {

    	// Each header is saved only when present, so a previously stored value survives a response
    	// that lacks it.
    	if (conn.getHeaderField(HTTP_HEADER_LAST_MODIFIED) != null) {
    		MngConfig.saveData(EnumConfig.advertisement_download_file_lastmodified, conn.getHeaderField(HTTP_HEADER_LAST_MODIFIED));
        }
    	if (conn.getHeaderField(HTTP_HEADER_ETAG) != null) {
    		MngConfig.saveData(EnumConfig.advertisement_download_file_etag, conn.getHeaderField(HTTP_HEADER_ETAG));
        }
	}

	@Override
	protected void complete(int resultCode, File file) {
		
		do {
			if (resultCode != HttpURLConnection.HTTP_OK && resultCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
				this.result = false;
				break;
			}
			if (file == null || !file.exists()) {
				this.result = false;
				break;
			}
			
			JSONObject hashMapRaw = null;
			
			try {
				// Blank or unparsable stored JSON leaves hashMapRaw null. No entry is reused in
				// that case, and every ad gets dialogShowed false.
				String jsonVal = MngConfig.getString(EnumConfig.advertisement_info_hashmap);
				if (!StringUtil.isBlank(jsonVal)) {
					hashMapRaw = new JSONObject(jsonVal);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Map<String, AdvertisementItemBean> mngHashMap = null;
			if (hashMapRaw != null) {
				mngHashMap = new LinkedHashMap<String, AdvertisementItemBean>();
				mngHashMap.clear();

				AdvertisementItemBean itemBean = null;
				JSONObject item = null;
			    Date nowDate = new Date();
			    Iterator<String> keyIter = hashMapRaw.keys();
			    String keyStr = "";
			    // The next hasNext value is read before the key is processed, so each continue
			    // still advances the loop. An empty object skips the loop entirely.
			    boolean hasNext = keyIter.hasNext();
			    while(hasNext){
			    	try {
			    		keyStr = keyIter.next();
						hasNext = keyIter.hasNext();
			    		
			    		if (!StringUtil.isBlank(keyStr) && hashMapRaw.has(keyStr)) {
							item = hashMapRaw.getJSONObject(keyStr);
							if (item == null) {
							    continue;
							}
							itemBean = AdvertisementItemBean.create(item.toString());
							if (itemBean == null) {
								continue;
							}

							String id = itemBean.getId();
			                if (StringUtil.isBlank(id)) {
			                	continue;
			                }
	
			                Date from = itemBean.getFrom();
			                if (from == null) {
			                    continue;
			                }
			                // An entry is kept only when from ≤ now ≤ to, because compareTo
			                // returns 0 on equal times. For example, from yesterday to tomorrow is
			                // kept, while from tomorrow is dropped.
			                if (nowDate.compareTo(from) < 0) {
			                    continue;
			                }
			                Date to = itemBean.getTo();
			                if (to == null) {
			                    continue;
			                }
			                if (to.compareTo(nowDate) < 0) {
			                    continue;
			                }
	
			                mngHashMap.put(id, itemBean);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    }
			}

			JSONArray ads = null;

			StringBuilder line = null;
			BufferedReader br = null;
			InputStreamReader isr = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				isr = new InputStreamReader(fis);
				br = new BufferedReader(isr);
				line = new StringBuilder();				

				String temp = null;
				do {
					temp = br.readLine();
					// Blank lines are dropped and the remaining lines are joined without line
					// breaks.
					if (temp != null && !temp.equals("")){
						line.append(temp);
					}
				} while (temp != null);
		
			} catch (IOException e) {
				e.printStackTrace();
			} finally 
			{
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (isr != null) {
					try {
						isr.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			JSONObject json = null;
			try {
				String temp = line.toString();
				if (!StringUtil.isBlank(temp)) {
					json = new JSONObject(temp);
					// If "ads" is missing, a JSONException leaves ads null. saveMap then stays
					// null and the stored map is left untouched.
					ads = json.getJSONArray("ads");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ArrayList<JSONObject> ads_arry = null;
			if (ads != null) {
				ads_arry = new ArrayList<JSONObject>();
				ads_arry.clear();
				int len = ads.length();
				String id = "";

				// Items without an id, with a blank id, or without a urls.app object are skipped.
				// A JSONException or IllegalArgumentException skips only the current item.
				for (int i=0; i<len; i++) {
					try {
						JSONObject item = ads.getJSONObject(i);
						if ( !item.has("id") ) {
							continue;
						}
						id = item.getString("id");
						if (StringUtil.isBlank(id)) {
							continue;
						}
						if ( !item.has("urls") ) {
							continue;
						}
							JSONObject urls = item.getJSONObject("urls");
						if (urls == null) {
							continue;
						}
						JSONObject app = null;
						if (urls.has("app")) {
							app = urls.getJSONObject("app");
						}
						if (app == null) {
							continue;
						}

						ads_arry.add(item);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}
			
			Map<String, AdvertisementItemBean> saveMap = null;
			if (ads_arry != null) {
				saveMap = new LinkedHashMap<String, AdvertisementItemBean>();
				saveMap.clear();

				String nodeIdVal = "";
				JSONObject app = null;
				AdvertisementItemBean adItem = null;
				boolean findedFlag = false;
				int orderCnt = 0;
				
				for (int i=0, len=ads_arry.size(); i<len; i++) {
					try {
						JSONObject json2 = ads_arry.get(i);
						
						nodeIdVal = json2.getString("id");
						app = json2.getJSONObject("urls").getJSONObject("app");
						findedFlag = false;
						adItem = null;
						
						// Only entries that survived the date filter are reused. An ad whose
						// stored entry had expired gets a new bean, and its dialogShowed resets to
						// false.
						if (mngHashMap != null && mngHashMap.containsKey(nodeIdVal)) {
							findedFlag = true;
						}
						if (findedFlag) {
							adItem = mngHashMap.get(nodeIdVal);
						} else {
							adItem = AdvertisementItemBean.create();
						}

						// Order is the 1-based count of accepted ads reached so far. For example,
						// the third accepted item gets 3. The count is incremented before the
						// dialog, banner, from and to reads, so an item skipped by one of those
						// reads still consumes a number.
						orderCnt++;
						adItem.setOrder(orderCnt);

						adItem.setId(nodeIdVal);

						boolean dirFlg = false;
						if (findedFlag) {
							dirFlg = adItem.getDialogShowed();
						}
						adItem.setDialogShowed(dirFlg);

						adItem.setDialogUrl(app.getString("dialog"));
						adItem.setBannerUrl(app.getString("banner"));
						adItem.setFrom(json2.getString("from"));
						adItem.setTo(json2.getString("to"));
						
						saveMap.put(nodeIdVal, adItem);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			if (saveMap != null) {
				JSONObject useJson = new JSONObject();
				
				// An empty accepted list still saves "{}", which replaces the stored map.
				if (saveMap.size() > 0) {
					for (Map.Entry e : saveMap.entrySet()) {//MapのentrySetでループ
						try {
							useJson.put((String)e.getKey(), new JSONObject((e.getValue()).toString()));
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
				
				MngConfig.saveData(EnumConfig.advertisement_info_hashmap, useJson.toString());
			}
			
			// Also reached when the file could not be parsed and nothing was saved.
			this.result = true;
			
		} while (false);
	}
	
	public boolean getResult() {
		return this.result;
	}

}
