/*
 * Parses an embedded-contents XML response into one EmbeddedContent bean per embeddedcontent
 * element inside a page element. analyzeTag runs once per parse event, and its flags mark a start
 * tag, attributes, text or an end tag. The page element's id is stored with setTag and read back
 * with getTagInt into each child bean. A bean is created at its start tag and filled from
 * attributes and child-element text while it is current in iData(). It is returned at its end tag
 * only when it carries a page id and a mapped type; errExecute absorbs four error kinds and drops
 * any partial list.
 */
package com.welterel.icata.android.xml.common;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumEmbeddedType;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumMediaType;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.EmbeddedContentsXml;
import com.welterel.icata.android.xml.AbstractXmlCallback1;

public abstract class AbstractGetCatalogviewEmbeddedContents<A extends AbstractGetCatalogviewEmbeddedContents.Arg>
		extends AbstractXmlCallback1<A, EmbeddedContentsXml, Beans.EmbeddedContent> {

	protected AbstractGetCatalogviewEmbeddedContents(Class<A> klass) {
		super(klass, EmbeddedContentsXml.class, Beans.EmbeddedContent.class);
	}

	/*****************************************************************
	 * 
	 * API共通(override可)
	 * 
	 *****************************************************************/
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		// The inherited checks run first, so their failures come before these.
		super.checkParameters();

		// Only volumeid and catalogid are required here; serviceid is not checked.
		assertNoLength("volumeid is null", args().volumeid);
		assertNoLength("catalogid is null", args().catalogid);
	}

	@Override
	protected Beans.EmbeddedContent analyzeTag(EmbeddedContentsXml e, boolean isStart, boolean isEnd, boolean isAttr, boolean isText) {
		switch (e) {
		case _embeddedcontents_page:
			if (isAttr) {
				// Stores the page id so that each embeddedcontent element nested in this page can
				// read it back when it starts.
				setTag(this.getAttrText(EnumAttrKey.id));
			}
			break;
		case _embeddedcontents_page_embeddedcontent:
			if (isStart) {
				// Each embeddedcontent start replaces the current bean, and every child case below
				// writes into this bean, so children assume their parent's start event has already
				// run.
				iData().setData(new Beans.EmbeddedContent());
				iData().getData().pageid = getTagInt(EmbeddedContentsXml._embeddedcontents_page);
			}
			if (isAttr) {
				iData().getData().idx = getAttrInt(EnumAttrKey.idx);
				// Geometry is kept twice: as the raw attribute text here and as parsed doubles in
				// conX to conH below.
				iData().getData().x = getAttrText(EnumAttrKey.x);
				iData().getData().y = getAttrText(EnumAttrKey.y);
				iData().getData().w = getAttrText(EnumAttrKey.w);
				iData().getData().h = getAttrText(EnumAttrKey.h);
				iData().getData().conX = getAttrDouble(EnumAttrKey.x);
				iData().getData().conY = getAttrDouble(EnumAttrKey.y);
				iData().getData().conW = getAttrDouble(EnumAttrKey.w);
				iData().getData().conH = getAttrDouble(EnumAttrKey.h);
				// If string2EmbeddedType yields null, the end-tag check below drops this bean.
				iData().getData().type = EnumEmbeddedType.string2EmbeddedType(getAttrText(EnumAttrKey.type));
			}
			if (isEnd) {
				// For example, pageid 3 with a mapped type returns the bean; pageid -1 or a null
				// type returns null, so that element yields nothing.
				if ((iData().getData().pageid != -1) && (iData().getData().type != null)) { return iData().getData(); }
			}
			break;
		case _embeddedcontents_page_embeddedcontent_mediatype:
			if (isText) {
				iData().getData().media_type = EnumMediaType.string2MediaType(getText());
			}
			break;
		case _embeddedcontents_page_embeddedcontent_controls:
			if (isText) {
				iData().getData().controls = getBoolean();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_controlslist:
			if (isText) {
				iData().getData().controlslist = getText();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_disablepictureinpicture:
			if (isText) {
				iData().getData().disablepictureinpicture = getBoolean();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_autoplay:
			if (isText) {
				iData().getData().autoplay = getBoolean();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_loop:
			if (isText) {
				iData().getData().loop = getBoolean();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_muted:
			if (isText) {
				iData().getData().muted = getBoolean();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_playonclick:
			if (isText) {
				iData().getData().playonclick = getBoolean();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_poster:
			if (isText) {
				iData().getData().poster = getText();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_preload:
			if (isText) {
				iData().getData().preload = getText();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_source:
			// only the first source is taken, together with its type
			if (isAttr && iData().getData().src.isEmpty()) {
				iData().getData().src = getAttrText(EnumAttrKey.src);
				iData().getData().src_type = getAttrText(EnumAttrKey.type);
			}
			break;
		case _embeddedcontents_page_embeddedcontent_linkto:
			if (isText) {
				iData().getData().link_to = getText();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_linktype:
			if (isText) {
				iData().getData().link_type = getText();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_icon:
			if (isText) {
				iData().getData().icon = getText();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_backgroundcolor:
			if (isText) {
				iData().getData().background_color = getText();
			}
			break;
		case _embeddedcontents_page_embeddedcontent_viewtype:
			if (isText) {
				iData().getData().view_type = getText();
			}
			break;
		default:
			break;
		}

		return null;
	}

	@Override
	final protected void errExecute(Exception exception) throws Exception {
		// Logs the exception and the bean being built when it happened.
		LogE(" >>Exception :" + exception + "<<");
		LogE(" >>iData().getData() :" + iData().getData() + "<<");

		if (exception instanceof AppException) {
			AppException ex = (AppException) exception;
			// NotFound, Unauthorized, Forbidden and Server end quietly: the beans gathered so far
			// are cleared and nothing is rethrown. Any other exception goes to the base handler.
			if (ex.isEnum(EnumError.NotFound, EnumError.Unauthorized, EnumError.Forbidden, EnumError.Server)) {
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
		/**
		 * Required by checkParameters together with catalogid.
		 */
		public String volumeid = null;
		public String catalogid = null;

		public Arg() {
		}
	}
}
