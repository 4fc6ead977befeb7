/*
 * Describes the key tree of a JSON catalog document as one flat enum. Each constant stands for one
 * node: its name is its parent's name plus its own segment, the indentation mirrors the nesting,
 * and every parent is declared before its children. Each node carries a kind bitmask from
 * InterfaceWebApiJson that marks it as a hash, an array, a plain value or a recursive subtree. The
 * tree covers catalog metadata, an array of pages with four image-link hashes each, a category
 * subtree and a catalogview hash with one pagedisplay value.
 */
package com.welterel.icata.android.template.json;

public enum CatalogIndexJson implements InterfaceWebApiJson {

	_$(IS_HASH),
		_catalog(IS_HASH),
			_catalog_id(IS_VALUE),
			_catalog_volumeid(IS_VALUE),
			_catalog_volumename(IS_VALUE),
			_catalog_adddate(IS_VALUE),
			_catalog_updatedate(IS_VALUE),
			_catalog_page(IS_ARRAY),
				_catalog_page_id(IS_VALUE),
				_catalog_page_pid(IS_VALUE),
				_catalog_page_groupid(IS_VALUE),
				_catalog_page_pos(IS_VALUE),
				_catalog_page_number(IS_VALUE),
				_catalog_page_imagelink(IS_HASH),
					_catalog_page_imagelink_icon(IS_HASH),
						_catalog_page_imagelink_icon_uri(IS_VALUE),
						_catalog_page_imagelink_icon_width(IS_VALUE),
						_catalog_page_imagelink_icon_height(IS_VALUE),
						_catalog_page_imagelink_icon_filesize(IS_VALUE),
					_catalog_page_imagelink_prev(IS_HASH),
						_catalog_page_imagelink_prev_uri(IS_VALUE),
						_catalog_page_imagelink_prev_width(IS_VALUE),
						_catalog_page_imagelink_prev_height(IS_VALUE),
						_catalog_page_imagelink_prev_filesize(IS_VALUE),
					_catalog_page_imagelink_tablet(IS_HASH),
						_catalog_page_imagelink_tablet_uri(IS_VALUE),
						_catalog_page_imagelink_tablet_width(IS_VALUE),
						_catalog_page_imagelink_tablet_height(IS_VALUE),
						_catalog_page_imagelink_tablet_filesize(IS_VALUE),
					_catalog_page_imagelink_orig(IS_HASH),
						_catalog_page_imagelink_orig_uri(IS_VALUE),
						_catalog_page_imagelink_orig_width(IS_VALUE),
						_catalog_page_imagelink_orig_height(IS_VALUE),
						_catalog_page_imagelink_orig_filesize(IS_VALUE),
		 	/**
		 	 * Both catalogcategory and its childnode key carry IS_RECURSIVE (4096) instead of
		 	 * listing child fields; no other container in this enum does.
		 	 */
		 	_catalog_catalogcategory(IS_RECURSIVE),
		 		_catalog_catalogcategory_node(IS_ARRAY),
		 			_catalog_catalogcategory_node_order(IS_VALUE),
					_catalog_catalogcategory_node_id(IS_VALUE),
					_catalog_catalogcategory_node_childnode(IS_RECURSIVE),
					_catalog_catalogcategory_node_clevel(IS_VALUE),
					_catalog_catalogcategory_node_name(IS_VALUE),
					_catalog_catalogcategory_node_nodeend(IS_VALUE),
					_catalog_catalogcategory_node_pagelink(IS_HASH),
						/**
						 * Combined kind IS_ARRAY|IS_VALUE is 2|4 = 6, so a test for either bit
						 * succeeds on this key.
						 */
						_catalog_catalogcategory_node_pagelink_id(IS_ARRAY|IS_VALUE),
			_catalog_catalogview(IS_HASH),
				_catalog_catalogview_pagedisplay(IS_VALUE),
	;
	
	private final int kind;
	private CatalogIndexJson(int kind) { this.kind = kind; }
	public int getKind() { return this.kind; }

}
