/*
 * Describes a small XML tree of nested single tags, the innermost carrying a vis attribute, with
 * each tag given an InterfaceWebApiXml kind.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

public enum CatalogContentXml implements InterfaceWebApiXml {

	_CatalogView(IS_UNIQ),
		_CatalogView_MenuBar(IS_UNIQ),
			/**
			 * Because an attribute key is passed, the constructor adds HAS_ATTR, so this kind
			 * becomes 0|4 = 4.
			 */
			_CatalogView_MenuBar_PrintBtn(IS_UNIQ, EnumAttrKey.vis),
	;
	
	private int kind = IS_UNIQ;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	private CatalogContentXml(int kind, EnumAttrKey ...attr) {
		if (attr!=null && attr.length > 0) Collections.addAll(this.attr, attr);
		this.kind = kind | (!this.attr.isEmpty() ? HAS_ATTR : IS_UNIQ);
	}
	public int getKind() { return this.kind; }
	public EnumSet<EnumAttrKey> getAttr() { return this.attr; }

}
