/*
 * Describes the XML tag tree of embedded page contents. A single root holds repeated pages with an
 * id attribute, and each page holds repeated embedded contents with idx, type, x, y, w and h
 * attributes plus text settings. Each constructor call keeps its attribute keys in an EnumSet and
 * adds HAS_ATTR to the kind when the set is non-empty.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

public enum EmbeddedContentsXml implements InterfaceWebApiXml {

	_embeddedcontents(IS_UNIQ),
		_embeddedcontents_page(IS_LIST, EnumAttrKey.id),
			/**
			 * Kind is IS_LIST|HAS_ATTR = 1|4 = 5, with six attribute keys.
			 */
			_embeddedcontents_page_embeddedcontent(IS_LIST,
					EnumAttrKey.idx,
					EnumAttrKey.type,
					EnumAttrKey.x, EnumAttrKey.y, EnumAttrKey.w, EnumAttrKey.h
					),
				_embeddedcontents_page_embeddedcontent_mediatype(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_controls(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_controlslist(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_disablepictureinpicture(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_autoplay(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_loop(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_muted(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_playonclick(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_poster(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_preload(IS_TEXT),
				/**
				 * Source is a text tag whose src and type attributes give it kind 2|4 = 6; the
				 * type key also appears on the parent embeddedcontent tag, and each constant keeps
				 * its own set.
				 */
				_embeddedcontents_page_embeddedcontent_source(IS_TEXT,
						EnumAttrKey.src,
						EnumAttrKey.type
						),
				_embeddedcontents_page_embeddedcontent_linkto(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_linktype(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_icon(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_backgroundcolor(IS_TEXT),
				_embeddedcontents_page_embeddedcontent_viewtype(IS_TEXT),
	;

	private int kind = IS_UNIQ;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	private EmbeddedContentsXml(int kind, EnumAttrKey ...attr) {
		if (attr!=null && attr.length > 0) Collections.addAll(this.attr, attr);
		this.kind = kind | (!this.attr.isEmpty() ? HAS_ATTR : IS_UNIQ);
	}
	public int getKind() { return this.kind; }
	public EnumSet<EnumAttrKey> getAttr() { return this.attr; }

}
