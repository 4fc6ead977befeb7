/*
 * Names the two embedded-content kinds and maps a string to one of them by exact, case-sensitive
 * name match, or to null.
 */
package com.welterel.icata.android.def;

import android.text.TextUtils;

public enum EnumEmbeddedType {
	media,
	link,
	;

	/**
	 * convert string -> enum
	 * @param status
	 * @return 該当なしの場合null
	 */
	public static EnumEmbeddedType string2EmbeddedType(String status) {
		for (EnumEmbeddedType e : values()) {
			if (TextUtils.equals(e.name(), status)) {
				return e;
			}
		}
		return null;
	}
}
