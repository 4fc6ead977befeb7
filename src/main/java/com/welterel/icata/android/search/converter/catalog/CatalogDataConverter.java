/*
 * Reuses the shared catalog-table mapping unchanged to fill a CatalogListBean.Data instead of a
 * Structs.Catalog.
 */
package com.welterel.icata.android.search.converter.catalog;

import com.welterel.icata.android.bean.CatalogListBean;

public class CatalogDataConverter extends AbstractCatalogConverter<CatalogListBean.Data> {
	protected CatalogDataConverter() {
		super(CatalogListBean.Data.class);
	}
}
