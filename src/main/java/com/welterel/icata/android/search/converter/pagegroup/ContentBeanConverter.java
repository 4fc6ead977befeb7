/*
 * Converts a content row into a Structs.Content and, once the row is read, sets its display mode
 * from its content type.
 */
package com.welterel.icata.android.search.converter.pagegroup;

import com.welterel.icata.android.bean.Structs;

public class ContentBeanConverter extends AbstractContentConverter<Structs.Content> {
	protected ContentBeanConverter() {
		super(Structs.Content.class);
	}
	@Override
	public boolean onEnd() {
		getData().mode		= Structs.Content.contentTypeToMode(getData().type);
		return true;
	}

}
