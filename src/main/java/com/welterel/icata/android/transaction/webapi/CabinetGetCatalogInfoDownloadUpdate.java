/*
 * Checks one catalog against the server and records the outcome in its download list row. onApi
 * makes the catalog info request, keeps the returned detail in iData(), and fills args() with
 * whether the catalog is newer or gone, along with its name and specs. onDb then writes those
 * flags and the check time, plus the name and specs when they changed, to the row matched by
 * service, volume and catalog id. onApi must run before onDb, since onDb reads only what onApi
 * left in args() and iData().
 */
package com.welterel.icata.android.transaction.webapi;

import android.text.TextUtils;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1Data1;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.xml.cabinet.GetCatalogInfoXml;

import java.util.Map;

/**
 * Fetches the catalog info and records its update / delete state in the download list.<br/>
 */
@SuppressWarnings("unused")
public class CabinetGetCatalogInfoDownloadUpdate
        extends AbstractTransactionDb1Data1<CabinetGetCatalogInfoDownloadUpdate.Arg, DownloadListTable, CatalogDetailBean.Detail> {

    /**
     * Set by onDb and readable by the caller afterwards. It is reset only when oldSpecs has more
     * than one entry; otherwise it keeps the value from an earlier run.
     */
    public boolean isSpecUpdate;

    protected CabinetGetCatalogInfoDownloadUpdate() {
        super(Arg.class, DownloadListTable.class, CatalogDetailBean.Detail.class);
    }

    @Override
    protected void onApi() throws Exception {

        LogE(" CabinetGetCatalogInfoDownloadUpdate onApi() :" + iData().hasData() + "<<");

        try {
            // Taken before the request, so the stored check time is never later than the moment
            // the server was asked.
            args().lastcheckdate = DateUtil.longNow();// current datetime. before GetCatalogInfo call.
            xmlGCI().clean();
            xmlGCI().setArgs(args());
            xmlGCI().execute();
            if (xmlGCI().isExist()) {
                iData().addData(xmlGCI().iData().getLast());
                // The catalog counts as updated only when the server date is strictly later than
                // the stored one: 1700 against 1600 gives true, and equal dates give false.
                args().isupdated = iData().getLast().updatedate > args().updatedate;
                args().isdeleted = false;
                args().specs = iData().getLast().specs;
                // The name is read from the specs under the key spec_for_catalogName, so it is
                // null when that key is absent.
                args().catalogName = iData().getLast().specs.get(args().spec_for_catalogName);
            } else {
                // isdeleted keeps whatever value the caller gave when the catalog is not found.
                args().isupdated = false;
            }
        } catch (AppException e) {
            // These four client errors mark the catalog as deleted and not updated; any other
            // AppException is rethrown to the caller.
            if (e.isEnum(
                    EnumError.BadRequest, // 400
                    EnumError.Unauthorized,// 401
                    EnumError.Forbidden, // 403
                    EnumError.NotFound)// 404
                    ) {
                LogE(" >>AppException :" + e.getEnum() + "<<");
                args().isupdated = false;
                args().isdeleted = true;
            } else {
                throw e;
            }
        }
    }

    @Override
    protected Integer onDb() throws AppException {

        LogE(" CabinetGetCatalogInfoDownloadUpdate onDb() :" + iData().hasData() + "<<");

        // Ensures iData() holds an entry even when onApi stored nothing, such as after an error
        // mapped to deleted.
        if (!iData().hasData()) iData().addData(new CatalogDetailBean.Detail());

        iDb().setConditions();
        iDb().getConditions().put(DownloadListTable.serviceid, args().serviceid);
        iDb().getConditions().put(DownloadListTable.volumeid, args().volumeid);
        // The catalog id comes from args().id, the field shared with the request arguments.
        iDb().getConditions().put(DownloadListTable.catalogid, args().id);

        iDb().setValues();

        // Only the first two entries are used, becoming the spec name and spec value columns.
        String[] specs = AppUtil.specs2strings(args().specs);

        // catalog name and specs are written only when a previous spec value has changed.
        if (args().specs != null && specs.length > 1) {
            // More than one old entry is required; with none or one, name and specs are not
            // written and isSpecUpdate keeps its earlier value.
            if (args().oldSpecs != null && args().oldSpecs.size() > 1) {// except invalid 'oldSpecs'.
                isSpecUpdate = false;
                for (Map.Entry<String, String> spec : args().oldSpecs.entrySet()) {
                    // TextUtils.equals treats two nulls as equal, and a key missing from the new
                    // specs compares as null. Old {color=red, size=L} against new {color=blue,
                    // size=L} sets the flag at color and stops. Keys found only in the new specs
                    // are never compared.
                    if (!TextUtils.equals(spec.getValue(), args().specs.get(spec.getKey()))) {
                        isSpecUpdate = true;
                        break;
                    }
                }
                if (isSpecUpdate) {
                    iDb().getValues().put(DownloadListTable.catalogname, args().catalogName);
                    iDb().getValues().put(DownloadListTable.specnames, specs[0]);
                    iDb().getValues().put(DownloadListTable.specvalues, specs[1]);
                }
            }
        }

        // Stored as formatted text with a time zone rather than as the raw millisecond value.
        iDb().getValues().put(DownloadListTable.lastcheckdate, DateUtil.getFormDate(
                "yyyy-MM-dd HH:mm:ss z", args().lastcheckdate));

        iDb().getValues().put(DownloadListTable.isupdated, args().isupdated);
        iDb().getValues().put(DownloadListTable.isdeleted, args().isdeleted);

        iDb().update();

        LogE(" >>ErrorBean isEmpty() :" + BeanErr.isEmpty() + "<<");
        LogE(" >>ErrorBean getLast() :" + BeanErr.getLast() + "<<");
        LogD(" CabinetGetCatalogInfoDownloadUpdate (" + args().serviceid + "/" + args().volumeid + "/" + args().id + ") ... [" +
                iDb().getValues().get(DownloadListTable.isupdated) + "," +
                iDb().getValues().get(DownloadListTable.isdeleted) +
                "]<<");

        // Returns the number of columns written rather than rows changed: 3 normally, or 6 when
        // the specs changed.
        return iDb().getValues().size();
    }

    public static class Arg extends GetCatalogInfoXml.Arg {
        /**
         * Stored update time compared against the server's; the default of 0 makes any positive
         * server date count as updated.
         */
        public long updatedate = 0L;
        public boolean isupdated = false;
        public boolean isdeleted = false;
        public String oldName = null;
        public String spec_for_catalogName = null;

        public String catalogName = null;
        public Map<String, String> oldSpecs = null;
        public Map<String, String> specs = null;
        public long lastcheckdate = 0L;
    }

}
