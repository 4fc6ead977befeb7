/*
 * Turns a history page group row into a Structs.History. onColumn copies each column into the
 * matching field; the pageicon_urls column is parsed into the raw _urls array rather than the
 * public list. onEnd then checks those URLs and builds pageicon_urls and the local icon paths in
 * _paths from them, and it supplies a default for pagedisplay.
 */
package com.welterel.icata.android.search.converter.history;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.HistorypagegroupTable;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.search.helper.AbstractTableConverter;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;

import jp.co.welterel.icata.commons.api.types.enums.PagePosition;
import jp.co.welterel.icata.commons.api.types.structs.ICataPageiconurl;

public class RecentPageDataConverter extends AbstractTableConverter<Structs.History, HistorypagegroupTable> {
    protected RecentPageDataConverter() {
        super(Structs.History.class);
    }

    @Override
    public boolean onColumn(HistorypagegroupTable table) {

        switch (table) {
            case _id:
                // The row id is kept as a string here, not a long as in the download converters.
                getData().id = getString();
                return true;
            case project_id:
                getData().project_id = getString();
                return true;
            case user_id:
                getData().user_id = getString();
                return true;
            case hpsn:
                getData().hpsn = getInt();
                return true;
            case is_deleted:
                getData().is_deleted = getInt2boolean();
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
            case pagedisplay:
                getData().pagedisplay = getString();
                return true;
            case pagegroupid:
                getData().pagegroupid = getInt();
                return true;
            case name:
                getData().name = getString();
                return true;
            case listdisplay:
                getData().listdisplay = getString2List();
                return true;
            case information:
                getData().information = getString();
                return true;
            case create_date:
                getData().create_date = getString();
                return true;
            case update_date:
                getData().update_date = getString();
                return true;
            case pagenumbers:
                getData().pagenumbers = getString();
                return true;
            case pageicon_urls:
                // Only the raw array is stored at this point; onEnd builds pageicon_urls and
                // _paths from it once serviceid, volumeid, catalogid and pagegroupid have also
                // been read.
                getData()._urls = getString2Array();
                return true;
            case _last_sync_time:
                getData()._last_sync_time = getString();
                return true;
            case _unsync:
                getData()._unsync = getInt2boolean();
                return true;
            case _delete:
                getData()._delete = getInt2boolean();
                return true;
            case _duration:
                getData()._duration = getInt();
                return true;
        }
        return false;
    }

    @Override
    public boolean onEnd() {


        // The icon list is built only when the array has exactly one entry per
        // DefApp.WEBAPI_PAGE_POS slot; otherwise _urls is cleared and pageicon_urls and _paths are
        // left as they were.
        if (getData()._urls != null && getData()._urls.length == DefApp.WEBAPI_PAGE_POS.length) {
            getData().pageicon_urls = new ArrayList<>();
            getData()._paths = new String[DefApp.WEBAPI_PAGE_POS.length];
            for (int ii = 0; ii < DefApp.WEBAPI_PAGE_POS.length; ii++) {

                String url = getData()._urls[ii];
                if (url != null && !url.startsWith("http")) {
                    url = null;
                }
                // Index 0 is the left page and every later index is the right page.
                PagePosition pos = (ii < 1 ? PagePosition.LEFT : PagePosition.RIGHT);
                getData().pageicon_urls.add(new ICataPageiconurl(pos, url));

                // The cleaned value is written back so _urls, pageicon_urls and _paths agree slot
                // by slot.
                getData()._urls[ii] = url;

                // A local path is derived only for a usable URL and includes the slot's
                // WEBAPI_PAGE_POS entry and index; a null URL gives a null path.
                String path = url == null ? null : AppUtil.getEnumPath(EnumPath.CatalogBrowseIcon, getData().serviceid, getData().volumeid, getData().catalogid, getData().pagegroupid, DefApp.WEBAPI_PAGE_POS[ii], ii);
                getData()._paths[ii] = path;
            }
        } else {
            getData()._urls = null;
        }


        // Rows with no pagedisplay text fall back to "T".
        if (!StringUtil.hasLength(getData().pagedisplay)) {
            getData().pagedisplay = "T";
        }
        return true;
    }
}
