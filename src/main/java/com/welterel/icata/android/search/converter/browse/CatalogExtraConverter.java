/*
 * Copies Catalog extra table columns into a Beans.Extra, one column per onColumn call. _id is read
 * as long, pid, idx, w and h as int, and every other listed column as a string. Columns not listed
 * return false, so they are reported as not handled.
 */
package com.welterel.icata.android.search.converter.browse;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogExtraTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

/**
 * 変換機
 */
public class CatalogExtraConverter extends AbstractTableConverter<Beans.Extra, CatalogExtraTable> {

    protected CatalogExtraConverter() {
        super(Beans.Extra.class);
    }

    @Override
    public boolean onColumn(CatalogExtraTable column) {
        switch (column) {
            case _id:
                getData()._id = getLong();
                return true;
            case pid:
                getData().pid = getInt();
                return true;
            case idx:
                getData().idx = getInt();
                return true;
            case type:
                getData().type = getString();
                return true;
            case content:
                getData().content = getString();
                return true;
            case w:
                getData().w = getInt();
                return true;
            case h:
                getData().h = getInt();
                return true;
            case groupid:
                getData().groupid = getString();
                return true;
            case icon:
                getData().icon = getString();
                return true;
            case title:
                getData().title = getString();
                return true;
            case comment:
                getData().comment = getString();
                return true;
            case videoid:
                getData().videoid = getString();
                return true;
            // content_type is read separately from the type column above, and each goes to its own
            // field.
            case content_type:
                getData().content_type = getString();
                return true;
            case _url:
                getData()._url = getString();
                return true;
            // Returning false for an unlisted column leaves the bean unchanged for that column.
            default:
                return false;
        }
    }

}
