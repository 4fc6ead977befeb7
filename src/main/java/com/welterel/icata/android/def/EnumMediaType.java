/*
 * Lists three media kinds, each using its constant name as its text. In tests whether that text
 * equals any of the given strings, and string2MediaType finds a constant by its exact,
 * case-sensitive name, returning null when none matches or kind is null.
 */
package com.welterel.icata.android.def;

import android.text.TextUtils;

public enum EnumMediaType {

	video,
	audio,
	image,
	;


	private String text = null;




	private EnumMediaType() { text = name(); }
	private EnumMediaType( String text ) { this.text = text; }


	@Override
	public final String toString() { return this.text; }

	public final boolean In( String... strs ) {
		if( strs != null ) {
			for( String str : strs ) {
				if( this.toString().equals(str) ) {
					return true;
				}
			}
		}
		return false;
	}


	public static EnumMediaType string2MediaType( String kind ) {
		EnumMediaType result = null;
		for( EnumMediaType val : EnumMediaType.values() ) {
			if( TextUtils.equals( val.name(), kind ) ) {
				result = val;
				break;
			}
		}
		return result;
	}
}
