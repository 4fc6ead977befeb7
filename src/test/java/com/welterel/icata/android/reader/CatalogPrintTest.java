/*
 * Checks printing in the page viewer. After a swipe to page group 2, the print menu must write
 * that group's PDF, pdfs[2], with 2 pages, and the server log must record a printPages request.
 * For "Parts Catalogue" the same menu shows the no-print-service message and writes no file at
 * pdfs[2].
 */
package com.welterel.icata.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.SurfaceView;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.bean.CatalogGroupBean;

import org.junit.Test;

import java.io.File;

/** Printing the pages shown, as one PDF. */
public class CatalogPrintTest extends AbstractReaderTest {

    @Test
    public void printsTheSpreadShown() throws Exception {
        Activity browse = open(openList("Products", "Tools"), "Tool Catalogue 2024", CatalogBrowseActivity.class);
        SurfaceView page = showPages(browse);
        CatalogGroupBean g = BeanData.getGroup();
        swipe(page, 300, 20);
        // pdfs[2] is the file checked once the shown group reaches 2.
        assertTrue(waitFor(() -> g.gid == 2, 10000));

        menu(browse, R.id.menu_cb_print);
        assertTrue(waitFor(() -> new File(g.pdfs[2]).exists(), 10000));
        try (PDDocument pdf = PDDocument.load(new File(g.pdfs[2]))) {
            // The PDF holds both pages of the spread shown, as one document.
            assertEquals(2, pdf.getNumberOfPages());
        }
        // The print request reaches the server log only after the PDF is written, so the test
        // waits up to 5 seconds for it.
        assertTrue(waitFor(() -> server.getLogs().stream().anyMatch(l -> l.contains("action=printPages")), 5000));
    }

    @Test
    public void catalogueWithoutPrintingSaysSo() throws Exception {
        Activity browse = open(openList("Products", "Parts"), "Parts Catalogue", CatalogBrowseActivity.class);
        menu(browse, R.id.menu_cb_print);
        assertTrue(dialogShows(browse.getString(R.string.catalog_print_no_service_message)));
        // No file exists at pdfs[2] when printing is refused.
        assertFalse(new File(BeanData.getGroup().pdfs[2]).exists());
    }
}
