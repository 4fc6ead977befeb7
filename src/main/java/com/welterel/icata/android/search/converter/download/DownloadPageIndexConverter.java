/*
 * Reads only the pid column of a download page row into a Beans.Index; every other column is
 * reported as not handled.
 */
package com.welterel.icata.android.search.converter.download;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class DownloadPageIndexConverter extends AbstractTableConverter<Beans.Index, DownloadPageTable> {


    protected DownloadPageIndexConverter() {
        super(Beans.Index.class);
    }

    @Override
    public boolean onColumn(DownloadPageTable table) {

        switch (table) {
            case pid:
                getData().pid = getInt();
                return true;
        }
        // Any column other than pid returns false.
        return false;
    }

}
