/*
 * Maps Catalog content table columns into a Beans.Content: _id as long, print as int, and designid
 * through getString2safe. onColumn returns false for any other column.
 */
package com.welterel.icata.android.search.converter.browse;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogContentTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

/**
 * 変換機
 */
public class CatalogContentConverter extends AbstractTableConverter<Beans.Content, CatalogContentTable> {

    protected CatalogContentConverter() {
        super(Beans.Content.class);
    }

    @Override
    public boolean onColumn(CatalogContentTable column) {
        switch (column) {
            case _id:
                getData()._id = getLong();
                return true;
            case print:
                getData().print = getInt();
                return true;
            case designid:
                // designid alone uses getString2safe rather than getString.
                getData().designid = getString2safe();
                return true;
            default:
                return false;
        }
    }

}
