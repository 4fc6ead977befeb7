/*
 * Runs a paged free-word catalog search against the web API and turns the XML reply into one Data
 * record per catalog element. beginExecute builds the request URL from Arg and copies serviceid
 * into oauthid. checkParameters tests the required strings and the paging values. analyzeDom walks
 * the response, fills the record in progress and appends it to the list held by iData().
 * endExecute reports the result code under oauthid unless the OAuth web dialog is showing.
 */
package com.welterel.icata.android.xml.search;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullDom;
import com.welterel.icata.android.operation.xmlpull.XmlEnumDom;
import com.welterel.icata.android.template.xml.SearchVolumeXml;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.xml.AbstractXmlDom1;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetCatalogByPagefreewordWebapi extends AbstractXmlDom1<GetCatalogByPagefreewordWebapi.Arg, SearchVolumeXml, GetCatalogByPagefreewordWebapi.Data> {

	/* --------------------------------------------------------------------- */
	/* inner class */
	/* --------------------------------------------------------------------- */
	public static class Arg extends AbstractXmlpullDom.Arg {
		/* args */
		public String apiurl = null;
		public String appkey = null;
		public String serviceid = null;
		public String volumeid = null;
		public String searchtext = null;
		public String webapi_version = null;
		public int offset = 0;
		public int size = 0;
	}

	/* --------------------------------------------------------------------- */
	/* inner class */
	/* --------------------------------------------------------------------- */
	public static class Data {
		public int total = 0;
		public String volumeid = null;
		public String catalogid = null;
		public Map<String, String> specs = null;
		public String pageiconuri = null;
		/**
		 * Default for a catalog with no pagedisplay element; analyzeDom overwrites it only when
		 * that element is found.
		 */
		public String pagedisplay = "T";
	}

	/* --------------------------------------------------------------------- */
	/* constructor */
	/* --------------------------------------------------------------------- */
	protected GetCatalogByPagefreewordWebapi() {
		super(Arg.class, SearchVolumeXml.class, Data.class);
	}

	/* --------------------------------------------------------------------- */
	/* override */
	/* --------------------------------------------------------------------- */
	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// The search text is URL-encoded through AppUtil before it goes into the URL, and
		// webapi_version goes through DefApp.safeVer; the other values are passed as given.
		args().url = EnumURL.GetCatalogByPagefreeword.toOnline(
				args().apiurl,
				DefApp.safeVer(args().webapi_version),
				args().appkey,
				args().volumeid,
				AppUtil.url2encode(args().searchtext),
				args().offset,
				args().size);
		// oauthid takes serviceid, so endExecute sends the result code under that same id.
		args().oauthid = args().serviceid;
	}

	@Override
	protected void endExecute() throws Exception {
		super.endExecute();
		// While the OAuth web dialog is not showing, the result code is stored in BeanSD.resCode
		// and sent with an AccTokenExpired message, whatever the code's value.
		if (!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) {
			BeanSD.resCode = getResCode();
			MngMsg.sendObject(EnumMsg.AccTokenExpired, args().oauthid,
					getResCode());
		}
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("apiurl is null", args().apiurl);
		assertNoLength("appkey is null", args().appkey);
		assertNoLength("serviceid is null", args().serviceid);
		assertNoLength("volumeid is null", args().volumeid);
		assertNoLength("searchtext is null", args().searchtext);
		// The conditions tested are offset below zero and size below one, each paired with a
		// message naming that case; offset 0 with size 1 is the smallest request that meets
		// neither.
		assertTrue("offset is minus", args().offset < 0);
		assertTrue("size is zero", args().size < 1);
	}

	@Override
	protected final void analyzeDom(XmlEnumDom<SearchVolumeXml> dom) {
		// Records are appended only by addData inside the catalog loop, so a reply with no catalog
		// element appends nothing.
		iData().setData(new Data());
		while (dom.searchOnce(SearchVolumeXml._response)) {
			// count, rs and ofs are read only for logging; total is the only attribute stored.
			int count = dom.getAttrInt(EnumAttrKey.count);
			int total = dom.getAttrInt(EnumAttrKey.total);
			int rs = dom.getAttrInt(EnumAttrKey.rs);
			int ofs = dom.getAttrInt(EnumAttrKey.ofs);

			LogD("  [カタログ検索] count  :" + count + "<<<");
			LogD("  [カタログ検索] total  :" + total + "<<<");
			LogD("  [カタログ検索] rs     :" + rs + "<<<");
			LogD("  [カタログ検索] ofs    :" + ofs + "<<<");

			// total goes onto the record in progress, which becomes the first catalog's record if
			// a catalog follows.
			iData().getData().total = total;
			while (dom.searchNext(SearchVolumeXml._response_catalog)) {
				iData().getData().volumeid = dom.getText(SearchVolumeXml._response_catalog_volumeid);
				iData().getData().catalogid = dom.getText(SearchVolumeXml._response_catalog_id);
				// A fresh map for each catalog keeps catalogs from sharing specs. LinkedHashMap
				// keeps document order, and a repeated name replaces the earlier value in its
				// first slot: names A, B, A give {A=third value, B=second value}.
				iData().getData().specs = new LinkedHashMap<String, String>();
				LogD("<001> getData().catalogid     :" + iData().getData().catalogid + "<<<");
				while (dom.searchNext(SearchVolumeXml._response_catalog_specgroup)) {
					while (dom.searchNext(SearchVolumeXml._response_catalog_specgroup_spec)) {
						// Specs whose name fails the hasLength check are skipped; the value itself
						// is not checked.
						if (StringUtil.hasLength(dom.getText(SearchVolumeXml._response_catalog_specgroup_spec_name))) {
							iData().getData().specs.put(
									dom.getText(SearchVolumeXml._response_catalog_specgroup_spec_name),
									dom.getText(SearchVolumeXml._response_catalog_specgroup_spec_value));
						}
					}
				}
				// When several matches occur the last text wins; with none, the field keeps what
				// the record in progress already holds.
				while (dom.searchOnce(SearchVolumeXml._response_catalog_filelink_link_file_pageiconuri)) {
					iData().getData().pageiconuri = dom.getText(SearchVolumeXml._response_catalog_filelink_link_file_pageiconuri);
				}
				while (dom.searchOnce(SearchVolumeXml._response_catalog_catalogview_pagedisplay)) {
					iData().getData().pagedisplay = dom.getText(SearchVolumeXml._response_catalog_catalogview_pagedisplay);
				}
				LogD("    <003> getData().specs       :" + iData().getData().specs + "<<<");
				LogD("    <003> getData().pageiconuri :" + iData().getData().pageiconuri + "<<<");
				LogD("    <003> getData().pagedisplay :" + iData().getData().pagedisplay + "<<<");
				// After each catalog the record is appended and a new one started; chainAll is
				// then given the appended record and the new one.
				iData().addData();
				iData().setData(new Data());
				BeanUtil.chainAll(iData().getLast(), iData().getData());
			}
		}

		// The count set here is the number of appended records, not the count attribute from the
		// response.
		setResult(iData().getList());
		setCount(iData().getSize());
	}

}
