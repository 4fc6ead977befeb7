/*
 * Writes a list of ICataHistorypagegroup records into the history page-group table by upsert.
 * onBefore turns each record into one conditions row keyed by _id and one values row holding its
 * fields. The optional sync and delete flags from Arg are applied to every row. onDb then runs
 * execUpsert.
 */
package com.welterel.icata.android.transaction.history;

import com.welterel.icata.android.db.table.HistorypagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.PagePosition;
import jp.co.welterel.icata.commons.api.types.structs.ICataHistorypagegroup;
import jp.co.welterel.icata.commons.api.types.structs.ICataPageiconurl;

/**
 * 履歴(作品＆ページ閲覧履歴)
 *
 *  upsert
 */
public class HistoryUpsert extends AbstractTransactionDb1<HistoryUpsert.Arg, HistorypagegroupTable> {

    //----------
    // Argument
    //----------
    /** Argument */
    public static class Arg {
        /* value */
        public List<ICataHistorypagegroup> list  = null;  //Pagegroup一覧
        public Boolean                _unsync = null;  //未同期(UNSYNC)
        public String                 _last_sync_time = null;  //最終同期日時(_LAST_SYNC_TIME)
        public Boolean                _delete = null;  //削除対象(_DELETE)
    }

    protected HistoryUpsert() {
        super(Arg.class, HistorypagegroupTable.class);
    }

    /*
     Check Method
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // assertNoSize checks the list that onBefore later iterates without a null check of its
        // own.
        assertNoSize("list is required.", args().list);
    }
    /*
     onBefore
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        for (ICataHistorypagegroup data : args().list) {
            // addConditions and addValues run once per record, so both lists grow in step, and
            // entry i of each belongs to record i.
            iDb().addConditions();
            iDb().getConditions().put(HistorypagegroupTable._id, data.id);

            iDb().addValues();
            iDb().getValues().put(HistorypagegroupTable._id, data.id);
            iDb().getValues().put(HistorypagegroupTable.project_id, data.project_id);
            iDb().getValues().put(HistorypagegroupTable.user_id, data.user_id);
            iDb().getValues().put(HistorypagegroupTable.hpsn, data.hpsn);
            iDb().getValues().put(HistorypagegroupTable.is_deleted, data.is_deleted);
            iDb().getValues().put(HistorypagegroupTable.serviceid, data.serviceid);
            iDb().getValues().put(HistorypagegroupTable.volumeid, data.volumeid);
            iDb().getValues().put(HistorypagegroupTable.catalogid, data.catalogid);
            iDb().getValues().put(HistorypagegroupTable.pagedisplay, data.pagedisplay);
            iDb().getValues().put(HistorypagegroupTable.pagegroupid, data.pagegroupid);
            iDb().getValues().put(HistorypagegroupTable.name, data.name);
            iDb().getValues().put(HistorypagegroupTable.listdisplay, AppUtil.list2splitstr(data.listdisplay));
            iDb().getValues().put(HistorypagegroupTable.information, data.information);
            // Unlike the single insert, create_date and update_date are put even when null.
            iDb().getValues().put(HistorypagegroupTable.create_date, data.create_date);
            iDb().getValues().put(HistorypagegroupTable.update_date, data.update_date);
            iDb().getValues().put(HistorypagegroupTable.pagenumbers, data.pagenumbers);
            LogD(" data ..." + data + "<<");
            LogD(" data.pageicon_urls ..." + data.pageicon_urls + "<<");
            // Icon URLs are folded into a two-slot array, slot 0 for LEFT and slot 1 for RIGHT,
            // both starting empty. For urls [RIGHT "b", LEFT "a"] the result is {"a", "b"}. A
            // repeated position keeps the later URL, other positions are ignored, and a null list
            // leaves both slots empty.
            String[] pageurls = {"", ""};
            if (data.pageicon_urls != null) {
                for (ICataPageiconurl pageicon : data.pageicon_urls) {
                    if (pageicon.getPageposition() == PagePosition.LEFT) {
                        pageurls[0] = pageicon.getUrl();
                    } else if (pageicon.getPageposition() == PagePosition.RIGHT) {
                        pageurls[1] = pageicon.getUrl();
                    }
                }
            }
            // AppUtil.array2splitstr joins the two slots into the single pageicon_urls value.
            iDb().getValues().put(HistorypagegroupTable.pageicon_urls, AppUtil.array2splitstr(pageurls));
            // The three Arg flags apply to every row alike and are put only when given, so a null
            // flag leaves that column out of the values.
            if (args()._unsync != null) {
                iDb().getValues().put(HistorypagegroupTable._unsync, args()._unsync);
            }
            if (args()._last_sync_time != null) {
                iDb().getValues().put(HistorypagegroupTable._last_sync_time, args()._last_sync_time);
            }
            if (args()._delete != null) {
                iDb().getValues().put(HistorypagegroupTable._delete, args()._delete);
            }
        }
    }
    /*
     onDb
     */
    @Override
    protected final Integer onDb() throws Exception {
        return execUpsert();
    }
}
