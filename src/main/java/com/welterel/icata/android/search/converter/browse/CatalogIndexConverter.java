/*
 * Fills a Beans.Index from Catalog index table columns: _id as long, i_no and clevel as int, and
 * nodeend, indexname, indexid and pagelink as strings. Any other column gets false from onColumn
 * and is left unset.
 */
package com.welterel.icata.android.search.converter.browse;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogIndexTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

/**
 * 変換機
 */
public class CatalogIndexConverter extends AbstractTableConverter<Beans.Index, CatalogIndexTable> {

    protected CatalogIndexConverter() {
        super(Beans.Index.class);
    }

    @Override
    public boolean onColumn(CatalogIndexTable column) {
        switch (column) {
            case _id:
                getData()._id = getLong();
                return true;
            case i_no:
                getData().i_no = getInt();
                return true;
            case clevel:
                getData().clevel = getInt();
                return true;
            // nodeend is kept as text, not converted to a number or flag.
            case nodeend:
                getData().nodeend = getString();
                return true;
            case indexname:
                getData().indexname = getString();
                return true;
            case indexid:
                getData().indexid = getString();
                return true;
            case pagelink:
                getData().pagelink = getString();
                return true;
            default:
                return false;
        }
    }

}
