/*
 * Parses catalog extra-content XML into one Extra bean per item inside a link element, with pid
 * taken from the link's page attribute. Each item bean is reset at its start tag and filled from
 * its attributes and child text. It is returned at its end tag only if content and type are both
 * present and the type is movie or extrapage. A content child counts only when its type attribute
 * is href, youtube, mp4 or brightcove, and the isValid field carries that decision from the
 * attribute event to the text event. onAfter always sets a non-empty result list.
 */
package com.welterel.icata.android.xml.common;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.CatalogExtraXml;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.xml.AbstractXmlCallback1;

public abstract class AbstractGetCatalogviewExcontent<A extends AbstractGetCatalogviewExcontent.Arg> extends
		AbstractXmlCallback1<A, CatalogExtraXml, Beans.Extra> {

	/*****************************************************************
	 * 
	 * API共通(override可)
	 * 
	 *****************************************************************/

	protected AbstractGetCatalogviewExcontent(Class<A> klass) {
		// Binds the argument class to the CatalogExtraXml tag set and the Extra bean type.
		super(klass, CatalogExtraXml.class, Beans.Extra.class);
	}

	/*****************************************************************
	 * 
	 * ネイティブ固有(override可)
	 * 
	 *****************************************************************/
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		// Only volumeid is required; serviceid is not checked here.
		assertNoLength("volumeid is null", args().volumeid);
	}

	@Override
	protected Beans.Extra analyzeTag(CatalogExtraXml e, boolean isStart, boolean isEnd, boolean isAttr, boolean isText) {
		switch (e) {
		case _item_link:
			if (isAttr) {
				// The page attribute stored here becomes pid for each item nested in this link.
				setTag(this.getAttrText(EnumAttrKey.page));
			}
			break;
		case _item_link_item:
			if (isStart) {
				iData().setData(new Beans.Extra());
				iData().getData().pid = getTagInt(CatalogExtraXml._item_link);
				// The explicit nulls mark optional children as absent. icon, title and comment are
				// set to "" when their element starts, so null means no element and "" means an
				// element with no text.
				iData().getData().content = null;
				iData().getData().content_type = null;
				// w and h stay 0 unless an accepted content element supplies them.
				iData().getData().w = 0;
				iData().getData().h = 0;
				iData().getData().icon = null;
				iData().getData().title = null;
				iData().getData().comment = null;
				iData().getData().videoid = null;
			}
			if (isAttr) {
				iData().getData().idx = getAttrInt(EnumAttrKey.idx);
				iData().getData().type = getAttrText(EnumAttrKey.type);
				iData().getData().groupid = getAttrText(EnumAttrKey.groupid);
			}
			if (isEnd) {
				LogD("  [AbstractGetCatalogviewExcontent] groupid       :" + iData().getData().groupid + "<<");
				LogD("  [AbstractGetCatalogviewExcontent] videoid       :" + iData().getData().videoid + "<<");
				LogD("  [AbstractGetCatalogviewExcontent] content       :" + iData().getData().content + "<<");
				LogD("  [AbstractGetCatalogviewExcontent] icon          :" + iData().getData().icon + "<<");
				LogD("  [AbstractGetCatalogviewExcontent] title         :" + iData().getData().title + "<<");
				LogD("  [AbstractGetCatalogviewExcontent] comment       :" + iData().getData().comment + "<<");
				LogD("  [AbstractGetCatalogviewExcontent] type          :" + iData().getData().type + "<<");
				LogD("  [AbstractGetCatalogviewExcontent] content_type  :" + iData().getData().content_type + "<<");
				LogD("  [AbstractGetCatalogviewExcontent] (w, h)        :(" + iData().getData().w + ", "
						+ iData().getData().h + ")<<");

				// For example, type "movie" with accepted content text returns the bean. A missing
				// type, no accepted content, or a type outside movie and extrapage returns null
				// and drops the item.
				if (StringUtil.hasLength(iData().getData().content, iData().getData().type)
						&& FormatUtil.isInParams(iData().getData().type, EnumAttrKey.movie, EnumAttrKey.extrapage)) { return iData().getData(); }
			}
			break;
		case _item_link_item_content:
			if (isStart) {
				// Resetting per content element stops an earlier accepted element from letting a
				// later rejected element's text through.
				isValid = false;
			}
			if (isAttr) {
				String type = getAttrText(EnumAttrKey.type);
				// A rejected type leaves content_type, w and h as reset at the item start, and the
				// text event that follows is ignored.
				if (FormatUtil.isInParams(type, EnumAttrKey.href, EnumAttrKey.youtube, EnumAttrKey.mp4,
						EnumAttrKey.brightcove)) {
					iData().getData().content_type = type;
					iData().getData().w = getAttrInt(EnumAttrKey.w);
					iData().getData().h = getAttrInt(EnumAttrKey.h);
					isValid = true;
				}
			}
			// With several accepted content elements, the last one's text wins.
			if (isText && isValid) {
				iData().getData().content = getText();
				/** _url設定処理 */
				if (EnumAttrKey.mp4.In(iData().getData().content_type)) {
					// mp4 content is used as the URL unchanged.
					iData().getData()._url = iData().getData().content;
				} else if (EnumAttrKey.youtube.In(iData().getData().content_type)) {
					// youtube content gets "rel=0" added through url2params; href and brightcove
					// leave _url unset.
					iData().getData()._url = FormatUtil.url2params(iData().getData().content, "rel=0");
				}
			}
			break;
		case _item_link_item_icon:
			if (isStart) {
				// Set to "" at start so that an icon element without text differs from a missing
				// one (null).
				iData().getData().icon = "";
			}
			if (isText) {
				iData().getData().icon = getText();
			}
			break;
		case _item_link_item_title:
			if (isStart) {
				iData().getData().title = "";
			}
			if (isText) {
				iData().getData().title = getText();
			}
			break;
		case _item_link_item_comment:
			if (isStart) {
				iData().getData().comment = "";
			}
			if (isText) {
				iData().getData().comment = getText();
			}
			break;
		case _item_link_item_videoid:
			if (isText) {
				// videoid has no start reset, so it stays null unless text arrives.
				iData().getData().videoid = getText();
			}
			break;
		default:
			break;
		}

		return null;
	}

	/**
	 * Shared between the start, attribute and text events of a single content element.
	 */
	private boolean isValid = false;

	@Override
	final protected void errExecute(Exception exception) throws Exception {
		LogE(" >>ErrorBean isEmpty() :" + this.BeanErr.isEmpty() + "<<");
		LogE(" >>Exception :" + exception + "<<");
		LogE(" >>iData().getData() :" + iData().getData() + "<<");

		if (exception instanceof AppException) {
			AppException ex = (AppException) exception;
			// NotFound, Unauthorized and Forbidden end quietly with the partial list cleared;
			// other errors go to the base handler.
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

	@Override
	final protected void onAfter() {
		// When nothing was collected, including after an absorbed error cleared the list, one
		// placeholder is added with pid 0, idx 0 and empty type and content.
		if (!iData().hasData()) {
			Beans.Extra data = new Beans.Extra();
			data.pid = 0;
			data.idx = 0;
			data.type = "";
			data.content = "";
			iData().addData(data);
		}
		// The list is set as the result whether it holds parsed beans or the placeholder.
		setResult(iData().getList());
	}

	/*****************************************************************
	 * 
	 * 引数関連
	 * 
	 *****************************************************************/
	public static class Arg extends AbstractXmlpullCallback.Arg {

		/* instance member */
		public String serviceid = null;
		/**
		 * The only field checked by checkParameters.
		 */
		public String volumeid = null;

		public Arg() {
		}
	}
}
