/*
 * Exercises the premium document cabinet end to end through the real screens and dialogs, driving
 * everything with the helpers inherited from AbstractAppTest (click, dialog, menu, waitFor, shows,
 * row, followScreens). Each test starts from cabinet(), which signs in a premium account and waits
 * for the server's single "Welcome" document, or from a plain first start for the free account. A
 * PDF reaches the app through openPdf, which writes it to the cache and hands the app a view
 * intent the way another app would. Assertions read the shared BeanCabinet, BeanRack and BeanData
 * lists, polling them with waitFor because uploads, deletes and downloads finish off the main
 * thread.
 */
package com.welterel.icata.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.activity.AbstractAppActivity;
import com.welterel.icata.android.activity.CabinetActivity;
import com.welterel.icata.android.activity.CabinetInfoActivity;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumLeftMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.co.welterel.icata.commons.api.types.enums.AccountType;

/** The document cabinet (premium): upload a PDF opened from another app, list, rename, sort, delete, open. */
public class CabinetTest extends AbstractAppTest {

    /**
     * A minimal PDF whose page tree declares two pages, so a successful upload must report
     * ext_length 2 and opening it must give two browse pages.
     */
    private static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
            + "4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n";

    /**
     * Uploads with display T, renames, sorts by name, deletes, then opens the remaining document.
     */
    @Test
    public void uploadRenameSortDeleteAndOpen() throws Exception {
        cabinet();
        // Right after cabinet() the list holds only the server's document, so index 0 is
        // "Welcome".
        assertEquals("Welcome", BeanCabinet.listAll.get(0).name);

        Activity cabinet = openPdf("report.pdf", PDF);
        assertTrue(cabinet instanceof CabinetActivity);
        // The first-upload dialog appears before the upload dialog; its btn02 leads on to the
        // upload dialog.
        click(cabinet, "CabinetUploadFirst", R.id.cabinet_upload_btn02);
        AlertDialog upload = (AlertDialog) dialog(cabinet, "CabinetUpload");
        assertEquals("report.pdf", ((EditText) upload.findViewById(R.id.cabinet_upload_edit_name)).getText().toString());
        // The neutral button opens the upload options, where the T display is picked by ordinal
        // and confirmed with OK.
        upload.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ListView display = dialog(cabinet, "CabinetOption").findViewById(R.id.cabinet_option_display_list);
        display.performItemClick(null, DefCabinet.Display.T.ordinal(), 0);
        click(cabinet, "CabinetOption", android.R.id.button1);
        // The positive button is enabled only once the file has been read, so the test waits up to
        // 5 s before pressing it.
        waitFor(() -> upload.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled(), 5000);
        upload.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new document is appended after "Welcome" and is usable only at AVAILABLE; 20 s
        // covers the upload and server processing.
        assertTrue(waitFor(() -> BeanCabinet.listAll.size() == 2
                && BeanCabinet.listAll.get(1).status == DefCabinet.Status.AVAILABLE, 20000));
        CabinetBean.Document doc = BeanCabinet.listAll.get(1);
        assertEquals(2, doc.ext_length);
        // ext_layout keeps the display option chosen in the options dialog.
        assertEquals("T", doc.ext_layout);

        item(cabinet, 1).performLongClick();
        click(cabinet, "CabinetInfo", R.id.cabinet_info_btn_change_name);
        ((EditText) dialog(cabinet, "CabinetEdit").findViewById(R.id.cabinet_upload_edit_name)).setText("Quarterly report");
        click(cabinet, "CabinetEdit", android.R.id.button1);
        click(cabinet, "CabinetInfo", R.id.cabinet_info_btn_close);
        // Sorting NameAsc puts "Quarterly report" before "Welcome" because Q sorts before W.
        menu(cabinet, R.id.menu_cabinet_sort);
        ((ListView) dialog(cabinet, "CabinetSort").findViewById(R.id.dialog_sort_list))
                .performItemClick(null, DefCabinet.Sort.NameAsc.ordinal(), 0);
        assertTrue(waitFor(() -> "Quarterly report".equals(BeanCabinet.listAll.get(0).name), 5000));
        assertEquals("Welcome", BeanCabinet.listAll.get(1).name);

        // Index 0 is now the renamed upload, so this deletes it, not "Welcome".
        item(cabinet, 0).performLongClick();
        click(cabinet, "CabinetInfo", R.id.cabinet_info_btn_del_cabinet);
        click(cabinet, "CabinetRemove", android.R.id.button1);
        // Both conditions are needed: the list shrinks and the info dialog closes after the
        // delete.
        assertTrue(waitFor(() -> BeanCabinet.listAll.size() == 1 && !shows(cabinet, "CabinetInfo"), 5000));
        menu(cabinet, R.id.menu_cabinet_reflesh);
        // After the reflesh menu action the list still has only "Welcome", so the delete is not
        // undone.
        assertTrue(waitFor(() -> BeanCabinet.listAll.size() == 1 && "Welcome".equals(BeanCabinet.listAll.get(0).name), 5000));

        int pages = BeanCabinet.listAll.get(0).ext_length;
        item(cabinet, 0).performClick();
        assertTrue(followScreens() instanceof CatalogBrowseActivity);
        // Opening a cabinet document leads to the catalog browser with one page per page counted
        // in ext_length.
        assertEquals(pages, BeanData.arrP.length);
    }

    /**
     * A level 1 (free) account has no cabinet entry, sees only the help screen, and gets no upload
     * dialog for an opened PDF.
     */
    @Test
    public void freeAccountIsKeptOut() throws Exception {
        firstStart();
        Activity top = login("free", "free1234");
        assertEquals(1, BeanUser.getLevel());
        assertFalse(BeanMenu.listLM.stream().anyMatch(d -> d.def.getMenu() == EnumLeftMenu.Cabinet));

        Activity info = clickMenu(top, EnumLeftMenu.CabinetInfo);
        assertTrue(info instanceof CabinetInfoActivity);
        assertEquals(View.VISIBLE, info.findViewById(R.id.cabinet_info_help).getVisibility());
        // The login view is hidden because the user is already signed in.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.cabinet_info_login).getVisibility());

        assertTrue(openPdf("report.pdf", PDF) instanceof CabinetInfoActivity);
        assertFalse(shows(front(), "CabinetUploadFirst"));
        assertFalse(shows(front(), "CabinetUpload"));
    }

    /**
     * A file that is not a PDF is refused, names are checked, a cancel uploads nothing, and edit
     * mode deletes the last document.
     */
    @Test
    public void uploadRefusalsAndEditModeDelete() throws Exception {
        cabinet();

        Activity cabinet = openPdf("notes.pdf", "plain text, not a PDF");
        // btn01 is pressed before btn02; after this the config flag cabinet_upload_first is false,
        // so the first-upload dialog is not shown for the next file.
        click(cabinet, "CabinetUploadFirst", R.id.cabinet_upload_btn01);
        click(cabinet, "CabinetUploadFirst", R.id.cabinet_upload_btn02);
        // The text is not a PDF, so reading fails and no upload dialog follows.
        assertNotNull(dialog(cabinet, "CabinetReadFailed"));
        assertFalse(shows(cabinet, "CabinetUpload"));
        assertFalse(MngConfig.getBoolean(EnumConfig.cabinet_upload_first));
        click(cabinet, "CabinetReadFailed", android.R.id.button1);

        Activity again = openPdf("report.pdf", PDF);
        AlertDialog upload = (AlertDialog) dialog(again, "CabinetUpload");
        assertFalse(shows(again, "CabinetUploadFirst"));
        assertTrue(waitFor(() -> upload.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled(), 5000));
        EditText name = upload.findViewById(R.id.cabinet_upload_edit_name);
        // A name with "/" or an empty name keeps the upload button off; "2024 report" turns it
        // back on.
        name.setText("2024/report");
        assertFalse(upload.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        name.setText("");
        assertFalse(upload.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        name.setText("2024 report");
        assertTrue(upload.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // Cancelling uploads nothing, and after a reflesh and a 1 s pause (waitFor with an
        // always-false check simply runs out) only "Welcome" remains.
        upload.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        menu(again, R.id.menu_cabinet_reflesh);
        waitFor(() -> false, 1000);
        assertEquals(1, BeanCabinet.listAll.size());

        menu(again, R.id.menu_cabinet_edit);
        Menu menu = ((Toolbar) again.findViewById(R.id.act_toolbar_id)).getMenu();
        // In edit mode delete stays disabled until a document is selected by a plain click.
        assertFalse(menu.findItem(R.id.menu_cabinet_delete).isEnabled());
        item(again, 0).performClick();
        waitFor(() -> false, 300);
        assertTrue(menu.findItem(R.id.menu_cabinet_delete).isEnabled());
        menu(again, R.id.menu_cabinet_delete);
        click(again, "CabinetRemove", android.R.id.button1);
        assertTrue(waitFor(() -> BeanCabinet.listAll.isEmpty(), 5000));
        // With the list empty, the empty-state view is shown.
        assertEquals(View.VISIBLE, again.findViewById(R.id.cabinet_view_empty).getVisibility());
    }

    /**
     * Switches grid to list, then opens each cabinet dialog in turn and checks one view inside it.
     */
    @Test
    public void screensAndDialogsShow() throws Exception {
        Activity cabinet = cabinet();
        assertTrue(BeanCabinet.isGrid());
        menu(cabinet, R.id.menu_cabinet_list);
        assertFalse(BeanCabinet.isGrid());
        assertEquals("Welcome", ((TextView) item(cabinet, 0).findViewById(R.id.cabinet_item_text_name)).getText().toString());
        assertNotNull(item(cabinet, 0).findViewById(R.id.cabinet_item_text_comment));

        // A selection and a parsed upload are set up first, so the info, edit, upload and option
        // dialogs have data to show.
        BeanCabinet.select = 0;
        BeanCabinet.upload = BeanCabinet.uploadPdf();
        BeanCabinet.upload._version = 1.4;
        Object[][] shown = {
            {EnumDialog.CabinetInfo, R.id.cabinet_info_list_spec},
            {EnumDialog.CabinetEdit, R.id.cabinet_upload_edit_comment},
            {EnumDialog.CabinetSort, R.id.dialog_sort_list},
            {EnumDialog.CabinetUploadFirst, R.id.cabinet_upload_first},
            {EnumDialog.CabinetUpload, R.id.cabinet_upload_edit_name},
            {EnumDialog.CabinetOption, R.id.cabinet_option_color_list},
            {EnumDialog.CabinetRemove, android.R.id.message},
            {EnumDialog.CabinetPassword, android.R.id.message},
            {EnumDialog.CabinetReadFailed, android.R.id.message},
            {EnumDialog.CabinetSizeFailed, android.R.id.message},
        };
        // Each entry pairs a dialog with a view id that must exist in it; the dialog is looked up
        // by the enum's string form.
        for (Object[] d : shown) {
            String tag = d[0].toString();
            ((AbstractAppActivity) cabinet).helperDlg().showDlg((EnumDialog) d[0]);
            assertNotNull(tag, dialog(cabinet, tag));
            assertNotNull(tag, dialog(cabinet, tag).findViewById((Integer) d[1]));
            dialog(cabinet, tag).dismiss();
            // Waiting until the dialog is gone keeps the next lookup from finding a dialog that is
            // still closing.
            waitFor(() -> !shows(cabinet, tag), 1000);
        }
    }

    /**
     * Puts the cabinet document on the rack, downloads it for local use and opens it from local
     * storage.
     */
    @Test
    public void documentKeptForOffline() throws Exception {
        Activity cabinet = cabinet();
        int pages = BeanCabinet.listAll.get(0).ext_length;
        item(cabinet, 0).performLongClick();
        click(cabinet, "CabinetInfo", R.id.cabinet_info_btn_add_rack);
        assertTrue(waitFor(BeanCabinet::isInRack, 5000));

        Activity rack = clickMenu(cabinet, EnumLeftMenu.Rack);
        assertTrue(waitFor(() -> BeanRack.listDisp.stream().anyMatch(d -> BeanCabinet.isId(d.serviceid)), 5000));
        // A linear search for the document's row; it ends because the wait above has seen the
        // document in listDisp.
        int pos = 0;
        while (!BeanCabinet.isId(BeanRack.listDisp.get(pos).serviceid)) {
            pos++;
        }
        CatalogRackBean.Data doc = BeanRack.listDisp.get(pos);
        RecyclerView list = rack.findViewById(R.id.rack_view);
        // A final copy of pos for the lambdas below.
        final int at = pos;
        // The RecyclerView may not have bound the row yet, so the test waits up to 2 s for its
        // view holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(at) != null, 2000);
        list.findViewHolderForAdapterPosition(pos).itemView.performLongClick();
        click(rack, "RackInfo", R.id.rack_info_btn_add_local);
        assertTrue(waitFor(() -> BeanRack.listDisp.get(at)._download != null
                && BeanRack.listDisp.get(at)._download.Lstatus == DefDownload.Status.END, 15000));
        // Equal server and local sizes mean the whole file was stored.
        assertEquals(BeanRack.listDisp.get(at)._download.Lsize, BeanRack.listDisp.get(at)._download.Llocalsize);

        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        assertTrue(followScreens() instanceof CatalogBrowseActivity);
        // isLocalBoot shows the browser started from the local copy, with the same catalog id and
        // page count.
        assertTrue(BeanData.isLocalBoot);
        assertEquals(doc.catalogid, BeanData.catalogid);
        assertEquals(pages, BeanData.arrP.length);
    }

    /** Starts the app, signs in with a premium account and opens the cabinet from the left menu. */
    private Activity cabinet() throws Exception {
        // The account is set to premium on the test server before login, so the signed-in user has
        // the cabinet menu.
        freeDisk();
        firstStart();
        server.setAccountType("demo", AccountType.PREMIUM_USER);
        Activity cabinet = clickMenu(login("demo", "demo1234"), EnumLeftMenu.Cabinet);
        assertTrue(cabinet instanceof CabinetActivity);
        // The cabinet loads asynchronously; up to 10 s is allowed for "Welcome" to appear.
        assertTrue(waitFor(() -> BeanCabinet.listAll.stream().anyMatch(d -> "Welcome".equals(d.name)), 10000));
        return cabinet;
    }

    /** Opens a file with the app from another app, as the system does; returns the screen reached. */
    private static Activity openPdf(String name, String content) throws Exception {
        // The file goes to the app's cache dir so the file Uri can be read; ISO-8859-1 turns each
        // char into one byte, keeping the PDF text byte for byte.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        // Restricting the intent to the app's own package makes the app's PDF handler take it, not
        // another app.
        return open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    private static View item(Activity act, int pos) throws InterruptedException {
        return row(act, R.id.cabinet_view, pos);
    }
}
