/*
 * Reads only the pid column of the Catalog page table into a Beans.Index, so a page row yields an
 * Index whose other fields stay as the bean starts. Every other column returns false.
 */
package com.welterel.icata.android.search.converter.browse;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogPageTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

/**
 * 変換機
 */
public class CatalogPageIndexConverter extends AbstractTableConverter<Beans.Index, CatalogPageTable> {

    protected CatalogPageIndexConverter() {
        super(Beans.Index.class);
    }

    @Override
    public boolean onColumn(CatalogPageTable column) {
        switch (column) {
            case pid:
                getData().pid = getInt();
                return true;
            default:
                return false;
        }
    }

}
