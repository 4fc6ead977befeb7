/*
 * Declares the kind bit flags and the two accessors that the XML tag enums implement.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.EnumSet;

public interface InterfaceWebApiXml {

	/**
	 * Being 0, IS_UNIQ adds no bit, so a unique tag can only be recognised by IS_LIST being clear.
	 */
	public static final int IS_UNIQ = 0;
	public static final int IS_LIST = 1;
	public static final int IS_TEXT = 2;
	public static final int HAS_ATTR = 4;
	public static final int IS_RECURSIVE = 16;
	public static final int NORMAL_TAG = IS_UNIQ;
	public static final int ROOT_TAG = IS_LIST;
	public static final int VALUE_TAG = IS_TEXT;
	
	public int getKind();
	public EnumSet<EnumAttrKey> getAttr();

}
