/*
 * Lists the XML elements of a catalog search response as enum constants, each pairing a tag kind
 * with the set of attribute keys read from that element. The constant names spell the element path
 * with underscores, from the response root down to leaves such as hit words and page icons. The
 * constructor fixes both values once per constant, and getKind and getAttr expose them through
 * InterfaceWebApiXml.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

public enum SearchCatalogXml implements InterfaceWebApiXml{
	/**
	 * The only constant here with attributes, so count, total, rs and ofs go into attr and its
	 * kind gets bit 4 added.
	 */
	_response(NORMAL_TAG,EnumAttrKey.count,EnumAttrKey.total,EnumAttrKey.rs,EnumAttrKey.ofs),
	_response_catalog(ROOT_TAG),
	_response_catalog_id(VALUE_TAG),
	_response_catalog_volumeid(VALUE_TAG),
	_response_catalog_specgroup(NORMAL_TAG),
	_response_catalog_specgroup_spec(ROOT_TAG),
	_response_catalog_specgroup_spec_name(VALUE_TAG),
	_response_catalog_specgroup_spec_value(VALUE_TAG),
	_response_catalog_filelink(NORMAL_TAG),
	_response_catalog_filelink_link(NORMAL_TAG),
	_response_catalog_filelink_link_file(NORMAL_TAG),
	_response_catalog_filelink_link_file_pageiconuri(VALUE_TAG),
	_response_catalog_catalogview(NORMAL_TAG),
	_response_catalog_catalogview_pagedisplay(VALUE_TAG),
	_response_catalog_pagegroup(NORMAL_TAG),
	_response_catalog_pagegroup_groupid(VALUE_TAG),
	_response_catalog_pagegroup_page(ROOT_TAG),
	_response_catalog_pagegroup_page_id(VALUE_TAG),
	_response_catalog_pagegroup_page_pid(VALUE_TAG),
	_response_catalog_pagegroup_page_groupid(VALUE_TAG),
	_response_catalog_pagegroup_page_pos(VALUE_TAG),
	_response_catalog_pagegroup_page_number(VALUE_TAG),
	_response_catalog_pagegroup_page_hitword(NORMAL_TAG),
	_response_catalog_pagegroup_page_hitword_word(ROOT_TAG),
	_response_catalog_pagegroup_page_hitword_word_hit(VALUE_TAG),
	_response_catalog_pagegroup_page_hitword_word_pre(VALUE_TAG),
	_response_catalog_pagegroup_page_hitword_word_post(VALUE_TAG),
	_response_catalog_pagegroup_page_imagelink(NORMAL_TAG),
	_response_catalog_pagegroup_page_imagelink_icon(VALUE_TAG),

	;
	/**
	 * Set once in the constructor; it is never changed after the constant is created.
	 */
	private int kind = 0;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	private SearchCatalogXml(int kind ,EnumAttrKey... xattr) {
		// An empty varargs call gives a zero-length array, and only an explicit null array reaches
		// the null branch; both cases leave attr empty.
		if(xattr != null && xattr.length > 0){
			Collections.addAll(attr, xattr );
		}
		// tags carrying attributes get the attribute bit
		this.kind = attr.isEmpty() ? kind  : kind | 4;
	}

	/* (非 Javadoc)
	 * @see com.welterel.icata.android.template.xml.InterfaceWebApiXml#getKind()
	 */
	@Override
	public int getKind() {
		return kind;
	}
	/* (非 Javadoc)
	 * @see com.welterel.icata.android.template.xml.InterfaceWebApiXml#getAttr()
	 */
	@Override
	public EnumSet<EnumAttrKey> getAttr() {
		// Returns the constant's own set rather than a copy, so a caller that changes it changes
		// it for every later reader.
		return attr;
	}

}
