/*
 * Describes the XML tag tree of page links: one root item, a single link tag with a page
 * attribute, and repeated item tags carrying x, y, w, h and address attributes.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

public enum PageLinkXml implements InterfaceWebApiXml {

	_item(IS_UNIQ),
		/**
		 * Kind is 0|4 = 4, whereas CatalogExtraXml declares its same-named link tag as a list.
		 */
		_item_link(IS_UNIQ, EnumAttrKey.page),
			_item_link_item(IS_LIST, EnumAttrKey.x, EnumAttrKey.y, EnumAttrKey.w, EnumAttrKey.h, EnumAttrKey.address),
	;
	
	private int kind = IS_UNIQ;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	private PageLinkXml(int kind, EnumAttrKey ...attr) {
		if (attr!=null && attr.length > 0) Collections.addAll(this.attr, attr);
		this.kind = kind | (!this.attr.isEmpty() ? HAS_ATTR : IS_UNIQ);
	}
	public int getKind() { return this.kind; }
	public EnumSet<EnumAttrKey> getAttr() { return this.attr; }

}
