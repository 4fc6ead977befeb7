/*
 * Fetches a category's info and reads the response node elements of the reply into
 * Structs.Category records using the CategoryListXml tag paths. beginExecute fills url and oauthid
 * from Arg, and analyzeTag fills the category held in iData() from text events. endExecute stores
 * the result code in BeanSD.resCode and posts it with serviceid under EnumMsg.AccTokenExpired.
 */
package com.welterel.icata.android.xml.category;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.CategoryListXml;
import com.welterel.icata.android.xml.AbstractXmlCallback1;

/**
 * Parses the category info response. One Structs.Category is returned at the end tag of each response
 * node element.
 */
public class GetCategoryInfoWebapi extends AbstractXmlCallback1<GetCategoryInfoWebapi.Arg,CategoryListXml, Structs.Category>
{
	public static class Arg extends AbstractXmlpullCallback.Arg
	{
		public String serviceid = null;
		public String apiurl = null;			// apiURL
		public String appkey = null;
		public String volumeid = null;
		public String categoryid = null;
		public String webapi_version = null;
	}
	
	/**
	 * Registers the Arg, tag enum and record classes with the base class; analyzeTag's xml
	 * parameter is therefore a CategoryListXml value.
	 */
	protected GetCategoryInfoWebapi() { super(GetCategoryInfoWebapi.Arg.class,CategoryListXml.class,Structs.Category.class); }
	
	@Override
	protected void beginExecute() throws AppException, AppSystemException{
		super.beginExecute();
		// The URL takes apiurl, the version after DefApp.safeVer, appkey, volumeid and categoryid
		// in that order; oauthid reuses serviceid.
		args().url = EnumURL.GetCategoryInfo.toOnline(args().apiurl, DefApp.safeVer(args().webapi_version), args().appkey, args().volumeid, args().categoryid);
		args().oauthid = args().serviceid;
	}
	@Override protected void endExecute() throws Exception {
		super.endExecute();
		BeanSD.resCode = getResCode();
		// BeanSD.resCode is assigned on every completion, so it holds the code of whichever of
		// these requests finished last.
		MngMsg.sendObject(EnumMsg.AccTokenExpired, args().serviceid, getResCode());
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("apiurl is null", args().apiurl);
		assertNoLength("appkey is null", args().appkey);
		assertNoLength("serviceid is null", args().serviceid);
		// categoryid is not among the checked fields, so a null categoryid still reaches the URL
		// builder.
		assertNoLength("volumeid is null", args().volumeid);
	}

	@Override
	protected Structs.Category analyzeTag(CategoryListXml xml, boolean isStart, boolean isEnd, boolean isAttr, boolean isText) {
		// Only the node path is handled. Childnode tags fall to default, so nested children
		// produce no records here.
		switch (xml)
		{
			case _response_node:
				// A fresh Category at each node start keeps values from one node out of the next;
				// a node that lacks a tag keeps the Category default for that field.
				if(isStart) { iData().setData(new Structs.Category()); }
				else if(isEnd)
				{
					LogD("  <Y> p_id          :" + iData().getData().p_id+"<<<");
					LogD("  <Y> p_name        :" + iData().getData().p_name +"<<<");
					LogD("  <Y> categoryid    :" + iData().getData().categoryid +"<<<");
					LogD("  <Y> category_name  :" + iData().getData().category_name+ "<<<");
					LogD("  <Y> no            :" + iData().getData().no +"<<<");
					LogD("  <Y> clevel        :" + iData().getData().clevel +"<<<");
					LogD("  <Y> count         :" + iData().getData().count +"<<<");
					LogD("  <Y> nodeend       :" + iData().getData().nodeend +"<<<");
					return iData().getData();
				}
				break;
			case _response_node_order:
				// Text is read only when isText is set. The values for order, count and clevel go
				// through getInt().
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
				// nodeend is stored as raw text and is not converted.
				if(isText)		{ iData().getData().nodeend = getText(); }
				break;
			default:
				break;
		}
		return null;
	}
}
