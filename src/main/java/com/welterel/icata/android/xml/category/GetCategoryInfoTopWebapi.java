/*
 * Fetches a category's info and reads the top node of the reply into a Structs.Category using the
 * ServiceTopXml tag paths. beginExecute fills url and oauthid from Arg, and analyzeTag builds one
 * category in iData() from text events. endExecute and errExecute both record the result code in
 * BeanSD.resCode and post it under EnumMsg.AccTokenExpired.
 */
package com.welterel.icata.android.xml.category;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.ServiceTopXml;
import com.welterel.icata.android.xml.AbstractXmlCallback1;

/**
 * Parses the top node of a category tree using the ServiceTopXml paths. One Category is returned
 * at the end tag of each response node element.
 */
public class GetCategoryInfoTopWebapi extends AbstractXmlCallback1<GetCategoryInfoTopWebapi.Arg,ServiceTopXml,Structs.Category> {
	
	protected GetCategoryInfoTopWebapi() { super(GetCategoryInfoTopWebapi.Arg.class,ServiceTopXml.class,Structs.Category.class); }
	public static class Arg extends AbstractXmlpullCallback.Arg
	{
		public String serviceid = null;
		public String apiurl = null;			// apiURL
		public String appkey = null;
		public String volumeid = null;
		/**
		 * This field starts as an empty string rather than null, so an unset categoryid still
		 * hands the URL builder a String.
		 */
		public String categoryid = "";
		public String webapi_version = null;
	}

	@Override
	protected void beginExecute() throws AppException, AppSystemException{
		super.beginExecute();
		// Same GetCategoryInfo URL and argument order as the other category requests; the reply is
		// read with ServiceTopXml instead of CategoryListXml.
		args().url = EnumURL.GetCategoryInfo.toOnline(args().apiurl, DefApp.safeVer(args().webapi_version), args().appkey, args().volumeid, args().categoryid);
		args().oauthid = args().serviceid;
	}
	@Override
	protected void errExecute(Exception ee) throws Exception {
		// The error path records the result code too, but its message carries only the code, while
		// endExecute also sends serviceid.
		super.errExecute(ee);
		BeanSD.resCode = getResCode();
		MngMsg.sendArgs(EnumMsg.AccTokenExpired, getResCode());
	}
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("apiurl is null", args().apiurl);
		assertNoLength("appkey is null", args().appkey);
		assertNoLength("serviceid is null", args().serviceid);
		// categoryid is not among the checked fields.
		assertNoLength("volumeid is null", args().volumeid);
	}
	@Override protected void endExecute() throws Exception {
		super.endExecute();
		BeanSD.resCode = getResCode();
		MngMsg.sendObject(EnumMsg.AccTokenExpired, args().serviceid, getResCode());
	}

	@Override
	protected Structs.Category analyzeTag(ServiceTopXml xml, boolean isStart, boolean isEnd, boolean isAttr, boolean isText) {
		switch (xml)
		{
			case _response_node:
				// A new Category is made at each node start, so fields from an earlier node are
				// not carried into the next.
				if(isStart) { iData().setData(new Structs.Category()); }
				else if(isEnd)
				{
					LogD("  <X> p_id          :" + iData().getData().p_id+"<<<");
					LogD("  <X> p_name        :" + iData().getData().p_name +"<<<");
					LogD("  <X> categoryid    :" + iData().getData().categoryid +"<<<");
					LogD("  <X> category_name  :" + iData().getData().category_name+ "<<<");
					LogD("  <X> no            :" + iData().getData().no +"<<<");
					LogD("  <X> clevel        :" + iData().getData().clevel +"<<<");
					LogD("  <X> count         :" + iData().getData().count +"<<<");
					LogD("  <X> nodeend       :" + iData().getData().nodeend +"<<<");
					// Each response node end hands back its record, so a reply with two response
					// nodes yields two categories.
					return iData().getData();
				}
				break;
			case _response_node_order:
				// order, count and clevel are read as integers through getInt; id, name and
				// nodeend are kept as raw text.
				if(isText)		{ iData().getData().no = getInt(); }
				break;
			case _response_node_id:
				if(isText)		{ iData().getData().categoryid = getText(); }
				break;
			case _response_node_name:
				if(isText)		{ iData().getData().category_name = getText(); }
				break;
			case _response_node_count:
				if(isText)		{ iData().getData().count = getInt(); }
				break;
			case _response_node_clevel:
				if(isText) { iData().getData().clevel = getInt(); }
				break;
			case _response_node_nodeend:
				if(isText)		{ iData().getData().nodeend = getText(); }
				break;
			default:
				break;
		}
		return null;
	}
}
