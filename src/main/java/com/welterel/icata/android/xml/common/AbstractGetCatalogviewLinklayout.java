/*
 * Parses page-link XML for one requested page into Link beans, one per item inside a link element.
 * Each bean gets position and size as doubles, its address, the pageid from the arguments and a
 * pid from the link element's page attribute, stored with setTag. A bean is returned at its end
 * tag only when DefCatalog.hasSchema accepts its address; other items are dropped. NotFound,
 * Unauthorized and Forbidden errors are absorbed and clear any partial list.
 */
package com.welterel.icata.android.xml.common;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.PageLinkXml;
import com.welterel.icata.android.xml.AbstractXmlCallback1;

public abstract class AbstractGetCatalogviewLinklayout<A extends AbstractGetCatalogviewLinklayout.Arg> extends
		AbstractXmlCallback1<A, PageLinkXml, Beans.Link> {

	/*****************************************************************
	 * 
	 * API共通(override可)
	 * 
	 *****************************************************************/

	protected AbstractGetCatalogviewLinklayout(Class<A> klass) {
		super(klass, PageLinkXml.class, Beans.Link.class);
	}

	/*****************************************************************
	 * 
	 * ネイティブ固有(override可)
	 * 
	 *****************************************************************/
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		assertNoLength("volumeid is null", args().volumeid);
		assertNoLength("catalogid is null", args().catalogid);
		// pageid is required because it is copied into every Link bean.
		assertNoLength("pageid is null", args().pageid);
	}

	@Override
	protected Beans.Link analyzeTag(PageLinkXml e, boolean isStart, boolean isEnd, boolean isAttr, boolean isText) {
		switch (e) {
		case _item_link:
			if (isAttr) {
				setTag(this.getAttrText(EnumAttrKey.page));
			}
			break;
		case _item_link_item:
			if (isStart) {
				iData().setData(new Beans.Link());
				// pageid comes from the caller's arguments, while pid comes from the enclosing
				// link element's page attribute in the XML.
				iData().getData().pageid = args().pageid;
				iData().getData().pid = getTagInt(PageLinkXml._item_link);
			}
			if (isAttr) {
				iData().getData().x = getAttrDouble(EnumAttrKey.x);
				iData().getData().y = getAttrDouble(EnumAttrKey.y);
				iData().getData().w = getAttrDouble(EnumAttrKey.w);
				iData().getData().h = getAttrDouble(EnumAttrKey.h);
				iData().getData().address = getAttrText(EnumAttrKey.address);
			}
			// An item whose address fails DefCatalog.hasSchema returns null and is dropped.
			if (isEnd && DefCatalog.hasSchema(iData().getData().address)) { return iData().getData(); }
			break;
		default:
			break;
		}

		return null;
	}

	@Override
	final protected void errExecute(Exception exception) throws Exception {
		LogE(" >>Exception :" + exception + "<<");
		LogE(" >>iData().getData() :" + iData().getData() + "<<");

		if (exception instanceof AppException) {
			AppException ex = (AppException) exception;
			// These three error kinds end quietly with the list cleared; any other exception goes
			// to the base handler.
			if (ex.isEnum(EnumError.NotFound, EnumError.Unauthorized, EnumError.Forbidden)) {
				LogE(" >>AppException :" + ex.getEnum() + "<<");
				if (iData().hasData()) {
					iData().clearList();
				}
				return;
			}
		}
		super.errExecute(exception);
	}

	/*****************************************************************
	 * 
	 * 引数関連
	 * 
	 *****************************************************************/
	public static class Arg extends AbstractXmlpullCallback.Arg {

		/* instance member */
		public String serviceid = null;
		public String volumeid = null;
		public String catalogid = null;
		/**
		 * Copied into each Link bean's pageid.
		 */
		public String pageid = null;

		public Arg() {
		}
	}
}
