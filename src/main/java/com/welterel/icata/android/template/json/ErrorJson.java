/*
 * Names the keys of a JSON error response: a response hash holding an error hash with code, reason
 * and message values, each tagged with an InterfaceWebApiJson kind.
 */
package com.welterel.icata.android.template.json;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.EnumSet;

public enum ErrorJson implements InterfaceWebApiJson {

	_response(IS_HASH),
		_response_error(IS_HASH),
			_response_error_code(IS_VALUE),
			_response_error_reason(IS_VALUE),
			_response_error_message(IS_VALUE),
	;
	
	private int kind = IS_HASH;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);

	private ErrorJson(int kind) { this.kind = kind; }
	public int getKind() { return this.kind; }

}
