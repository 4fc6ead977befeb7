/*
 * Runs a free-word search for pages within a catalog and turns the XML reply into one Data record
 * per page group, each carrying its catalog's fields, up to two page slots and the group's hit
 * words. beginExecute builds the request URL from Arg with the search text UTF-8 encoded and
 * copies serviceid into oauthid. checkParameters tests the required strings and the paging values.
 * analyzeDom fills records and appends them through iData(). endExecute reports the result code
 * under oauthid unless the OAuth web dialog is showing.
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
import com.welterel.icata.android.template.xml.SearchCatalogXml;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.xml.AbstractXmlDom1;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GetCatalogpageByFreewordWebapi extends AbstractXmlDom1<GetCatalogpageByFreewordWebapi.Arg, SearchCatalogXml, GetCatalogpageByFreewordWebapi.Data> {

	/* --------------------------------------------------------------------- */
	/* inner class */
	/* --------------------------------------------------------------------- */
	public static class Arg extends AbstractXmlpullDom.Arg {
		/* args */
		public String apiurl = null;
		public String appkey = null;
		public String serviceid = null;
		public String volumeid = null;
		public String webapi_version = null;
		public String searchtext = null;
		/**
		 * catalogid is put into the URL, but unlike the other strings checkParameters does not
		 * test it.
		 */
		public String catalogid = null;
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
		public String pagedisplay = "T";

		/**
		 * gid and the two-slot arrays below hold one page group; slot 0 is the page whose pos is L
		 * and slot 1 any other page, so a two-page spread fills both slots.
		 */
		public int gid = 0;
		public String[] iconurl = { null, null };
		public String[] pageid = { null, null };
		public int[] pids = { 0, 0 };
		public String[] num = { null, null };

		/* hit words as { pre, hit, post } */
		public List<String[]> word = new ArrayList<String[]>();
	}

	/* --------------------------------------------------------------------- */
	/* constructor */
	/* --------------------------------------------------------------------- */
	protected GetCatalogpageByFreewordWebapi() {
		super(Arg.class, SearchCatalogXml.class, Data.class);
	}

	/* --------------------------------------------------------------------- */
	/* override */
	/* --------------------------------------------------------------------- */
	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		try {
			// UTF-8 is a charset every Java platform must support, so the catch branch is not
			// reached in practice; URLEncoder turns spaces into plus signs.
			args().url = EnumURL.GetCatalogpageByFreeword.toOnline(
					args().apiurl,
					DefApp.safeVer(args().webapi_version),
					args().appkey,
					args().volumeid,
					URLEncoder.encode(args().searchtext, "UTF-8"),
					args().catalogid,
					args().offset,
					args().size);
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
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
		assertNoLength("serviceid is null", args().serviceid);
		assertNoLength("volumeid is null", args().volumeid);
		assertNoLength("searchtext is null", args().searchtext);
		assertNoLength("apiurl is null", args().apiurl);
		assertNoLength("appkey is null", args().appkey);
		// The conditions tested are offset below zero and size below one, each paired with a
		// message naming that case; offset 0 with size 1 is the smallest request that meets
		// neither.
		assertTrue("offset is minus", args().offset < 0);
		assertTrue("size is zero", args().size < 1);
	}

	@Override
	protected final void analyzeDom(XmlEnumDom<SearchCatalogXml> dom) {
		iData().setData(new Data());
		while (dom.searchOnce(SearchCatalogXml._response)) {
			// count, rs and ofs are read only for logging; total is the only attribute stored.
			int count = dom.getAttrInt(EnumAttrKey.count);
			int total = dom.getAttrInt(EnumAttrKey.total);
			int rs = dom.getAttrInt(EnumAttrKey.rs);
			int ofs = dom.getAttrInt(EnumAttrKey.ofs);

			LogD("  [カタログ検索] count  :" + count + "<<<");
			LogD("  [カタログ検索] total  :" + total + "<<<");
			LogD("  [カタログ検索] rs     :" + rs + "<<<");
			LogD("  [カタログ検索] ofs    :" + ofs + "<<<");

			// The carry-over after each group does not copy total, so only the first record gets
			// it and every later record keeps 0.
			iData().getData().total = total;
			while (dom.searchNext(SearchCatalogXml._response_catalog)) {
				iData().getData().volumeid = dom.getText(SearchCatalogXml._response_catalog_volumeid);
				iData().getData().catalogid = dom.getText(SearchCatalogXml._response_catalog_id);
				// A fresh map for each catalog keeps catalogs apart, but all records of one
				// catalog share this one map instance, because the carry-over copies the
				// reference.
				iData().getData().specs = new LinkedHashMap<String, String>();
				while (dom.searchNext(SearchCatalogXml._response_catalog_specgroup)) {
					while (dom.searchNext(SearchCatalogXml._response_catalog_specgroup_spec)) {
						if (StringUtil.hasLength(dom.getText(SearchCatalogXml._response_catalog_specgroup_spec_name))) {
							iData().getData().specs.put(
									dom.getText(SearchCatalogXml._response_catalog_specgroup_spec_name),
									dom.getText(SearchCatalogXml._response_catalog_specgroup_spec_value));
						}
					}
				}
				// A found value overwrites the field. When the element is absent, the value
				// carried over from the previous record stays, or the default on the first record,
				// so such a catalog keeps the preceding catalog's pageiconuri and pagedisplay.
				while (dom.searchOnce(SearchCatalogXml._response_catalog_filelink_link_file_pageiconuri)) {
					iData().getData().pageiconuri = dom.getText(SearchCatalogXml._response_catalog_filelink_link_file_pageiconuri);
				}
				while (dom.searchOnce(SearchCatalogXml._response_catalog_catalogview_pagedisplay)) {
					iData().getData().pagedisplay = dom.getText(SearchCatalogXml._response_catalog_catalogview_pagedisplay);
				}
				LogD(" <002> getData().specs        :" + iData().getData().specs + "<<<");
				LogD(" <002> getData().pageiconuri  :" + iData().getData().pageiconuri + "<<<");
				LogD(" <002> getData().pagedisplay  :" + iData().getData().pagedisplay + "<<<");
				// One record is appended per page group, so a catalog with no page group adds no
				// record at all.
				while (dom.searchNext(SearchCatalogXml._response_catalog_pagegroup)) {
					iData().getData().gid = dom.getInt(SearchCatalogXml._response_catalog_pagegroup_groupid);

					while (dom.searchNext(SearchCatalogXml._response_catalog_pagegroup_page)) {
						/* 0: left page, 1: otherwise */
						int lr = "L".equals(dom.getText(SearchCatalogXml._response_catalog_pagegroup_page_pos)) ? 0 : 1;
						iData().getData().pageid[lr] = dom.getText(SearchCatalogXml._response_catalog_pagegroup_page_id);
						iData().getData().pids[lr] = dom.getInt(SearchCatalogXml._response_catalog_pagegroup_page_pid);
						iData().getData().num[lr] = dom.getText(SearchCatalogXml._response_catalog_pagegroup_page_number);

						// iconurl for this slot stays null when the page has no imagelink.
						while (dom.searchOnce(SearchCatalogXml._response_catalog_pagegroup_page_imagelink)) {
							iData().getData().iconurl[lr] = dom.getText(SearchCatalogXml._response_catalog_pagegroup_page_imagelink_icon);
						}
						while (dom.searchOnce(SearchCatalogXml._response_catalog_pagegroup_page_hitword)) {
							// Hit words from every page of the group, left and right alike, go
							// into the one list in document order.
							while (dom.searchNext(SearchCatalogXml._response_catalog_pagegroup_page_hitword_word)) {
								iData().getData().word.add(new String[] {
									dom.getText(SearchCatalogXml._response_catalog_pagegroup_page_hitword_word_pre),
									dom.getText(SearchCatalogXml._response_catalog_pagegroup_page_hitword_word_hit),
									dom.getText(SearchCatalogXml._response_catalog_pagegroup_page_hitword_word_post)
								});
							}
						}
					}

					// The group's record is appended, and a new record starts with the catalog
					// fields copied across so the next group of the same catalog keeps them; gid,
					// the page slots and the word list start empty.
					iData().addData();
					iData().setData(new Data());
					iData().getData().volumeid = iData().getLast().volumeid;
					iData().getData().catalogid = iData().getLast().catalogid;
					iData().getData().specs = iData().getLast().specs;
					iData().getData().pageiconuri = iData().getLast().pageiconuri;
					iData().getData().pagedisplay = iData().getLast().pagedisplay;
				}
			}
		}

		// The count set here is the number of page-group records appended, not the count attribute
		// from the response.
		setResult(iData().getList());
		setCount(iData().getSize());
	}

}
