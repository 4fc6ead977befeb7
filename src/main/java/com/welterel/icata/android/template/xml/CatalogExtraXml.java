/*
 * Describes an XML tree of link items: a single root holding repeated links, each holding repeated
 * items whose content, icon, title, comment and videoid children carry text. The constructor
 * records each tag's attribute keys and folds HAS_ATTR into its kind.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

public enum CatalogExtraXml implements InterfaceWebApiXml {

	_item(IS_UNIQ),
		_item_link(IS_LIST, EnumAttrKey.page),
			_item_link_item(IS_LIST, EnumAttrKey.idx, EnumAttrKey.type, EnumAttrKey.groupid),
				/**
				 * Kind here is IS_LIST|IS_TEXT|HAS_ATTR = 1|2|4 = 7.
				 */
				_item_link_item_content(IS_LIST|IS_TEXT, EnumAttrKey.type, EnumAttrKey.w, EnumAttrKey.h),
				_item_link_item_icon(IS_TEXT),
				_item_link_item_title(IS_TEXT),
				_item_link_item_comment(IS_TEXT),
				_item_link_item_videoid(IS_TEXT),
	;
	
	private int kind = IS_UNIQ;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	private CatalogExtraXml(int kind, EnumAttrKey ...attr) {
		if (attr!=null && attr.length > 0) Collections.addAll(this.attr, attr);
		this.kind = kind | (!this.attr.isEmpty() ? HAS_ATTR : IS_UNIQ);
	}
	public int getKind() { return this.kind; }
	public EnumSet<EnumAttrKey> getAttr() { return this.attr; }

}
