/*
 * Maps a download page row onto the nested Beans.Page model, used for page data. Scalar columns go
 * straight into fields. Each of the four image variants (icon, prev, tablet, orig) has its uri,
 * width, height and size columns written into the matching sub-object. Once the columns are done,
 * onEnd copies link into _link.
 */
package com.welterel.icata.android.search.converter.download;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class DownloadPageDataPConverter extends AbstractTableConverter<Beans.Page, DownloadPageTable> {


    protected DownloadPageDataPConverter() {
        super(Beans.Page.class);
    }

    @Override
    public boolean onColumn(DownloadPageTable table) {

        switch (table) {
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
            case link:
                getData().link = getInt();
                return true;
            case pos:
                // Unlike the flat DownloadListBean converter, pos is parsed with getString2Pos
                // rather than stored as text.
                getData().pos = getString2Pos();
                return true;
            case fileid:
                getData().fileid = getString();
                return true;
            case iconuri:
                // The bean must already hold non-null icon, prev, tablet and orig objects;
                // otherwise these nested assignments throw a NullPointerException.
                getData().icon.url = getString();
                return true;
            case iconwidth:
                getData().icon.width = getDouble();
                return true;
            case iconheight:
                getData().icon.height = getDouble();
                return true;
            case iconsize:
                // Sizes are read as longs here, whereas DownloadPageConverter reads the same
                // columns as ints.
                getData().icon.size = getLong();
                return true;
            case prevuri:
                getData().prev.url = getString();
                return true;
            case prevwidth:
                getData().prev.width = getDouble();
                return true;
            case prevheight:
                getData().prev.height = getDouble();
                return true;
            case prevsize:
                getData().prev.size = getLong();
                return true;
            case tableturi:
                getData().tablet.url = getString();
                return true;
            case tabletwidth:
                getData().tablet.width = getDouble();
                return true;
            case tabletheight:
                getData().tablet.height = getDouble();
                return true;
            case tabletsize:
                getData().tablet.size = getLong();
                return true;
            case origuri:
                getData().orig.url = getString();
                return true;
            case origwidth:
                getData().orig.width = getDouble();
                return true;
            case origheight:
                getData().orig.height = getDouble();
                return true;
            case origsize:
                getData().orig.size = getLong();
                return true;
        }
        return false;
    }

    @Override
    public boolean onEnd() {

        getData()._link = getData().link;
        return true;
    }


}
