/*
 * Names the tags of an XML file info response: one response tag holding one file tag with id, name
 * and origuri text children. No tag passes attribute keys, so each kind equals its constructor
 * argument and getAttr returns an empty set.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

public enum FileInfoXml implements InterfaceWebApiXml {

	_response(IS_UNIQ),
		_response_file(IS_UNIQ),
			_response_file_id(IS_TEXT),
			_response_file_name(IS_TEXT),
			_response_file_origuri(IS_TEXT),
	;
	
	private int kind = IS_UNIQ;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	private FileInfoXml(int kind, EnumAttrKey ...attr) {
		if (attr!=null && attr.length > 0) Collections.addAll(this.attr, attr);
		this.kind = kind | (!this.attr.isEmpty() ? HAS_ATTR : IS_UNIQ);
	}
	public int getKind() { return this.kind; }
	public EnumSet<EnumAttrKey> getAttr() { return this.attr; }

}
