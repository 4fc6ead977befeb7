/*
 * Gives the XML tag tree of a catalog info response. A root tag with count, total, rs and ofs
 * attributes holds one catalog tag, which contains metadata, spec groups, file links, catalogview
 * and movie links nested down to uri tags. Each constructor stores its attribute keys and adds
 * HAS_ATTR to the kind when any are given.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

public enum CatalogInfoXml implements InterfaceWebApiXml {

	/**
	 * Kind is IS_UNIQ|HAS_ATTR = 0|4 = 4, since four attribute keys are passed.
	 */
	_response(IS_UNIQ, EnumAttrKey.count, EnumAttrKey.total, EnumAttrKey.rs, EnumAttrKey.ofs),
		_response_catalog(IS_UNIQ),
			_response_catalog_id(IS_TEXT),
			_response_catalog_volumeid(IS_TEXT),
			_response_catalog_volumename(IS_TEXT),
			_response_catalog_adddate(IS_TEXT),
			_response_catalog_updatedate(IS_TEXT),
			_response_catalog_specgroup(IS_LIST),
				_response_catalog_specgroup_order(IS_TEXT),
				_response_catalog_specgroup_spec(IS_LIST),
					_response_catalog_specgroup_spec_name(IS_TEXT),
					_response_catalog_specgroup_spec_value(IS_TEXT),
			_response_catalog_filelink(IS_UNIQ),
				_response_catalog_filelink_link(IS_LIST),
					_response_catalog_filelink_link_file(IS_UNIQ),
						_response_catalog_filelink_link_file_iconuri(IS_TEXT),
						_response_catalog_filelink_link_file_pageiconuri(IS_TEXT),
			_response_catalog_catalogview(IS_UNIQ),
				_response_catalog_catalogview_pagedisplay(IS_TEXT),
			_response_catalog_movielink(IS_UNIQ),
				_response_catalog_movielink_link(IS_LIST),
					_response_catalog_movielink_link_file(IS_UNIQ),
						_response_catalog_movielink_link_file_id(IS_TEXT),
						_response_catalog_movielink_link_file_pageiconuri(IS_TEXT),
						_response_catalog_movielink_link_file_movie(IS_UNIQ),
							_response_catalog_movielink_link_file_movie_provider(IS_TEXT),
							_response_catalog_movielink_link_file_movie_duration(IS_TEXT),
							_response_catalog_movielink_link_file_movie_movieuri(IS_UNIQ),
								/**
								 * This is the deepest tag in this tree; as a text tag with
								 * protocol and quality attributes, its kind is 2|4 = 6.
								 */
								_response_catalog_movielink_link_file_movie_movieuri_uri(IS_TEXT, EnumAttrKey.protocol, EnumAttrKey.quality),
			
	;
	
	private int kind = IS_UNIQ;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	private CatalogInfoXml(int kind, EnumAttrKey ...attr) {
		// The null check matters only when a caller passes an explicit null array; an empty
		// varargs call just skips the add.
		if (attr!=null && attr.length > 0) Collections.addAll(this.attr, attr);
		this.kind = kind | (!this.attr.isEmpty() ? HAS_ATTR : IS_UNIQ);
	}
	public int getKind() { return this.kind; }
	public EnumSet<EnumAttrKey> getAttr() { return this.attr; }

}
