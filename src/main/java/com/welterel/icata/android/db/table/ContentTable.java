/*
 * Lists the 16 columns of one table as enum constants, each with a kind and an optional default,
 * exposed via InterfaceTable. Its _id uses kind 6, and no column sets a default.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum ContentTable implements InterfaceTable {
	content$co (32768),
	       _id (6),
	   user_id (4098),
	    p_type (1),
	      p_id (2),
	   caption (2),
	  ordernum (1),
	      type (1),
	   is_open (1),
	     color (2),
	 is_across (1),
	    line_w (32),
	      text (2),
	coordinates (2),
	     times (2),
	  create_date (2),
	  update_date (2),
	;
	
	private int kind;
	private Object defaultValue = null;
	
	ContentTable ( int kind, Object... objHolder ) {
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
		// The columns therefore span 0 at _id to 15 at update_date.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
