/*
 * Enumerates the keys of a JSON document-info record, each with a kind bitmask from
 * InterfaceWebApiJson. The root _$ is both hash and array (1|2 = 3), while icon, extradata and
 * error are nested hashes of plain values.
 */
package com.welterel.icata.android.template.json;

public enum DocumentInfoJson implements InterfaceWebApiJson {

	_$(IS_HASH|IS_ARRAY),
		_id(IS_VALUE),
		_name(IS_VALUE),
		_origname(IS_VALUE),
		_comment(IS_VALUE),
		_status(IS_VALUE),
		_type(IS_VALUE),
		_created(IS_VALUE),
		_updated(IS_VALUE),
		_filesize(IS_VALUE),
		_author$0id(IS_VALUE),
		_progress(IS_VALUE),
		_icon(IS_HASH),
			_icon_uri(IS_VALUE),
		_extradata(IS_HASH),
			_extradata_length(IS_VALUE),
			_extradata_pageDirection(IS_VALUE),
			_extradata_pageLayout(IS_VALUE),
		_error(IS_HASH),
			_error_code(IS_VALUE),
			_error_message(IS_VALUE),
	;
	
	private final int kind;
	private DocumentInfoJson(int kind) { this.kind = kind; }
	public int getKind() { return this.kind; }

}
