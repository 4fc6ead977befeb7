/*
 * Fetches a catalog's page list, index tree and view settings as JSON from an online URL built
 * from the Arg fields, and turns the stream of keys into three kinds of record. analyzeTag is
 * called once per key with start, end and value flags. A start of a page, category-node or catalog
 * key creates a fresh Data1, Data2 or Data3 in its holder, and value keys fill fields of the
 * object currently in that holder. The end key returns the finished object to the base class, so
 * each holder keeps only the one record that is open.
 */
package com.welterel.icata.android.json.catalog;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractJsonCallback3;
import com.welterel.icata.android.operation.gson.AbstractGsonCallback;
import com.welterel.icata.android.template.json.CatalogIndexJson;

/**
 * 摘要      : カタログのページ情報、INDEX情報、表示形式を取得する<br/>
 */
public class GetCatalogpageInfoGson
		extends
			AbstractJsonCallback3<GetCatalogpageInfoGson.Arg, CatalogIndexJson, GetCatalogpageInfoGson.Data1, GetCatalogpageInfoGson.Data2, GetCatalogpageInfoGson.Data3> {

	protected GetCatalogpageInfoGson() {
		super(Arg.class, CatalogIndexJson.class, Data1.class, Data2.class, Data3.class);
	}

	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// The WebAPI version passes through DefApp.safeVer before it joins apiurl, appkey,
		// volumeid and catalogid in the request URL.
		args().url = EnumURL.GetCatalogpageInfoJson.toOnline(//
				args().apiurl, DefApp.safeVer(args().webapi_version),//
				args().appkey, args().volumeid, args().catalogid);
		// The service ID doubles as the OAuth ID for this request.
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
	 * catalog_page をData1、catalog_catalogcategory_node をData2、
	 * catalog の catalogview をData3 に格納する。<br/>
	 * 要素の終了時に格納済みのデータを返す。
	 */
	@Override
	protected Object analyzeTag(CatalogIndexJson key, //
			boolean isStart, boolean isEnd, boolean isObject, boolean hasValue) {
		// Keys without a case fall through to the final null, as do start and value events of
		// container keys and end events of field keys.
		switch (key) {
		case _catalog_page:
			if (isStart) {
				iData1().setData(new Data1());
			} else if (isEnd) {
				// Returning the object hands back a completed page record; all other calls return
				// null.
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
		case _catalog_catalogcategory_node:
			if (isStart) {
				iData2().setData(new Data2());
			} else if (isEnd) {
				return iData2().getData();
			}
			break;
		case _catalog_catalogcategory_node_order:
			if (hasValue) {
				// The order is read as a long and narrowed to int, and it stays -1 when no value
				// arrives.
				iData2().getData().i_no = (int) getLong();
			}
			break;
		case _catalog_catalogcategory_node_id:
			if (hasValue) {
				iData2().getData().indexid = getString();
			}
			break;
		case _catalog_catalogcategory_node_clevel:
			if (hasValue) {
				// The depth is narrowed from long to int in the same way and defaults to -1.
				iData2().getData().clevel = (int) getLong();
			}
			break;
		case _catalog_catalogcategory_node_name:
			if (hasValue) {
				iData2().getData().indexname = getString();
			}
			break;
		case _catalog_catalogcategory_node_nodeend:
			if (hasValue) {
				iData2().getData().nodeend = getString();
			}
			break;
		case _catalog_catalogcategory_node_pagelink_id:
			// 最初のページリンクIDのみ保持
			if (hasValue && iData2().getData().pagelink.length() < 1) {
				iData2().getData().pagelink = getString();
			}
			break;
		case _catalog:
			if (isStart) {
				iData3().setData(new Data3());
			} else if (isEnd) {
				// The catalog-view record is returned once the top-level catalog key closes.
				return iData3().getData();
			}
			break;
		case _catalog_catalogview_pagedisplay:
			if (hasValue) {
				iData3().getData().pagedisplay = getString();
			}
			break;
		}

		return null;
	}

	//////////////////////////////////////
	// 引数定義クラス、結果データ保持クラス

	/** カタログページ情報取得の引数 */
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
			// -1 marks a parent or group id that the JSON did not supply.
			pid = -1;
			gid = -1;
		}
	}

	/** index取得用データ格納クラス */
	public static class Data2 {
		public int i_no; //　出現順
		public String indexid; //　INDEX ID
		public int clevel; //　階層の深さ
		public String indexname; //　INDEX名
		public String nodeend; //　INDEX用ページグループ
		public String pagelink = ""; //　ページリンクID
		{
			// -1 marks an order or depth that the node did not supply.
			i_no = -1;
			clevel = -1;
		}
	}

	/** catalogview タグ情報 */
	public static class Data3 {
		/**
		 * "T" stays when catalogview carries no pagedisplay value.
		 */
		public String pagedisplay = "T";
	}
}
