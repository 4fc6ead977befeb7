/*
 * Fills a Structs.Bookmark from Bookmark table columns one column at a time. onColumn is handed
 * the current column, reads its value with the getter that fits the field's type and stores it. It
 * returns true when the column was handled and false for any other column.
 */
package com.welterel.icata.android.search.converter.bookmark;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.BookmarkTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

/**
 * 変換機
 */
public class BookmarkConverter extends AbstractTableConverter<Structs.Bookmark, BookmarkTable> {

    protected BookmarkConverter() {
        super(Structs.Bookmark.class);
    }

    @Override
    public boolean onColumn(BookmarkTable column) {
        switch (column) {
            case _id:
                // The table's _id is kept as a string in the bean's id field, not as a number.
                getData().id = getString();
                return true;
            case user_id:
                getData().user_id = getString();
                return true;
            case project_id:
                getData().project_id = getString();
                return true;
            case serviceid:
                getData().serviceid = getString();
                return true;
            case volumeid:
                getData().volumeid = getString();
                return true;
            case catalogid:
                getData().catalogid = getString();
                return true;
            case pagegroupid:
                getData().pagegroupid = getInt();
                return true;
            case create_date:
                getData().create_date = getString();
                return true;
            case update_date:
                getData().update_date = getString();
                return true;
            case usn:
                getData().usn = getInt();
                return true;
            case _last_sync_time:
                getData()._last_sync_time = getString();
                return true;
            // The two sync flags are stored as booleans through getInt2boolean, while pagegroupid
            // and usn stay plain ints.
            case _unsync:
                getData()._unsync = getInt2boolean();
                return true;
            case _delete:
                getData()._delete = getInt2boolean();
                return true;
            default:
                return false;
        }
    }
}
