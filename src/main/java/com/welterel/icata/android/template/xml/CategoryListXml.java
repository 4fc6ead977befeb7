/*
 * Describes the XML tag tree of a category list response: one root node with id, name, order,
 * clevel, count and nodeend text fields, and a childnode tag holding repeated child nodes with the
 * same six fields. Nesting is spelled out for one child level instead of using IS_RECURSIVE, and
 * no tag passes attribute keys, so each kind equals its argument.
 */
package com.welterel.icata.android.template.xml;

import com.welterel.icata.android.def.EnumAttrKey;

import java.util.Collections;
import java.util.EnumSet;

public enum CategoryListXml implements InterfaceWebApiXml {

	_response(IS_UNIQ),
		_response_node(IS_UNIQ),
			_response_node_id(IS_TEXT),
			_response_node_name(IS_TEXT),
			_response_node_order(IS_TEXT),
			_response_node_clevel(IS_TEXT),
			_response_node_count(IS_TEXT),
			_response_node_nodeend(IS_TEXT),
			_response_node_childnode(IS_UNIQ),
				_response_node_childnode_node(IS_LIST),
					_response_node_childnode_node_id(IS_TEXT),
					_response_node_childnode_node_name(IS_TEXT),
					_response_node_childnode_node_order(IS_TEXT),
					_response_node_childnode_node_clevel(IS_TEXT),
					_response_node_childnode_node_count(IS_TEXT),
					_response_node_childnode_node_nodeend(IS_TEXT),
			
	;
	
	private int kind = IS_UNIQ;
	private final EnumSet<EnumAttrKey> attr = EnumSet.noneOf(EnumAttrKey.class);
	private CategoryListXml(int kind, EnumAttrKey ...attr) {
		if (attr!=null && attr.length > 0) Collections.addAll(this.attr, attr);
		this.kind = kind | (!this.attr.isEmpty() ? HAS_ATTR : IS_UNIQ);
	}
	public int getKind() { return this.kind; }
	public EnumSet<EnumAttrKey> getAttr() { return this.attr; }

}
