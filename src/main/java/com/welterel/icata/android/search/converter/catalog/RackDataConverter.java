/*
 * Reads a catalog-table row into a CatalogRackBean.Data through the shared mapping, then derives
 * the local image path.
 */
package com.welterel.icata.android.search.converter.catalog;

import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.util.app.AppUtil;

public class RackDataConverter extends AbstractCatalogConverter<CatalogRackBean.Data> {
	protected RackDataConverter() {
		super(CatalogRackBean.Data.class);
	}

	@Override
	public boolean onEnd() {
		// Builds _file from serviceid, volumeid and catalogid, so those columns must already have
		// been read by onColumn.
		getData()._file = AppUtil.getEnumPath(EnumPath.CatalogListImage,
				getData().serviceid, getData().volumeid, getData().catalogid);
		return true;
	}
}
