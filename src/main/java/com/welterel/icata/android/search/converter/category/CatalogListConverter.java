/*
 * Converts a catalog-list table row into a CatalogListBean.Data. Most columns go directly into
 * fields, with adddate and updatedate parsed from strings to long dates, but specnames and
 * specvalues are held in converter fields and only combined into the specs map by onEnd through
 * AppUtil.spec2map, so onStart must run for each row to reset them.
 */
package com.welterel.icata.android.search.converter.category;

import com.welterel.icata.android.bean.CatalogListBean;
import com.welterel.icata.android.db.table.CatalogListTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;
import com.welterel.icata.android.util.app.AppUtil;

public class CatalogListConverter extends AbstractTableConverter<CatalogListBean.Data, CatalogListTable> {
	private String specnames = null;
    private String specvalues = null;

	protected CatalogListConverter() {
		super(CatalogListBean.Data.class);
	}

	@Override
	public boolean onStart() {
		// Clearing both here stops a row that lacks these columns from reusing spec strings left
		// by an earlier conversion on the same instance.
		specnames = null;
		specvalues = null;
		return true;
	}

	@Override
	public boolean onColumn(final CatalogListTable column) {
		switch (column) {
			case catalogid: {
				getData().catalogid = getString(); // catalogid
				return true;
			}
			case pageiconuri: {
				getData().pageiconuri = getString(); // pageiconuri
				return true;
			}
			case iconuri: {
				getData().iconuri = getString(); // iconuri
				return true;
			}
			case pagedisplay: {
				getData().pagedisplay = getString(); // pagedisplay
				return true;
			}
			case adddate: {
				getData().adddate = getString2longDate();
				return true;
			}
			case updatedate: {
				getData().updatedate = getString2longDate();
				return true;
			}
			// The extra column is stored in the field named _extra.
			case extra: {
				getData()._extra = getInt(); // _extra
				return true;
			}
			case duration: {
				getData()._duration = getInt(); // _duration
				return true;
			}
			case specnames: {
                specnames = getString(); // specnames
				return true;
			}
			case specvalues: {
                specvalues = getString(); // specvalues
				return true;
			}
		}
		// Unlisted columns yield false.
		return false;
	}

	@Override
	public boolean onEnd() {
        // set spec map
        getData().specs = AppUtil.spec2map(specnames, specvalues);

        return true;
	}
}
