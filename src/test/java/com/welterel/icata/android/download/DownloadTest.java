package com.welterel.icata.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.DownloadListActivity;
import com.welterel.icata.android.base.BaseOperations;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumOperation;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.app.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.EnumMap;
import java.util.List;

/** Downloading cat001 of S0001 for offline reading, from the rack, against the stand-in server. */
public class DownloadTest extends AbstractAppTest {

    /** Clicks the left menu's entry on the screen shown; returns the screen it opens. */
    static Activity menu(Activity on, EnumLeftMenu menu) throws Exception {
        for (int i = 0; i < BeanMenu.listLM.size(); i++) {
            if (BeanMenu.listLM.get(i).def.getMenu() == menu) {
                item(on.findViewById(R.id.left_menu_list), i).performClick();
            }
        }
        return next();
    }

    /** Creates the screen just started before the looper runs on, then follows the app. */
    static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        Activity last = followScreens(null);
        return last != null ? last : next;
    }

    /** The view of a list's row, laid out. */
    static View item(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static DialogFragment dialog(Activity on, String tag) {
        return (DialogFragment) ((FragmentActivity) on).getSupportFragmentManager().findFragmentByTag(tag);
    }

    static BaseOperations ops() {
        BaseOperations ops = new BaseOperations();
        ops.setOperations(new EnumMap<>(EnumOperation.class));
        return ops;
    }

    /** The download rows of the current project. */
    static List<DownloadListBean.Data> rows() {
        BaseOperations ops = ops();
        ops.srhDC().clean();
        ops.srhDC().selectDb(false);
        ops.srhDC().args().project_id = BeanPL.getId();
        try {
            ops.srhDC().execute();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ops.srhDC().iConv1().getList();
    }

    static List<DownloadListBean.Page> pages(DownloadListBean.Data d) throws Exception {
        BaseOperations ops = ops();
        ops.srhDP().clean();
        ops.srhDP().selectDb(false);
        ops.srhDP().args().serviceid = d.serviceid;
        ops.srhDP().args().volumeid = d.volumeid;
        ops.srhDP().args().catalogid = d.catalogid;
        return ops.srhDP().execute();
    }

    static boolean ended() {
        List<DownloadListBean.Data> rows = rows();
        return rows.size() == 1 && rows.get(0).Lstatus == DefDownload.Status.END;
    }

    /** Signs in as demo, opens the rack and downloads its catalogue from its info dialog; returns the rack. */
    Activity downloadFromTheRack() throws Exception {
        ShadowStatFs.registerStats("/", 1000000, 900000, 900000);
        startApp();
        login("demo", "demo1234");
        Activity rack = menu(followScreens(null), EnumLeftMenu.Rack);
        waitFor(() -> BeanRack.listDisp.size() == 1, 10000);
        item(rack.findViewById(R.id.rack_view), 0).performLongClick();
        assertTrue(waitFor(() -> dialog(rack, "RackInfo") != null, 10000));
        dialog(rack, "RackInfo").getDialog().findViewById(R.id.rack_info_btn_add_local).performClick();
        assertTrue(waitFor(DownloadTest::ended, 60000));
        return rack;
    }

    @Test
    public void downloadsCat001AndOpensItOffline() throws Exception {
        Activity rack = downloadFromTheRack();
        DownloadListBean.Data d = rows().get(0);
        assertEquals("cat001", d.catalogid);
        assertEquals(8, d.Lpagecount);
        assertTrue(d.Lsize > 0);
        assertEquals(d.Lsize, d.Llocalsize);
        assertTrue(new File(d.L_file).isFile());
        assertTrue(d.L_file.startsWith(SysApp.DIR_MAIN_FILES + "/"));
        List<DownloadListBean.Page> pages = pages(d);
        assertEquals(8, pages.size());
        for (DownloadListBean.Page p : pages) {
            assertEquals(DefDownload.Status.END, p.status);
            File icon = new File(AppUtil.getEnumPath(EnumPath.LocalBrowseIcon, p.serviceid, p.volumeid, p.catalogid, p.gid, p.pos, p.pid));
            assertEquals(p.iconsize, icon.length());
            assertTrue(icon.getName().startsWith("."));
            assertEquals(p.prevsize, new File(AppUtil.getEnumPath(EnumPath.LocalBrowsePrev, p.serviceid, p.volumeid, p.catalogid, p.gid, p.pos, p.pid)).length());
            assertEquals(p.tabletsize, new File(AppUtil.getEnumPath(EnumPath.LocalBrowseTablet, p.serviceid, p.volumeid, p.catalogid, p.gid, p.pos, p.pid)).length());
            assertTrue(new File(AppUtil.getEnumPath(EnumPath.LocalCatalogLinkArea, p.serviceid, p.volumeid, p.catalogid, p.gid, p.pos, p.pid)).isFile());
        }
        assertTrue(new File(AppUtil.getEmbeddedEnumPath(EnumPath.LocalEmbeddedLinkImage, "sample", "vol1", "cat001", 2, 1, "icon.png")).isFile());

        server.stop();
        server = null;
        shadowOf((ConnectivityManager) rack.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(MngApp.isConnected());
        item(rack.findViewById(R.id.rack_view), 0).performClick();
        assertTrue(waitFor(() -> dialog(rack, "RackDownloadOffline") != null, 10000));
        dialog(rack, "RackDownloadOffline").getDialog().findViewById(R.id.rack_download_button_01).performClick();
        Activity browse = followScreens(null);
        assertTrue(browse instanceof CatalogBrowseActivity);
        assertTrue(BeanData.isLocalBoot);
        assertEquals(8, BeanData.arrP.length);
    }

    @Test
    public void detectsAnUpdateSavesItAndDeletesTheDownload() throws Exception {
        Activity rack = downloadFromTheRack();
        long saved = rows().get(0).updatedate;
        server.updateCatalog("sample", "cat001");

        item(rack.findViewById(R.id.rack_view), 0).performClick();
        assertTrue(waitFor(() -> dialog(rack, "RackDownloadUpdated") != null, 10000));
        assertTrue(rows().get(0).Lisupdated);
        dialog(rack, "RackDownloadUpdated").getDialog().findViewById(R.id.rack_download_button_01).performClick();
        assertTrue(waitFor(() -> ended() && !rows().get(0).Lisupdated && rows().get(0).updatedate > saved, 60000));

        Activity list = menu(rack, EnumLeftMenu.DownloadList);
        assertTrue(waitFor(() -> BeanDown.listAll.size() == 1, 10000));
        MngAct.getToolbar().getMenu().performIdentifierAction(R.id.menu_download_edit, 0);
        item(list.findViewById(R.id.download_recyclerview), 0).findViewById(R.id.download_list_item).performClick();
        assertTrue(waitFor(() -> dialog(list, "DownloadDelCheck") != null, 10000));
        ((AlertDialog) dialog(list, "DownloadDelCheck").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows().isEmpty() && BeanDown.listAll.isEmpty(), 10000));
        assertFalse(new File(AppUtil.getEnumPath(EnumPath.LocalListImage, "sample", "vol1", "cat001")).exists());
        assertFalse(new File(AppUtil.getEnumPath(EnumPath.LocalBrowseIcon, "sample", "vol1", "cat001", 1, "R", 1)).exists());
        assertFalse(new File(AppUtil.getEmbeddedEnumPath(EnumPath.LocalEmbeddedLinkImage, "sample", "vol1", "cat001", 2, 1, "icon.png")).exists());
    }
}
