/*
 * Converts Catalog page table columns into a Beans.Page and, in onEnd, mirrors the link value into
 * _link. onColumn handles each listed column by type. Three of these columns write into the url of
 * objects held by the page bean rather than into the bean itself.
 */
package com.welterel.icata.android.search.converter.browse;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogPageTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

/**
 * 変換機
 */
public class CatalogPageConverter extends AbstractTableConverter<Beans.Page, CatalogPageTable> {

    protected CatalogPageConverter() {
        super(Beans.Page.class);
    }

    @Override
    public boolean onColumn(CatalogPageTable column) {
        switch (column) {
            case _id:
                getData()._id = getLong();
                return true;
            case pageid:
                getData().pageid = getString();
                return true;
            case pagename:
                getData().pagename = getString();
                return true;
            case pid:
                getData().pid = getInt();
                return true;
            case gid:
                getData().gid = getInt();
                return true;
            // icon, prev and tablet write into nested objects, so the bean must already hold
            // non-null icon, prev and tablet objects or these cases throw NullPointerException.
            case icon:
                getData().icon.url = getString();
                return true;
            case prev:
                getData().prev.url = getString();
                return true;
            case tablet:
                getData().tablet.url = getString();
                return true;
            case link:
                getData().link = getInt();
                return true;
            case fileid:
                getData().fileid = getString();
                return true;
            case pos:
                // pos is parsed by getString2Pos instead of being stored as raw text.
                getData().pos = getString2Pos();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onEnd() {
        // Copies link into _link for the finished row. If the link column was not among the
        // columns read, _link takes whatever link already held.
        getData()._link = getData().link;
        return true;
    }

}
