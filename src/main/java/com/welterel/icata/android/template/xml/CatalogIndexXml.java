/*
 * Lays out the XML tag tree of a catalog index response as enum constants, with parents declared
 * before children and indentation plus name prefixes showing nesting. Each constructor call stores
 * the tag's attribute keys in an EnumSet and ORs HAS_ATTR into the kind when that set is not
 * empty, so getKind and getAttr expose both the tag shape and its attribute keys. Besides catalog
 * metadata it covers spec groups, pages with image links and a category subtree.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

public enum CatalogIndexXml implements InterfaceWebApiXml {

	_response(IS_UNIQ),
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
			_response_catalog_catalogview(IS_UNIQ),
				_response_catalog_catalogview_pagedisplay(IS_TEXT),
			_response_catalog_page(IS_LIST),
				_response_catalog_page_id(IS_TEXT),
				_response_catalog_page_pid(IS_TEXT),
				_response_catalog_page_groupid(IS_TEXT),
				_response_catalog_page_pos(IS_TEXT),
				_response_catalog_page_number(IS_TEXT),
				_response_catalog_page_imagelink(IS_UNIQ),
					_response_catalog_page_imagelink_id(IS_TEXT),
					/**
					 * Image links here are text tags with width, height and filesize attributes
					 * rather than nested hashes as in CatalogIndexJson; kind is IS_TEXT|HAS_ATTR =
					 * 2|4 = 6.
					 */
					_response_catalog_page_imagelink_icon(IS_TEXT, EnumAttrKey.width, EnumAttrKey.height, EnumAttrKey.filesize),
					_response_catalog_page_imagelink_prev(IS_TEXT, EnumAttrKey.width, EnumAttrKey.height, EnumAttrKey.filesize),
					_response_catalog_page_imagelink_orig(IS_TEXT, EnumAttrKey.width, EnumAttrKey.height, EnumAttrKey.filesize),
					_response_catalog_page_imagelink_tablet(IS_TEXT, EnumAttrKey.width, EnumAttrKey.height, EnumAttrKey.filesize),
		 	/**
		 	 * IS_RECURSIVE is 16 in the XML interface; with no attributes passed, the kind stays
		 	 * 16.
		 	 */
		 	_response_catalog_catalogcategory(IS_RECURSIVE),
				_response_catalog_catalogcategory_node(IS_LIST),
					_response_catalog_catalogcategory_node_order(IS_TEXT),
					_response_catalog_catalogcategory_node_id(IS_TEXT),
					_response_catalog_catalogcategory_node_childnode(IS_RECURSIVE),
					_response_catalog_catalogcategory_node_clevel(IS_TEXT),
					_response_catalog_catalogcategory_node_name(IS_TEXT),
					_response_catalog_catalogcategory_node_nodeend(IS_TEXT),
					_response_catalog_catalogcategory_node_pagelink(IS_UNIQ),
						_response_catalog_catalogcategory_node_pagelink_id(IS_LIST|IS_TEXT),
			
	;
	
	private int kind = IS_UNIQ;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	private CatalogIndexXml(int kind, EnumAttrKey ...attr) {
		// Calling with no attributes yields an empty varargs array, which leaves attr empty;
		// repeated keys collapse into one because attr is an EnumSet.
		if (attr!=null && attr.length > 0) Collections.addAll(this.attr, attr);
		this.kind = kind | (!this.attr.isEmpty() ? HAS_ATTR : IS_UNIQ);
	}
	public int getKind() { return this.kind; }
	public EnumSet<EnumAttrKey> getAttr() { return this.attr; }

}
