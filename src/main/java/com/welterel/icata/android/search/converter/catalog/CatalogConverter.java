/*
 * Catalog-table row converter that fills a plain Structs.Catalog using the shared column mapping
 * unchanged.
 */
package com.welterel.icata.android.search.converter.catalog;

import com.welterel.icata.android.bean.Structs;

public class CatalogConverter extends AbstractCatalogConverter<Structs.Catalog> {
	protected CatalogConverter() {
		super(Structs.Catalog.class);
	}
}
