/*
 * Fetches a catalog's pages and view settings from the same online URL as GetCatalogpageInfoGson.
 * Its switch handles only page entries and the catalog view, so it has no index record. analyzeTag
 * creates a Data1 or Data2 when a page or catalog key starts, fills the current object from value
 * keys, and returns that object when the key ends; every other call returns null. Arg validation
 * and URL building match GetCatalogpageInfoGson.
 */
package com.welterel.icata.android.json.catalog;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractJsonCallback2;
import com.welterel.icata.android.operation.gson.AbstractGsonCallback;
import com.welterel.icata.android.template.json.CatalogPageJson;

/**
 * 摘要      : カタログのページ情報と表示形式を取得する<br/>
 */
public class GetCatalogpagePageGson
		extends
			AbstractJsonCallback2<GetCatalogpagePageGson.Arg, CatalogPageJson, GetCatalogpagePageGson.Data1, GetCatalogpagePageGson.Data2> {

	protected GetCatalogpagePageGson() {
		super(Arg.class, CatalogPageJson.class, Data1.class, Data2.class);
	}

	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// The endpoint is GetCatalogpageInfoJson, and the version is passed through DefApp.safeVer
		// before the other Arg parts are added.
		args().url = EnumURL.GetCatalogpageInfoJson.toOnline(//
				args().apiurl, DefApp.safeVer(args().webapi_version),//
				args().appkey, args().volumeid, args().catalogid);
		// The service ID serves as the OAuth ID.
		args().oauthid = args().serviceid;
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("apiurl is null", args().apiurl);
		assertNoLength("appkey is null", args().appkey);
		assertNoLength("serviceid is null", args().serviceid);
		assertNoLength("volumeid is null", args().volumeid);
		assertNoLength("catalogid is null", args().catalogid);
	}

	/**
	 * catalog_page をData1、catalog の catalogview をData2 に格納する。<br/>
	 * 要素の終了時に格納済みのデータを返す。
	 */
	@Override
	protected Object analyzeTag(CatalogPageJson key, //
			boolean isStart, boolean isEnd, boolean isObject, boolean hasValue) {
		// Only start and end events of _catalog_page and _catalog, and value events of the listed
		// fields, change anything; all other events return null.
		switch (key) {
		case _catalog_page:
			if (isStart) {
				iData1().setData(new Data1());
			} else if (isEnd) {
				return iData1().getData();
			}
			break;
		case _catalog_page_id:
			if (hasValue) {
				iData1().getData().pageid = getString();
			}
			break;
		case _catalog_page_number:
			if (hasValue) {
				iData1().getData().pagename = getString();
			}
			break;
		case _catalog_page_pid:
			if (hasValue) {
				// pid and gid are read as int and keep their -1 default when the key has no value.
				iData1().getData().pid = getInt();
			}
			break;
		case _catalog_page_groupid:
			if (hasValue) {
				iData1().getData().gid = getInt();
			}
			break;
		case _catalog_page_pos:
			if (hasValue) {
				iData1().getData().pos = getString();
			}
			break;
		case _catalog_page_imagelink_icon_uri:
			if (hasValue) {
				iData1().getData().icon = getString();
			}
			break;
		case _catalog_page_imagelink_prev_uri:
			if (hasValue) {
				iData1().getData().prev = getString();
			}
			break;
		case _catalog_page_imagelink_prev_width:
			if (hasValue) {
				// Preview width and height are read as doubles and stay 0 when absent.
				iData1().getData().width = getDouble();
			}
			break;
		case _catalog_page_imagelink_prev_height:
			if (hasValue) {
				iData1().getData().height = getDouble();
			}
			break;
		case _catalog_page_imagelink_tablet_uri:
			if (hasValue) {
				iData1().getData().tablet = getString();
			}
			break;
		case _catalog:
			if (isStart) {
				iData2().setData(new Data2());
			} else if (isEnd) {
				// The finished catalog-view record is handed back when the catalog key closes.
				return iData2().getData();
			}
			break;
		case _catalog_catalogview_pagedisplay:
			if (hasValue) {
				iData2().getData().pagedisplay = getString();
			}
			break;
		}

		return null;
	}

	//////////////////////////////////////
	// 引数定義クラス、結果データ保持クラス

	/** カタログページ取得の引数 */
	public static class Arg
			extends AbstractGsonCallback.Arg {
		/** アプリケーションキー */
		public String appkey = null;
		/** APIサービスURL */
		public String apiurl = null;
		/** サービスID */
		public String serviceid = null;
		/** ボリュームID */
		public String volumeid = null;
		/** カタログID */
		public String catalogid = null;
		/** WebAPI バージョン情報 */
		public String webapi_version = null;
	}

	/** 実際のデータ戻り用クラス */
	public static class Data1 {
		public String pageid = null; //　ページID
		public String pagename = null; //　ページ名
		public int pid; //　親カタログページID
		public int gid; //　ページグループID
		public String pos; //　位置
		public String icon; //　アイコン画像
		public String prev; //　プレビュー画像
		public String tablet; //　タブレット用資料
		public double width = 0; //　ページ幅
		public double height = 0; //　ページ高
		{
			// -1 is the default for parent and group ids that are absent from the JSON.
			pid = -1;
			gid = -1;
		}
	}

	/** catalogview タグ情報 */
	public static class Data2 {
		/**
		 * "T" is kept when no pagedisplay value arrives.
		 */
		public String pagedisplay = "T";
	}
}
