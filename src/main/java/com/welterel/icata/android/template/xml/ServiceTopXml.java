/*
 * Lists the XML elements of a service top response as enum constants with a tag kind each: a
 * repeated node element with its id, name, order, clevel, count and nodeend values.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

public enum ServiceTopXml implements  InterfaceWebApiXml{
	_response(NORMAL_TAG),
	_response_node(ROOT_TAG),
	_response_node_id(VALUE_TAG),
	_response_node_name(VALUE_TAG),
	_response_node_order(VALUE_TAG),
	_response_node_clevel(VALUE_TAG),
	_response_node_count(VALUE_TAG),
	_response_node_nodeend(VALUE_TAG)
	;
	private int kind = 0;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	/**
	 * No constant here passes attribute keys, so attr stays empty and kind keeps the value passed
	 * in.
	 */
	private ServiceTopXml(int kind ,EnumAttrKey... xattr) {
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
		return attr;
	}
}
