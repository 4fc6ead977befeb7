/*
 * Calls the catalog page info web API and turns its XML reply into three kinds of records: one per
 * page (Data1), one per catalog category node (Data2) and one summary per catalog (Data3).
 * beginExecute builds the request URL and OAuth ID from the Arg fields, and checkParameters
 * asserts the required ones. analyzeTag then handles each tag event: a start tag creates a fresh
 * record, text and attribute events fill it, and the end tag returns it. Page end and image tags
 * also add to the summary held in iData3, so they rely on the catalog start tag having created
 * that summary first.
 */
package com.welterel.icata.android.xml.download;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.CatalogIndexXml;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.xml.AbstractXmlCallback3;

import java.util.Set;

/**
 * WebAPI 目次ページ情報 取得ウェブＡＰＩ
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class GetCatalogpageInfoDownloadWebApi extends AbstractXmlCallback3<GetCatalogpageInfoDownloadWebApi.Arg, CatalogIndexXml, GetCatalogpageInfoDownloadWebApi.Data1, GetCatalogpageInfoDownloadWebApi.Data2, GetCatalogpageInfoDownloadWebApi.Data3> {
	
	// Passes the argument, tag enum and three record classes to the base so it can create and type
	// them.
	protected GetCatalogpageInfoDownloadWebApi() {
		super(Arg.class, CatalogIndexXml.class, Data1.class, Data2.class, Data3.class);
	}
	
	//--------------------------------------------------
	// Argument
	//--------------------------------------------------
	public static class Arg extends AbstractXmlpullCallback.Arg {

		/**
		 * Service ID; it is copied into every page and node record and reused as the OAuth ID in
		 * beginExecute.
		 */
		public String serviceid = null;

		public String volumeid = null;

		public String catalogid = null;

		public String appkey = null;
		
		public String apiurl = null;

		/**
		 * Bookmarked group IDs; a page whose gid is in this set gets isbookmark true, and when the
		 * set is null no page does.
		 */
		public Set<Integer> bookmarks = null;
		
		/**
		 * Passed through DefApp.safeVer when the URL is built; checkParameters does not check it.
		 */
		public String webapi_version = null;

	}
	
	//--------------------------------------------------
	// Data
	//--------------------------------------------------
	public static class Data1 {
		/**
		 * One page record; status starts as WAIT, and the icon, prev and tablet sizes must each be
		 * at least 1 or parsing throws.
		 */
		public int gid;
		public int pid;
		public boolean isbookmark;
		public int status;
		public String serviceid;
		public String volumeid;
		public String catalogid;
		public String pageid;
		public String fileid;
		public String pagename;
		public String pos;
		public String iconuri;
		public long iconsize;
		public double iconwidth;
		public double iconheight;
		public String prevuri;
		public long prevsize;
		public double prevwidth;
		public double prevheight;
		public String tableturi;
		public long tabletsize;
		public double tabletwidth;
		public double tabletheight;
		public String origuri;
		public long origsize;
		public double origwidth;
		public double origheight;
	}
	
	// One category node record; pagelink keeps only the first page link ID met inside the node.
	public static class Data2 {
		public int i_no;
		public int clevel;
		public String serviceid;
		public String volumeid;
		public String catalogid;
		public String indexid;
		public String indexname;
		public String nodeend;
		public String pagelink;
	}
	
	// Summary for the whole catalog; pagecount and size grow as pages end and image sizes arrive,
	// and firstpos stays "R" until a page with pid 1 supplies its pos.
	public static class Data3 {
		public int pagecount;
		public long size;
		public String adddate;
		public String updatedate;
		public String firstpos;
		public String lastcheckdate;
		public boolean isdeleted;
		public boolean isupdated;
		public boolean isdownloadedbookmark;
		public String pagedisplay;
		public int extra;
	}
	
	public static class Data4 {
		public int pagecount;
		public long size;
		public String adddate;
		public String updatedate;
		public String firstpos;
		public String lastcheckdate;
		public boolean isdeleted;
		public boolean isupdated;
		public boolean isdownloadedbookmark;
		public String pagedisplay;
		public int extra;
	}
	
	//--------------------------------------------------
	// Method
	//--------------------------------------------------
	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		// The base setup runs first, then url and oauthid are overwritten with values derived from
		// the other argument fields.
		super.beginExecute();

		//---------- リクエストURL
		args().url = EnumURL.GetCatalogpageInfo.toLocal(args().apiurl, 
				DefApp.safeVer(args().webapi_version), args().appkey, args().volumeid, args().catalogid);

		//---------- 認証ＩＤ
		args().oauthid = args().serviceid;
	}

	@Override
	protected void endExecute() throws Exception {
		super.endExecute();

		// When the ServiceOAuthWeb dialog is not showing, the response code is stored in
		// BeanSD.resCode and sent with the oauthid in an AccTokenExpired message.
		if (!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) {
			BeanSD.resCode = getResCode();
			MngMsg.sendObject(EnumMsg.AccTokenExpired, args().oauthid, getResCode());
		}
	}
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		// These five fields are checked in this order, so a failure names the first empty one;
		// webapi_version and bookmarks are not checked.
		assertNoLength("appkey is null", args().appkey);
		assertNoLength("apiurl is null", args().apiurl);
		assertNoLength("serviceid is null", args().serviceid);
		assertNoLength("volumeid is null", args().volumeid);
		assertNoLength("catalogid is null", args().catalogid);
	}

	@Override
	protected Object analyzeTag(CatalogIndexXml tag, boolean isStart, boolean isEnd, boolean isAttribute, boolean isText) throws AppException {
		// Only the end events of page, category node and catalog tags return a record; every other
		// event, and any tag not listed, reaches the final return null.
		switch (tag) {
		case _response_catalog_page:
		{
			if (isStart) {
				// A new Data1 at each page start means fields the reply leaves out keep Java
				// defaults (0, false, null) rather than values from the previous page.
				iData1().setData(new Data1());

				//---------- サービスＩＤ
				iData1().getData().serviceid = args().serviceid;

				//---------- 雑誌ＩＤ
				iData1().getData().volumeid = args().volumeid;

				//---------- 目次ＩＤ
				iData1().getData().catalogid = args().catalogid;

				//---------- 状況（待機中）
				iData1().getData().status = DefDownload.Status.WAIT.value();
			}
			else if (isEnd) {
				//--------------------------------------------------------------------------
				// ブックマークで存在したら、true
				//--------------------------------------------------------------------------
				iData1().getData().isbookmark = (args().bookmarks != null && args().bookmarks.contains(iData1().getData().gid)) ? true : false;
				
				// With bookmarks {3, 7}, a page with gid 7 gets isbookmark true and one with gid 5
				// gets false. Only a page with pid 1 sets firstpos; if several have pid 1, the
				// last one wins.
				if (iData1().getData().pid == 1) {
					//---------- 目次一覧：最初のページ位置
					iData3().getData().firstpos = iData1().getData().pos;
				}
				
				//---------- ページ数（1つ加算）
				iData3().getData().pagecount++;
				
				// The record is returned only after pagecount is incremented, so the summary
				// already counts this page.
				return iData1().getData();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_page_id:
		{
			if (isText) {
				iData1().getData().pageid = getText();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_page_number:
		{
			if (isText) {
				iData1().getData().pagename = getText();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_page_pid:
		{
			if (isText) {
				iData1().getData().pid = getInt();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_page_groupid:
		{
			if (isText) {
				iData1().getData().gid = getInt();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_page_pos:
		{
			if (isText) {
				iData1().getData().pos = getText();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_page_imagelink_id:
		{
			if (isText) {
				iData1().getData().fileid = getText();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_page_imagelink_icon:
		{
			if (isText) {
				iData1().getData().iconuri = FormatUtil.url2params(getText(), DefApp.URL_REQ_PARAM_LOCAL);
			}
			else {
			}

			// Text and attribute events are tested separately, not as else-if, so one call
			// carrying both fills the URL and the size. A filesize below 1 throws BadParameters
			// and stops the parse.
			if (isAttribute) {
				iData1().getData().iconsize   = getAttrInt(EnumAttrKey.filesize);
				iData1().getData().iconwidth  = getAttrDouble(EnumAttrKey.width);
				iData1().getData().iconheight = getAttrDouble(EnumAttrKey.height);
				
				// Example: icon 1200, prev 3400 and tablet 8000 bytes raise the summary size by
				// 12600 in total, while the orig size is never added.
				if (iData1().getData().iconsize < 1) {
					throw ExceptionUtil.makeApp(EnumError.BadParameters);
				}
				
				//---------- サイズ加算
				iData3().getData().size += iData1().getData().iconsize;
			}
			else {
			}
		}
		break;
			
		case _response_catalog_page_imagelink_prev:
		{
			if (isText) {
				iData1().getData().prevuri = FormatUtil.url2params(getText(), DefApp.URL_REQ_PARAM_LOCAL);
			}
			else {
			}

			if (isAttribute) {
				iData1().getData().prevsize   = getAttrInt(EnumAttrKey.filesize);
				iData1().getData().prevwidth  = getAttrDouble(EnumAttrKey.width);
				iData1().getData().prevheight = getAttrDouble(EnumAttrKey.height);
				
				if (iData1().getData().prevsize < 1) {
					throw ExceptionUtil.makeApp(EnumError.BadParameters);
				}
				
				//---------- サイズ加算
				iData3().getData().size += iData1().getData().prevsize;
			}
			else {
			}
		}
		break;
			
		case _response_catalog_page_imagelink_tablet:
		{
			if (isText) {
				iData1().getData().tableturi = FormatUtil.url2params(getText(), DefApp.URL_REQ_PARAM_LOCAL);
			}
			else {
			}

			if (isAttribute) {
				iData1().getData().tabletsize   = getAttrInt(EnumAttrKey.filesize);
				iData1().getData().tabletwidth  = getAttrDouble(EnumAttrKey.width);
				iData1().getData().tabletheight = getAttrDouble(EnumAttrKey.height);
				
				if (iData1().getData().tabletsize < 1) {
					throw ExceptionUtil.makeApp(EnumError.BadParameters);
				}
				
				//---------- サイズ加算
				iData3().getData().size += iData1().getData().tabletsize;
			}
			else {
			}
		}
		break;
			
		case _response_catalog_page_imagelink_orig:
		{
			if (isText) {
				iData1().getData().origuri = FormatUtil.url2params(getText(), DefApp.URL_REQ_PARAM_LOCAL);
			}
			else {
			}

			if (isAttribute) {
				// オリジナル画像はサイズ検証・加算の対象外
				iData1().getData().origsize   = getAttrInt(EnumAttrKey.filesize);
				iData1().getData().origwidth  = getAttrDouble(EnumAttrKey.width);
				iData1().getData().origheight = getAttrDouble(EnumAttrKey.height);
			}
			else {
			}
		}
		break;
			
		case _response_catalog_catalogcategory_node:
		{
			if (isStart) {
				// A new Data2 at each node start resets pagelink to null, so the first-link rule
				// below applies per node.
				iData2().setData(new Data2());

				//---------- サービスＩＤ
				iData2().getData().serviceid = args().serviceid;

				//---------- 雑誌ＩＤ
				iData2().getData().volumeid = args().volumeid;

				//---------- 目次ＩＤ
				iData2().getData().catalogid = args().catalogid;
			}
			else if (isEnd) {
				return iData2().getData();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_catalogcategory_node_order:
		{
			if (isText) {
				iData2().getData().i_no = getInt();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_catalogcategory_node_id:
		{
			if (isText) {
				iData2().getData().indexid = getText();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_catalogcategory_node_clevel:
		{
			if (isText) {
				iData2().getData().clevel = getInt();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_catalogcategory_node_name:
		{
			if (isText) {
				iData2().getData().indexname = getText();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_catalogcategory_node_nodeend:
		{
			if (isText) {
				iData2().getData().nodeend = getText();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_catalogcategory_node_pagelink_id:
		{
			if (isText) {
				// With page link IDs "p10" then "p11" in one node, pagelink stays "p10" because
				// the second one finds it already has length.
				if (!StringUtil.hasLength(iData2().getData().pagelink)) {	// 1件目を登録
					iData2().getData().pagelink = getText();
				}
			}
			else {
			}
		}
		break;
			
		case _response_catalog:
		{
			if (isStart) {
				// Summary defaults: firstpos "R" and pagedisplay "T" hold unless a pid 1 page or a
				// pagedisplay tag replaces them, and lastcheckdate is the parse time in yyyy/MM/dd
				// HH:mm:ss.
				iData3().setData(new Data3());
				
				//---------- ページ数
				iData3().getData().pagecount = 0;
				
				//---------- サイズ
				iData3().getData().size = 0;

				//---------- 最初のページ位置
				iData3().getData().firstpos = "R";
				
				//---------- 最終チェック年月日
				iData3().getData().lastcheckdate = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
				
				//---------- 削除されたかどうか
				iData3().getData().isdeleted = false;

				//---------- 更新されたかどうか
				iData3().getData().isupdated = false;
				
				//---------- ブックマークデータをダウンロードしたかの状態
				iData3().getData().isdownloadedbookmark = false;

				//---------- ページ表示
				iData3().getData().pagedisplay = "T";
			}
			else if (isEnd) {
				// The returned summary holds the counts and sizes added by the pages parsed since
				// the catalog start created it.
				return iData3().getData();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_adddate:
		{
			if (isText) {
				iData3().getData().adddate = getText();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_updatedate:
		{
			if (isText) {
				iData3().getData().updatedate = getText();
			}
			else {
			}
		}
		break;
			
		case _response_catalog_catalogview_pagedisplay:
		{
			if (isText) {
				// Replaces the "T" default only when this tag delivers a text event.
				iData3().getData().pagedisplay = getText();
			}
			else {
			}
		}
		break;
			
		}
		
		// Null means this event finished no record.
		return null;
	}
}
