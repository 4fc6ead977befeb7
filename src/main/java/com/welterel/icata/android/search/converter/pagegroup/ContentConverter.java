/*
 * Converts a content row into a plain ICataContent using only the shared column mapping.
 */
package com.welterel.icata.android.search.converter.pagegroup;

import jp.co.welterel.icata.commons.api.types.structs.ICataContent;

public class ContentConverter extends AbstractContentConverter<ICataContent> {
	protected ContentConverter() {
		super(ICataContent.class);
	}

}
