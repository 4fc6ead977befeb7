/*
 * Tests offline catalogue downloads end to end against the local test server, driving the real
 * screens through AbstractAppTest's helpers for menus, dialogs and screen changes. Downloads,
 * queue checks and storage moves run on background executors, so each result is polled with
 * waitFor and a timeout instead of being read at once. The helpers at the end read and write the
 * download tables through the shared ops query objects; each use calls clean() and selectDb before
 * setting arguments and executing. Scenarios cover the first download and a move to the SD card,
 * update and delete, list order and status toggling, a different SD card, periodic update checks,
 * migration from the old local tables, and how the dialogs look.
 */
package com.welterel.icata.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.RackActivity;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.table.old.LocalCatalogListTable;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.util.app.DbUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;

/**
 * Downloading catalogues for offline reading (cat001 of the sample service, from the rack) against
 * the stand-in server, and the download list's rules.
 */
public class DownloadTest extends AbstractAppTest {

    @Test
    public void downloadsCat001MovesItToTheSdCardAndOpensItOffline() throws Exception {
        // The helper returns once exactly one row, cat001, has ended.
        Activity rack = downloadFromTheRack();
        DownloadListBean.Data d = rows().get(0);
        assertEquals("cat001", d.catalogid);
        // All 8 pages arrived: the local size equals the full size, and the file starts on main
        // internal storage.
        assertEquals(8, d.Lpagecount);
        assertTrue(d.Lsize > 0);
        assertEquals(d.Lsize, d.Llocalsize);
        assertTrue(new File(d.L_file).isFile());
        assertTrue(d.L_file.startsWith(SysApp.DIR_MAIN_FILES + "/"));
        List<DownloadListBean.Page> pages = pages(d);
        assertEquals(8, pages.size());
        for (DownloadListBean.Page p : pages) {
            assertEquals(DefDownload.Status.END, p.status);
            // Each page's stored sizes must match the files actually written for its icon, preview
            // and tablet images.
            assertEquals(p.iconsize, local(EnumPath.LocalBrowseIcon, p).length());
            assertEquals(p.prevsize, local(EnumPath.LocalBrowsePrev, p).length());
            assertEquals(p.tabletsize, local(EnumPath.LocalBrowseTablet, p).length());
            // Link-area files are hidden: their names begin with a dot.
            assertTrue(local(EnumPath.LocalCatalogLinkArea, p).getName().startsWith("."));
            assertTrue(local(EnumPath.LocalCatalogLinkArea, p).isFile());
        }
        assertTrue(new File(AppUtil.getEmbeddedEnumPath(EnumPath.LocalEmbeddedLinkImage, "sample", "vol1", "cat001", 2, 1, "icon.png")).isFile());

        Activity config = clickMenu(rack, EnumLeftMenu.Setting);
        // Switching the save destination to "sd" and confirming ConfigChangeStorage starts moving
        // the downloaded files.
        EnumConfig.download_save_destination.prefList(settings(config)).setValue("sd");
        click(config, "ConfigChangeStorage", android.R.id.button1);
        Activity top = followScreens();
        // The move is done once the settings report the SD card and the StartUpDownload executor
        // has stopped.
        assertTrue(waitFor(() -> MngConfig.useSd() && !MngExec.isEnum(EnumExecutor.StartUpDownload), 20000));
        String moved = rows().get(0).L_file;
        assertTrue(moved.startsWith(SysApp.DIR_SD_FILES + "/"));
        assertTrue(new File(moved).isFile());
        // The old file is gone, so the files were moved, not copied.
        assertFalse(new File(d.L_file).exists());
        Activity shelf = clickMenu(top, EnumLeftMenu.Rack);
        assertTrue(waitFor(() -> BeanRack.listDisp.size() == 1, 10000));

        // With the server down and the network off, opening the catalogue must use only the local
        // files.
        server.stop();
        network(false);
        assertFalse(MngApp.isConnected());
        // Tapping a downloaded row while offline shows RackDownloadOffline; its first button opens
        // the catalogue for browsing.
        row(shelf, R.id.rack_view, 0).performClick();
        click(shelf, "RackDownloadOffline", R.id.rack_download_button_01);
        followScreens(CatalogBrowseActivity.class);
        // The browser started from local data and loaded all 8 pages.
        assertTrue(BeanData.isLocalBoot);
        assertEquals(8, BeanData.arrP.length);
    }

    @Test
    public void detectsAnUpdateSavesItAndDeletesTheDownload() throws Exception {
        Activity rack = downloadFromTheRack();
        // This is the update date before the server changes cat001, used below to show that it
        // advanced.
        long saved = rows().get(0).updatedate;
        server.updateCatalog("sample", "cat001");

        // The check made when the row is tapped finds the server's change. It shows
        // RackDownloadUpdated and marks the row updated before the user confirms.
        row(rack, R.id.rack_view, 0).performClick();
        dialog(rack, "RackDownloadUpdated");
        assertTrue(rows().get(0).Lisupdated);
        click(rack, "RackDownloadUpdated", R.id.rack_download_button_01);
        // Downloading again clears the updated flag and stores a newer update date; this can take
        // up to 60 seconds.
        assertTrue(waitFor(() -> ended() && !rows().get(0).Lisupdated && rows().get(0).updatedate > saved, 60000));

        Activity list = clickMenu(rack, EnumLeftMenu.DownloadList);
        assertTrue(waitFor(() -> BeanDown.listAll.size() == 1, 10000));
        // In edit mode, tapping the item and confirming DownloadDelCheck deletes the download.
        menu(list, R.id.menu_download_edit);
        row(list, R.id.download_recyclerview, 0).findViewById(R.id.download_list_item).performClick();
        click(list, "DownloadDelCheck", android.R.id.button1);
        assertTrue(waitFor(() -> rows().isEmpty() && BeanDown.listAll.isEmpty(), 10000));
        // Deleting also removes the list image, the page images and the embedded files, not just
        // the row.
        assertFalse(new File(AppUtil.getEnumPath(EnumPath.LocalListImage, "sample", "vol1", "cat001")).exists());
        assertFalse(new File(AppUtil.getEnumPath(EnumPath.LocalBrowseIcon, "sample", "vol1", "cat001", 1, "R", 1)).exists());
        assertFalse(new File(AppUtil.getEmbeddedEnumPath(EnumPath.LocalEmbeddedLinkImage, "sample", "vol1", "cat001", 2, 1, "icon.png")).exists());
    }

    @Test
    public void downloadListRules() throws Exception {
        Activity start = firstStart();
        // With the network off, added downloads stay queued and fetch nothing.
        network(false);
        add("cat001");
        add("cat002");
        add("cat003");
        // Adding cat001 a second time does not add a row, so three rows remain.
        add("cat001");
        assertEquals(3, rows().size());
        // Sizes are written straight into the table: cat001 300, cat002 100, cat003 200. Only
        // cat002 is given a status, RUN; the others pass null.
        long[] sizes = {300, 100, 200};
        for (int i = 0; i < 3; i++) {
            ops.updD().clean();
            ops.updD().selectDb(true);
            ops.updD().args().catalogid = "cat00" + (i + 1);
            ops.updD().args().size = sizes[i];
            ops.updD().args().status = (i == 1) ? DefDownload.Status.RUN : null;
            ops.updD().execute();
        }

        Activity list = clickMenu(start, EnumLeftMenu.DownloadList);
        assertTrue(waitFor(() -> BeanDown.listAll.size() == 3, 10000));
        // the queue monitor the list queues once loaded (its load may end before the screen shows)
        // queues cat002, left downloading (RUN), again (WAIT)
        run(EnumExecutor.DownloadQueueMonitor);
        assertTrue(waitFor(() -> row("cat002").Lstatus == DefDownload.Status.WAIT, 20000));
        // Each expected order is either ascending size (cat002 100, cat003 200, cat001 300) or its
        // reverse. The order in which rows were added, cat001, cat002, cat003, matches neither.
        assertEquals("cat002 cat003 cat001", order());
        String[] orders = {"cat002 cat003 cat001", "cat001 cat003 cat002", "cat001 cat003 cat002", "cat002 cat003 cat001"};
        for (int i = 0; i < orders.length; i++) {
            menu(list, R.id.menu_download_sort);
            ListView choices = dialog(list, "DownloadSort").findViewById(R.id.dialog_sort_list);
            // Position i and id i select the i-th sort choice; the failure message names the Sort
            // constant tried.
            choices.performItemClick(choices, i, i);
            assertTrue(waitFor(() -> !shows(list, "DownloadSort"), 5000));
            assertEquals(DefDownload.Sort.values()[i] + "", orders[i], order());
        }

        // While offline, each press of cat003's status button toggles it between STOP and WAIT.
        status(list, "cat003");
        assertTrue(waitFor(() -> row("cat003").Lstatus == DefDownload.Status.STOP, 5000));
        status(list, "cat003");
        assertTrue(waitFor(() -> row("cat003").Lstatus == DefDownload.Status.WAIT, 5000));
        status(list, "cat003");
        assertTrue(waitFor(() -> row("cat003").Lstatus == DefDownload.Status.STOP, 5000));
        // Once the network is back, one more press leaves all three rows in STOP.
        network(true);
        status(list, "cat003");
        assertTrue(waitFor(() -> row("cat001").Lstatus == DefDownload.Status.STOP && row("cat002").Lstatus == DefDownload.Status.STOP
                && row("cat003").Lstatus == DefDownload.Status.STOP, 10000));

        CatalogDetailBean.Detail restricted = detail("cat003");
        // With this specs entry, adding cat003 again shows a Message dialog instead, and the row
        // count stays at 3.
        restricted.specs = Collections.singletonMap("Catalog ID", "ST-003");
        MngExec.addTask(EnumExecutor.DownloadAdd, restricted);
        dialog(list, "Message").dismiss();
        assertEquals(3, rows().size());

        // Confirming DownloadAddCatalog on cat002 adds it to the rack and moves to RackActivity.
        // Afterwards only cat002's row has an id, while cat001's stays null.
        row(list, "cat002").findViewById(R.id.download_list_item).performClick();
        click(list, "DownloadAddCatalog", android.R.id.button1);
        followScreens(RackActivity.class);
        assertTrue(row("cat002").id != null);
        assertNull(row("cat001").id);
    }

    @Test
    public void aDifferentSdCardClearsTheDownloadsWhenTheLocationChanges() throws Exception {
        freeDisk();
        Activity start = firstStart();
        // The destination is saved directly as "sd", without the confirmation dialog.
        MngConfig.saveData(EnumConfig.download_save_destination, "sd");
        network(false);
        add("cat001");
        assertEquals(1, rows().size());
        // The local top directory does not exist yet at this point.
        assertFalse(AppUtil.isExistLocalTop());

        Activity config = clickMenu(start, EnumLeftMenu.Setting);
        EnumConfig.download_save_destination.prefList(settings(config)).setValue("main");
        click(config, "ConfigChangeStorage", android.R.id.button1);
        // Moving back to main storage raises ConfigDifferentSd; confirming it clears every
        // download, and the local top directory is then created.
        click(config, "ConfigDifferentSd", android.R.id.button1);
        followScreens();
        assertTrue(waitFor(() -> rows().isEmpty() && MngConfig.useMain(), 10000));
        assertTrue(new File(AppUtil.getEnumPath(EnumPath.LocalTop)).isDirectory());
    }

    @Test
    public void updateChecksSkipRecentChecksAndMarkRemovedCatalogues() throws Exception {
        firstStart();
        network(false);
        add("cat001");
        add("cat002");
        add("cat999");
        network(true);
        // cat001 was last checked 2 hours ago, while cat002 and cat999 were checked 2 days ago.
        // Only the last two are expected to be checked again.
        long now = System.currentTimeMillis();
        checked("cat001", now - 2 * 3600 * 1000L);
        checked("cat002", now - 2 * 24 * 3600 * 1000L);
        checked("cat999", now - 2 * 24 * 3600 * 1000L);
        MngExec.addTask(EnumExecutor.DownloadCheckUpdate);
        // The check has finished once the saved last-check time reaches the moment this step
        // started.
        assertTrue(waitFor(() -> MngConfig.getLong(EnumConfig.download_check_lastdate) >= now, 10000));
        // cat001 keeps its flag because it was checked recently, cat002 is found updated, and
        // cat999 comes back marked deleted.
        assertFalse(row("cat001").Lisupdated);
        assertTrue(row("cat002").Lisupdated);
        assertFalse(row("cat002").Lisdeleted);
        assertTrue(row("cat999").Lisdeleted);
    }

    @Test
    public void upgradeMovesTheOldLocalCataloguesIntoTheDownloadTables() throws Exception {
        // This builds a database in the old layout at the app's own path for icata.db, before the
        // app opens it.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("icata.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE local_catalog_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, sorder INTEGER, status INTEGER,"
                + " issuedate TEXT, startdate TEXT, enddate TEXT, appkey TEXT, apiurl TEXT, serviceid TEXT NOT NULL, servicename TEXT,"
                + " volumeid TEXT NOT NULL, volumename TEXT, catalogid TEXT NOT NULL, catalogname TEXT, catalognamespec TEXT,"
                + " pageiconuri TEXT, iconuri TEXT, specnames TEXT, specvalues TEXT, pagecount INTEGER, firstpos TEXT, size INTEGER,"
                + " localsize INTEGER, isdownloadedbookmark INTEGER DEFAULT 0, information TEXT, listdisplay TEXT, adddate TEXT,"
                + " updatedate TEXT, isdeleted INTEGER DEFAULT 0, isupdated INTEGER DEFAULT 0, lastcheckdate TEXT, extra INTEGER,"
                + " pagedisplay TEXT)");
        old.execSQL("CREATE TABLE local_catalog_page (_id INTEGER PRIMARY KEY AUTOINCREMENT, serviceid TEXT NOT NULL,"
                + " volumeid TEXT NOT NULL, catalogid TEXT NOT NULL, pageid TEXT, pagename TEXT, pid INTEGER NOT NULL,"
                + " gid INTEGER NOT NULL, pos TEXT, isbookmark INTEGER, status INTEGER, iconuri TEXT, iconsize INTEGER,"
                + " iconwidth REAL, iconheight REAL, prevuri TEXT, prevsize INTEGER, prevwidth REAL, prevheight REAL, tableturi TEXT,"
                + " tabletsize INTEGER, tabletwidth REAL, tabletheight REAL, origuri TEXT, origsize INTEGER, origwidth REAL,"
                + " origheight REAL, startdate TEXT, enddate TEXT, link INTEGER DEFAULT 0, indexname TEXT)");
        old.execSQL("INSERT INTO local_catalog_list (sorder, status, issuedate, serviceid, servicename, volumeid, volumename,"
                + " catalogid, catalogname, pagecount, size, localsize, pagedisplay) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] {0, DefDownload.Status.END.value(), "2014/04/01 10:00:00", "sample", "sample", "vol1", "Product Catalogues",
                    "cat001", "Tool Catalogue", 2, 5000, 5000, "T"});
        for (int pid = 1; pid <= 2; pid++) {
            // pid / 2 + 1 and pid % 2 give pid 1 group 1 at position "R", and pid 2 group 2 at
            // position "L".
            old.execSQL("INSERT INTO local_catalog_page (serviceid, volumeid, catalogid, pageid, pid, gid, pos, status)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {"sample", "vol1", "cat001", "100" + pid, pid, pid / 2 + 1,
                        pid % 2 == 0 ? "L" : "R", DefDownload.Status.END.value()});
        }
        // Database version 23 together with app version code 39 makes the next start treat this as
        // an upgrade.
        old.setVersion(23);
        old.close();
        MngConfig.saveData(EnumConfig.app_ver_code, 39);

        Activity splash = startApp();
        // By the time RackUpdate shows, the old table is gone. Its row and both pages are now in
        // the download tables as END, not yet linked to the rack (id null).
        dialog(splash, "RackUpdate");
        assertFalse(DbUtil.isExist(MngDb.getReadableDatabase(), new TableElement<>(LocalCatalogListTable.class)));
        DownloadListBean.Data d = rows().get(0);
        assertEquals("cat001", d.catalogid);
        assertEquals(DefDownload.Status.END, d.Lstatus);
        assertEquals(2, pages(d).size());
        assertNull(d.id);

        // Confirming RackUpdate links the row and raises the saved version code to at least 40.
        click(splash, "RackUpdate", android.R.id.button1);
        assertTrue(waitFor(() -> rows().get(0).id != null && MngConfig.getVerCode() >= 40, 10000));
    }

    @Test
    public void downloadScreenAndDialogsShow() throws Exception {
        firstStart();
        Activity rack = clickMenu(login("demo", "demo1234"), EnumLeftMenu.Rack);
        assertTrue(waitFor(() -> BeanRack.listDisp.size() == 1, 10000));
        // The last rack item gets a download with Lsize 1000, so the rack's download dialogs have
        // data to show.
        BeanRack.id = 0;
        BeanRack.getLastItem()._download = new DownloadListBean.Data();
        BeanRack.getLastItem()._download.Lsize = 1000;
        for (EnumDialog e : new EnumDialog[] {EnumDialog.RackDownloadDeleted, EnumDialog.RackDownloadUpdated,
                EnumDialog.RackDownloadZero, EnumDialog.RackDownloadPart, EnumDialog.RackDownloadOffline}) {
            View shown = shown(rack, e);
            // Each dialog's text and first button come from its EnumDialog's message and positive
            // resources.
            assertEquals(rack.getString(e.getMessage()), ((TextView) shown.findViewById(R.id.rack_download_text)).getText().toString());
            assertEquals(rack.getString(e.getPositive()), ((TextView) shown.findViewById(R.id.rack_download_button_01)).getText().toString());
        }

        network(false);
        // Added while offline, the row waits: the status shows WAIT, the alert icon is invisible
        // and the delete button is gone outside edit mode.
        MngExec.addTask(EnumExecutor.DownloadAdd, BeanRack.getLastItem());
        assertTrue(waitFor(() -> rows().size() == 1, 10000));
        Activity list = clickMenu(rack, EnumLeftMenu.DownloadList);
        assertTrue(waitFor(() -> BeanDown.listAll.size() == 1, 10000));
        View row = row(list, R.id.download_recyclerview, 0);
        assertEquals("Tool Catalogue 2024", ((TextView) row.findViewById(R.id.download_item_up)).getText().toString());
        assertEquals(DefDownload.Status.WAIT.displayName(), ((TextView) row.findViewById(R.id.download_item_status)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.download_item_img_alert).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.download_delete_button).getVisibility());

        // Dialogs whose EnumDialog message is 0 show BeanData.resmessage instead, so it is set
        // before they are shown.
        BeanData.restitle = R.string.cannot_connect;
        BeanData.resmessage = R.string.rack_download_offline_message;
        for (EnumDialog e : new EnumDialog[] {EnumDialog.DownloadDelCheck, EnumDialog.DownloadDelCheckRun,
                EnumDialog.DownloadAddCatalog, EnumDialog.DownloadOpenCatalog, EnumDialog.ConfigChangeStorage,
                EnumDialog.ConfigNoSd, EnumDialog.ConfigDifferentSd, EnumDialog.DownloadAlertMessage, EnumDialog.DownloadAlertTitle}) {
            int message = e.getMessage() != 0 ? e.getMessage() : BeanData.resmessage;
            assertEquals(e + "", list.getString(message), text(shown(list, e), android.R.id.message));
        }
        ListView sorts = shown(list, EnumDialog.DownloadSort).findViewById(R.id.dialog_sort_list);
        assertEquals(DefDownload.Sort.values().length, sorts.getCount());
        // The sort dialog lists every Sort value and checks the current one.
        assertEquals(BeanDown.sort.ordinal(), sorts.getCheckedItemPosition());
    }

    /** Signs in as demo, opens the rack and downloads its catalogue from its info dialog; returns the rack. */
    static Activity downloadFromTheRack() throws Exception {
        // A long press opens RackInfo, whose add-to-local button starts the download. The helper
        // waits up to 60 seconds for it to end.
        freeDisk();
        firstStart();
        Activity rack = clickMenu(login("demo", "demo1234"), EnumLeftMenu.Rack);
        assertTrue(waitFor(() -> BeanRack.listDisp.size() == 1, 10000));
        row(rack, R.id.rack_view, 0).performLongClick();
        click(rack, "RackInfo", R.id.rack_info_btn_add_local);
        assertTrue(waitFor(DownloadTest::ended, 60000));
        return rack;
    }

    /** A page's file of that kind in the download area. */
    static File local(EnumPath kind, DownloadListBean.Page p) {
        // Page files take service, volume and catalogue ids, then group, position and page id, in
        // that order.
        return new File(AppUtil.getEnumPath(kind, p.serviceid, p.volumeid, p.catalogid, p.gid, p.pos, p.pid));
    }

    /** The download rows of the current project. */
    static List<DownloadListBean.Data> rows() {
        ops.srhDC().clean();
        ops.srhDC().selectDb(false);
        ops.srhDC().args().project_id = BeanPL.getId();
        try {
            ops.srhDC().execute();
        } catch (Exception e) {
            // Checked exceptions are wrapped, so callers, including waitFor conditions, need no
            // throws clause.
            throw new IllegalStateException(e);
        }
        return ops.srhDC().iConv1().getList();
    }

    static List<DownloadListBean.Page> pages(DownloadListBean.Data d) throws Exception {
        ops.srhDP().clean();
        ops.srhDP().selectDb(false);
        ops.srhDP().args().serviceid = d.serviceid;
        ops.srhDP().args().volumeid = d.volumeid;
        ops.srhDP().args().catalogid = d.catalogid;
        // A row's pages are found by its service, volume and catalogue ids.
        return ops.srhDP().execute();
    }

    static boolean ended() {
        List<DownloadListBean.Data> rows = rows();
        // This is false whenever there is not exactly one row, even if every row has ended.
        return rows.size() == 1 && rows.get(0).Lstatus == DefDownload.Status.END;
    }

    static CatalogDetailBean.Detail detail(String catalogid) {
        CatalogDetailBean.Detail d = new CatalogDetailBean.Detail();
        d.project_id = BeanPL.getId();
        d.serviceid = "sample";
        d.volumeid = "vol1";
        d.catalogid = catalogid;
        d.name = catalogid;
        // The detail points at the test server's sample API with the fields DownloadAdd reads; its
        // name is just the id.
        d.apiurl = base + "svc/sample/";
        d.appkey = "ak-sample";
        d.webapi_version = "v3.3";
        d.delivery_type = DeliveryType.CATALOG;
        return d;
    }

    static DownloadListBean.Data row(String catalogid) {
        for (DownloadListBean.Data d : rows()) {
            if (d.catalogid.equals(catalogid)) {
                return d;
            }
        }
        // Gives null when no row has that catalogue id.
        return null;
    }

    /** Adds a catalogue to the download list; the list keeps the time added in whole seconds. */
    static void add(String catalogid) throws Exception {
        run(EnumExecutor.DownloadAdd, detail(catalogid));
        // Waiting a second gives each added row its own second, so rows added one after another
        // never share an added time.
        Thread.sleep(1000);
    }

    /** Sets when a download row was last checked against its server. */
    static void checked(String catalogid, long when) {
        // The time is written as text in the same pattern as the tables' other date columns.
        MngDb.getWritableDatabase().execSQL("UPDATE download_list SET lastcheckdate = ? WHERE catalogid = ?",
                new Object[] {DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", when), catalogid});
    }

    /** Presses the status button of a catalogue's row in the download list. */
    static void status(Activity list, String catalogid) throws Exception {
        row(list, catalogid).findViewById(R.id.download_status_button).performClick();
    }

    /** A catalogue's row in the download list. */
    static View row(Activity list, String catalogid) throws Exception {
        int pos = 0;
        // The position comes from BeanDown.listAll, assuming the screen lists rows in that order.
        // An unknown id runs off the end and throws.
        while (!BeanDown.listAll.get(pos).catalogid.equals(catalogid)) {
            pos++;
        }
        return row(list, R.id.download_recyclerview, pos);
    }

    static String order() {
        StringBuilder sb = new StringBuilder();
        for (DownloadListBean.Data d : BeanDown.listAll) {
            // Ids are joined with single spaces in list order, for example "cat002 cat003 cat001".
            sb.append(sb.length() > 0 ? " " : "").append(d.catalogid);
        }
        return sb.toString();
    }

    /** Shows a dialog over a screen through the app's dialog helper and closes it; returns its window's views. */
    static View shown(Activity on, EnumDialog e) throws Exception {
        Dialog d = show(on, e);
        d.dismiss();
        assertTrue(waitFor(() -> !shows(on, e.name()), 5000));
        // The decor view is returned after dismissing, so callers can still read the dialog's
        // texts.
        return d.getWindow().getDecorView();
    }
}
