/*
 * Names the tags of an XML error response, with one response tag holding one error tag that has
 * code, reason and message text, mirroring ErrorJson. No tag passes attribute keys, so each kind
 * equals its argument and each attr set stays empty.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

public enum ErrorXml implements InterfaceWebApiXml {

	_response(IS_UNIQ),
		_response_error(IS_UNIQ),
			_response_error_code(IS_TEXT),
			_response_error_reason(IS_TEXT),
			_response_error_message(IS_TEXT),
	;
	
	private int kind = IS_UNIQ;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	private ErrorXml(int kind, EnumAttrKey ...attr) {
		if (attr!=null && attr.length > 0) Collections.addAll(this.attr, attr);
		this.kind = kind | (!this.attr.isEmpty() ? HAS_ATTR : IS_UNIQ);
	}
	public int getKind() { return this.kind; }
	public EnumSet<EnumAttrKey> getAttr() { return this.attr; }

}
