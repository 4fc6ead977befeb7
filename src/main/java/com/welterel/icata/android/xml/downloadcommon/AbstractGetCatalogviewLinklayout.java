/*
 * Parses page link-layout XML into Beans.Link objects; subclasses decide where the XML comes from.
 * Each link-item element yields one bean: its start creates the bean and stamps it with the page
 * id, its attributes fill the rectangle and address, and its end returns the bean only if the
 * address has a schema. NotFound, Unauthorized and Forbidden errors are turned into an empty
 * result instead of being passed on.
 */
package com.welterel.icata.android.xml.downloadcommon;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmllocalfile.AbstractXmllocalfileCallback;
import com.welterel.icata.android.template.xml.PageLinkXml;
import com.welterel.icata.android.xml.AbstractLocalXmlCallback1;

/**<pre>
 *
 * AbstractGetCatalogviewLinklayout
 *
 * 
 *
 * </pre>
 */
public abstract class AbstractGetCatalogviewLinklayout< A extends AbstractGetCatalogviewLinklayout.Arg >
 extends AbstractLocalXmlCallback1<A, PageLinkXml, Beans.Link>
 {
	protected AbstractGetCatalogviewLinklayout(Class<A> argClass) {
		super(argClass, PageLinkXml.class, Beans.Link.class);
	}

	/**<pre>
	 * [クラス内共通パラメータチェック]
	 * クラス内処理に関する共通のパラメータチェックを記載する。
	 * 例.nullチェック
	 * </pre>
	 * @throws AppException
	 * @throws AppSystemException
	 */
	@Override
	protected void checkParameters()
		throws AppException, AppSystemException
	{
		super.checkParameters();
		this.assertNoLength("volumeid is null", this.args().volumeid);
		this.assertNoLength("catalogid is null", this.args().catalogid);
		this.assertNoLength("pageid is null", String.valueOf(this.args().pageid));
	}

	/**<pre>
	 * [クラス内共通ＸＭＬ解析]
	 * クラス内処理に関する共通の処理を記載する。
	 * </pre>
	 * @param XmlS
	 * @param isStart	開始タグ
	 * @param isEnd		終了タグ
	 * @param isAttr	属性あり
	 * @param isText	テキストあり
	 */
	@Override
	protected Beans.Link analyzeTag(PageLinkXml XmlS, boolean isStart
		, boolean isEnd, boolean isAttr, boolean isText)
	{
		switch (XmlS)
		{
			case _item_link:
				if(isAttr) {
					// Keeps the page attribute of the enclosing link element as this element's
					// tag.
					this.setTag(super.<String>getAttrText(EnumAttrKey.page));
				}
				break;
			case _item_link_item:
				if(isStart) {
					// A fresh bean is made for each item, so values from the previous item never
					// carry over; the page id is stored both as text and as a number.
					this.iData().setData(new Beans.Link());
					this.iData().getData().pageid = String.valueOf(this.args().pageid);
					this.iData().getData().pid = this.args().pageid;
				}
				if(isAttr) {
					this.iData().getData().x = super.<Double>getAttrDouble(EnumAttrKey.x);
					this.iData().getData().y = super.<Double>getAttrDouble(EnumAttrKey.y);
					this.iData().getData().w = super.<Double>getAttrDouble(EnumAttrKey.w);
					this.iData().getData().h = super.<Double>getAttrDouble(EnumAttrKey.h);
					this.iData().getData().address = super.<String>getAttrText(EnumAttrKey.address);
				}
				if(isEnd) {//// スキーマ有りのみチェック
					// A link whose address fails DefCatalog.hasSchema is dropped, because the
					// method then falls through to return null and nothing is emitted.
					if(DefCatalog.hasSchema(this.iData().getData().address)) {
						return this.iData().getData();
					}
				}
				break;
			default:
				/** --- No Process --- **/
				break;
		}
		return null;
	}

	/**<pre>
	 * [クラス内共通Exception処理]
	 * </pre>
	 * @param e
	 * @throws Exception
	 */
	@Override
	protected final void errExecute(Exception e)
		throws Exception
	{
		LogE(" >>Exception :"+e+"<<");
		LogE(" >>iData1().getData() :"+iData().getData()+"<<");
		if(e instanceof AppException) {
			AppException ee = (AppException)e;
			// For these three errors any links collected so far are cleared and handling stops
			// here, so the caller gets no partial layout and the base handler is not run.
			if(ee.isEnum(EnumError.NotFound, EnumError.Unauthorized, EnumError.Forbidden)) {
				LogE(" >>AppException :"+ee.getEnum()+"<<");
				if(this.iData().hasData()) {
					this.iData().clearList();	// Clear
				}
				return;
			}
		}
		// Every other exception goes to the base handler.
		super.errExecute(e);
	}

	/**
	 * Request ids shared by all link-layout readers; volumeid and catalogid must be non-empty.
	 */
	public static class Arg extends AbstractXmllocalfileCallback.Arg
	{
		public String	serviceid = null;	// ServiceId
		public String	volumeid  = null;	// 制作コード
		public String	catalogid = null;	// カタログID
		public int		pageid;				// $page_id
	}
}
