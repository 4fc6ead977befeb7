/*
 * Inserts one history page-group row built from a Structs.History record. checkParameters requires
 * the record and its key fields. onBefore fills in an id when one is missing and copies the record
 * into one values row on iDb(), and onDb runs execInsert. The record passed in is changed: a
 * generated id is written back to data.id, so the caller can read it after the insert.
 */
package com.welterel.icata.android.transaction.history;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.HistorypagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.UUID;

/**
 * 履歴(作品＆ページ閲覧履歴)
 *
 *  insert
 */
public class HistoryInsert extends AbstractTransactionDb1<HistoryInsert.Arg, HistorypagegroupTable> {

    //----------
    // Argument
    //----------
    /** Argument */
    public static class Arg {
        /* values */
        public Structs.History data = null; //履歴Data
    }

    protected HistoryInsert() {
        super(Arg.class, HistorypagegroupTable.class);
    }

    /*
     Check Method
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // data is checked first, since every check after it reads one of its fields.
        assertNullOne("data is null !", args().data);
        assertNullOne("project_id is null !", args().data.project_id);
        assertNullOne("user_id is null !", args().data.user_id);
        assertNullOne("serviceid is null !", args().data.serviceid);
        assertNullOne("volumeid is null !", args().data.volumeid);
        assertNullOne("catalogid is null !", args().data.catalogid);
        assertNullOne("pagedisplay is null !", args().data.pagedisplay);
        assertNullOne("pagegroupid is null !", args().data.pagegroupid);
        assertNullOne("name is null !", args().data.name);
        assertNullOne("pagenumbers is null !", args().data.pagenumbers);
    }
    /*
     onBefore
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // Values are set up once; every put below writes into that single row.
        iDb().setValues();
        // When StringUtil.hasLength rejects data.id, a random UUID string is generated and stored
        // back on the record before it is written.
        if (!StringUtil.hasLength(args().data.id)) {
            args().data.id = UUID.randomUUID().toString();
        }
        iDb().getValues().put(HistorypagegroupTable._id, args().data.id);
        iDb().getValues().put(HistorypagegroupTable.project_id, args().data.project_id);
        iDb().getValues().put(HistorypagegroupTable.user_id, args().data.user_id);
        // hpsn is written only when it is greater than 0; for 0 or below, the column is left out
        // of the values.
        if (args().data.hpsn > 0) {
            iDb().getValues().put(HistorypagegroupTable.hpsn, args().data.hpsn);
        }
        iDb().getValues().put(HistorypagegroupTable.is_deleted, args().data.is_deleted);
        iDb().getValues().put(HistorypagegroupTable.serviceid, args().data.serviceid);
        iDb().getValues().put(HistorypagegroupTable.volumeid, args().data.volumeid);
        iDb().getValues().put(HistorypagegroupTable.catalogid, args().data.catalogid);
        iDb().getValues().put(HistorypagegroupTable.pagedisplay, args().data.pagedisplay);
        iDb().getValues().put(HistorypagegroupTable.pagegroupid, args().data.pagegroupid);
        iDb().getValues().put(HistorypagegroupTable.name, args().data.name);
        // listdisplay is joined into one string with AppUtil.list2splitstr, and _urls is joined
        // with array2splitstr further down, so each is put as a single string value.
        iDb().getValues().put(HistorypagegroupTable.listdisplay, AppUtil.list2splitstr(args().data.listdisplay));
        iDb().getValues().put(HistorypagegroupTable.information, args().data.information);
        // create_date, update_date and _last_sync_time are written only when non-null, unlike the
        // other fields, which are put as they are.
        if (args().data.create_date != null) {
            iDb().getValues().put(HistorypagegroupTable.create_date, args().data.create_date);
        }
        if (args().data.update_date != null) {
            iDb().getValues().put(HistorypagegroupTable.update_date, args().data.update_date);
        }
        iDb().getValues().put(HistorypagegroupTable.pagenumbers, args().data.pagenumbers);
        iDb().getValues().put(HistorypagegroupTable.pageicon_urls, AppUtil.array2splitstr(args().data._urls));
        iDb().getValues().put(HistorypagegroupTable._unsync, args().data._unsync);
        if (args().data._last_sync_time != null) {
            iDb().getValues().put(HistorypagegroupTable._last_sync_time, args().data._last_sync_time);
        }
        iDb().getValues().put(HistorypagegroupTable._delete, args().data._delete);
        iDb().getValues().put(HistorypagegroupTable._duration, args().data._duration);
    }
    /*
     onDb
     */
    @Override
    protected final Integer onDb() throws Exception {
        // Returns the count that execInsert reports for the single values row.
        return execInsert();
    }
}
