/*
 * Lists the 29 columns of one table as enum constants, each with an int kind and an optional
 * default read through InterfaceTable. The column names, kinds and order match
 * CatalogEmbeddedContentTable exactly; only the leading table constant differs. Positions from
 * getOrdinal run from 0 at _id to 28 at view_type.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum DownloadEmbeddedTable implements InterfaceTable {
	download_embedded$de ( 32768 ),
	               _id (13),
       serviceid (4098),
        volumeid (4098),
       catalogid (4098),
             pid (4097),
         groupid (2),
             idx (4097),
            type (4098),
               x (4098),
               y (4098),
               w (4098),
               h (4098),
      media_type (2),
        controls (1),
    controlslist (2),
disablepictureinpicture (1),
        autoplay (1),
            loop (1),
           muted (1),
      playonclick (1),
          poster (2),
         preload (2),
             src (2),
        src_type (2),
         link_to (2),
       link_type (2),
            icon (2),
  background_color (2),
       view_type (2),
	;
	
	private int kind;
	private Object defaultValue = null;
	
	/**
	 * No constant passes a default, so defaultValue stays null for every column.
	 */
	DownloadEmbeddedTable ( int kind, Object... objHolder ) {
		this.kind = kind;
		if ( objHolder != null && objHolder.length > 0 ) {
			this.defaultValue = objHolder[ 0 ];
		}
	}

	@Override
	public int getKind() {
		return this.kind;
	}

	@Override
	public int getOrdinal () {
		// Adding a column in the middle renumbers every later column.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
