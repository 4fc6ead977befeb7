/*
 * Declares the kind bit flags that the JSON key enums combine with | and return from getKind.
 */
package com.welterel.icata.android.template.json;

public interface InterfaceWebApiJson {

	public int IS_NOTHING = 0;
	public int IS_HASH = 1;
	public int IS_ARRAY = 2;
	public int IS_VALUE = 4;
	public int IS_RECURSIVE = 4096;
	
	public int getKind();

}
