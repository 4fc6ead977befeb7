/*
 * Lists the key tree of a JSON catalog page document as enum constants, each holding a kind
 * bitmask from InterfaceWebApiJson, with indentation and name prefixes showing nesting and parents
 * declared before children. Its entries match CatalogIndexJson's except that the catalogcategory
 * subtree is absent. The catalog hash therefore holds only metadata values, the page array and the
 * catalogview hash.
 */
package com.welterel.icata.android.template.json;

public enum CatalogPageJson implements InterfaceWebApiJson {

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
				/**
				 * Each of the four hashes under imagelink (icon, prev, tablet, orig) holds the
				 * same four values: uri, width, height and filesize.
				 */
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
			_catalog_catalogview(IS_HASH),
				_catalog_catalogview_pagedisplay(IS_VALUE),
	;
	
	private final int kind;
	private CatalogPageJson(int kind) { this.kind = kind; }
	public int getKind() { return this.kind; }

}
