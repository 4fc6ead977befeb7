/*
 * Requests one page of catalogs in a category and turns the XML reply into CatalogListBean.Data
 * records. beginExecute builds the request URL from the Arg fields and sets oauthid from
 * serviceid. analyzeTag then receives each tag event and keeps one record under construction in
 * iData(); text events fill that record and the catalog end tag hands it back. endExecute stores
 * the result code in BeanSD.resCode and posts it with the service id under
 * EnumMsg.AccTokenExpired.
 */
package com.welterel.icata.android.xml.category;

import com.welterel.icata.android.bean.CatalogListBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.CatalogListXml;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.xml.AbstractXmlCallback1;

import java.util.LinkedHashMap;

public class GetCatalogByCategoryWebapi extends AbstractXmlCallback1<GetCatalogByCategoryWebapi.Arg,CatalogListXml,CatalogListBean.Data> {
	
	protected GetCatalogByCategoryWebapi() { super(GetCatalogByCategoryWebapi.Arg.class,CatalogListXml.class,CatalogListBean.Data.class); }
	
	public static
	class Arg extends AbstractXmlpullCallback.Arg {
		public String serviceid     =null;
		public String volumeid      =null;
		public String categoryid     = null;
		public String apiurl        =null;
		public String appkey        =null;
		public String webapi_version = null;
		public int offset = 0;
		public int size = 0;
	}

	@Override
	protected void beginExecute() throws AppException, AppSystemException{
		super.beginExecute();
		// The URL is built from apiurl, the version after DefApp.safeVer, appkey, volumeid,
		// categoryid, offset and size, in that argument order; oauthid reuses serviceid rather
		// than having a field of its own.
		args().url = EnumURL.GetCatalogByCategory.toOnline(args().apiurl, DefApp.safeVer(args().webapi_version), args().appkey, args().volumeid, args().categoryid, args().offset, args().size);
		args().oauthid = args().serviceid;
	}
	@Override protected void endExecute() throws Exception {
		super.endExecute();
		BeanSD.resCode = getResCode();
		MngMsg.sendObject(EnumMsg.AccTokenExpired, args().serviceid, getResCode());
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("apiurl is null", args().apiurl);
		assertNoLength("appkey is null", args().appkey);
		assertNoLength("serviceid is null", args().serviceid);
		assertNoLength("volumeid is null", args().volumeid);
		// The condition size < 1 goes with the message "size is zero" but also matches negative
		// sizes, so both 0 and -5 fall under it.
		assertTrue("offset is minus", args().offset < 0);
		assertTrue("size is zero", args().size < 1);
	}
	@Override
	protected CatalogListBean.Data analyzeTag(CatalogListXml xml, boolean isStart, boolean isEnd, boolean isAttr, boolean isText) {
		switch (xml) {
			case _response_catalog:
				if (isStart) {	// tag start: reset the record
					// Each catalog gets a new record and a fresh LinkedHashMap for specs, so spec
					// pairs from the previous catalog never carry over. pagedisplay starts as "T"
					// and keeps that value unless a pagedisplay text event arrives.
					iData().setData(new CatalogListBean.Data());
					iData().getData().catalogid = null;
					iData().getData().specs = new LinkedHashMap<String,String>();
					iData().getData().filename = null;
					iData().getData().iconuri = null;
					iData().getData().pageiconuri = null;
					iData().getData().pagedisplay = "T";
				}
				else if (isEnd)		// tag end: the movie page icon takes precedence
				{
					if(StringUtil.hasLength(iData().getData().movie_pageiconuri)){
						iData().getData().pageiconuri = iData().getData().movie_pageiconuri;
					}
					// A record is returned only at the end tag of the catalog element. Every other case
					// falls through to null.
					return iData().getData();
				}
				break;

			case _response_catalog_id:
				if(isText)		{iData().getData().catalogid = getText();}
				break;

			//spec_map(n/v)
			case _response_catalog_specgroup_spec:
				// Each spec element resets its name to null and its value to an empty string. A
				// spec with a name but no value text is therefore stored with an empty value
				// instead of the previous spec's value.
				if(isStart){
					setTag(CatalogListXml._response_catalog_specgroup_spec_name, null);
					setTag(CatalogListXml._response_catalog_specgroup_spec_value, "");
				}
				if(isEnd) {
					// A spec with no name text is dropped. Repeated names collide as map keys: two
					// specs named "a" with values "1" then "2" leave one entry, "a" to "2", at the
					// first entry's position, because LinkedHashMap keeps insertion order when a
					// value is replaced.
					if(StringUtil.hasLength(getTagText(CatalogListXml._response_catalog_specgroup_spec_name))){
						iData().getData().specs.put((String) getTag(CatalogListXml._response_catalog_specgroup_spec_name),
								(String) getTag(CatalogListXml._response_catalog_specgroup_spec_value));
					}
			    }
				break;
			case _response_catalog_specgroup_spec_name:
				// The text is kept with setTag so that the spec end tag can read it back through
				// getTag and getTagText.
				if(isText)		{	setTag(getText());
				}
             break;
			case _response_catalog_specgroup_spec_value:
				if(isText) 		{	setTag(getText());
				}
				break;
			case _response_catalog_filelink_link_file_name:
				if(isText)		{iData().getData().filename = getText();}
				break;

			case _response_catalog_filelink_link_file_iconuri:
				if(isText)		{iData().getData().iconuri = getText();}
				break;

			case _response_catalog_filelink_link_file_pageiconuri:
				if(isText)		{iData().getData().pageiconuri = getText();}
				break;

			case _response_catalog_adddate:
				// Both dates must match the pattern yyyy/MM/dd HH:mm:ss and are stored as the long
				// returned by DateUtil.longFromFormat.
				if(isText) { iData().getData().adddate = DateUtil.longFromFormat(getText(), "yyyy/MM/dd HH:mm:ss"); }
				break;
			case _response_catalog_updatedate:
				if(isText) { iData().getData().updatedate = DateUtil.longFromFormat(getText(), "yyyy/MM/dd HH:mm:ss"); }
				break;

			case _response_catalog_catalogview_pagedisplay:
				if(isText)		{iData().getData().pagedisplay = getText();}
				break;

			case _response_catalog_movielink_link_file_id:
				if(isText)		{iData().getData().movie_id = getText();}
				break;

			case _response_catalog_movielink_link_file_pageiconuri:
				// This value is kept apart from pageiconuri until the catalog end tag. There, a
				// non-empty value replaces pageiconuri whichever order the two tags arrived in.
				if(isText)		{iData().getData().movie_pageiconuri = getText();}
				break;
			//recordingtime
			case _response_catalog_movielink_link_file_movie_duration:
				// The duration is read as an integer through getInt, unlike the link fields, which
				// are kept as raw text.
				if(isText)		{iData().getData()._duration = getInt();}
				break;
		}
		return null;
	}
}
