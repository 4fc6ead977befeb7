/*
 * Maps one row of the download page table onto a flat DownloadListBean.Page. For each
 * DownloadPageTable constant it is given, onColumn reads the current column value with the
 * matching inherited getter and stores it in the same-named field of getData(). Unlike
 * DownloadPageDataPConverter, this bean keeps pos as a raw string and the image sizes as ints. It
 * also converts status, the bookmark flag and the two dates into typed values.
 */
package com.welterel.icata.android.search.converter.download;

import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class DownloadPageConverter extends AbstractTableConverter<DownloadListBean.Page, DownloadPageTable> {

    /**
     * Protected, so only code in this package or a subclass can create the converter; it hands the
     * base class the bean type it fills.
     */
    protected DownloadPageConverter() {
        super(DownloadListBean.Page.class);
    }

    @Override
    public boolean onColumn(DownloadPageTable table) {

        switch (table) {
            case _id:
                // The row id is read as a long, while pid, gid, link and the four *size columns
                // are read as ints.
                getData()._id = getLong();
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
            case pos:
                // Kept as the stored string with no parsing; DownloadPageDataPConverter turns the
                // same column into a position with getString2Pos instead.
                getData().pos = getString();
                return true;
            case isbookmark:
                // The column holds an int, which getInt2boolean turns into the bookmark flag.
                getData().isbookmark = getInt2boolean();
                return true;
            case fileid:
                getData().fileid = getString();
                return true;
            case iconuri:
                getData().iconuri = getString();
                return true;
            case iconsize:
                getData().iconsize = getInt();
                return true;
            case iconwidth:
                // All width and height columns are read as doubles, so fractional pixel sizes
                // survive.
                getData().iconwidth = getDouble();
                return true;
            case iconheight:
                getData().iconheight = getDouble();
                return true;
            case prevuri:
                getData().prevuri = getString();
                return true;
            case prevsize:
                getData().prevsize = getInt();
                return true;
            case prevwidth:
                getData().prevwidth = getDouble();
                return true;
            case prevheight:
                getData().prevheight = getDouble();
                return true;
            case tableturi:
                getData().tableturi = getString();
                return true;
            case tabletsize:
                getData().tabletsize = getInt();
                return true;
            case tabletwidth:
                getData().tabletwidth = getDouble();
                return true;
            case tabletheight:
                getData().tabletheight = getDouble();
                return true;
            case origuri:
                getData().origuri = getString();
                return true;
            case origsize:
                getData().origsize = getInt();
                return true;
            case origwidth:
                getData().origwidth = getDouble();
                return true;
            case origheight:
                getData().origheight = getDouble();
                return true;
            case status:
                // The stored int is turned into a DefDownload.Status constant by getInt2enum
                // rather than kept as a raw number.
                getData().status = getInt2enum(DefDownload.Status.class);
                return true;
            case link:
                getData().link = getInt();
                return true;
            case startdate:
                // Both dates are stored as strings in the table and converted to long values by
                // getString2longDate.
                getData().startdate = getString2longDate();
                return true;
            case enddate:
                getData().enddate = getString2longDate();
                return true;
        }
        // Reached for every table constant without a case above.
        return false;
    }
}
