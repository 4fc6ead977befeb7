/*
 * Lists the XML elements of a volume search response as enum constants, each pairing a tag kind
 * with the attribute keys read from that element. The entries match the catalog search tags up to
 * catalogview and pagedisplay, but without the page group part.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

/**
 * 検索XMLタグ列挙型
 *
 */
public enum SearchVolumeXml implements InterfaceWebApiXml{
	/**
	 * Its four attribute keys make this the one entry whose kind includes bit 4.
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
	_response_catalog_catalogview_pagedisplay(VALUE_TAG)
	;
	private int kind = 0;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	private SearchVolumeXml(int kind ,EnumAttrKey... xattr) {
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
		// The set is the constant's own field and is shared by every caller.
		return attr;
	}

}
