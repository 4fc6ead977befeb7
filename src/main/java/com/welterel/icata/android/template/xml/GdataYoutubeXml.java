/*
 * Describes an XML entry tag tree whose media group holds a title, a description and repeated
 * thumbnail tags, with each constant keeping a kind and its attribute keys.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

public enum GdataYoutubeXml implements InterfaceWebApiXml {

	_entry(IS_UNIQ),
		_entry_media$2group(IS_UNIQ),
			_entry_media$2group_media$2title(IS_TEXT),
			/**
			 * Thumbnails combine IS_LIST|IS_TEXT with url and yt_name attributes, giving kind
			 * 1|2|4 = 7.
			 */
			_entry_media$2group_media$2thumbnail(IS_LIST|IS_TEXT, EnumAttrKey.url, EnumAttrKey.yt_name),
			_entry_media$2group_media$2description(IS_TEXT),
	;
	
	private int kind = IS_UNIQ;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	private GdataYoutubeXml(int kind, EnumAttrKey ...attr) {
		if (attr!=null && attr.length > 0) Collections.addAll(this.attr, attr);
		this.kind = kind | (!this.attr.isEmpty() ? HAS_ATTR : IS_UNIQ);
	}
	public int getKind() { return this.kind; }
	public EnumSet<EnumAttrKey> getAttr() { return this.attr; }

}
