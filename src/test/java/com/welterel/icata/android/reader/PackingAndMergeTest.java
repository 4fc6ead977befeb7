/*
 * Checks two helpers. MathUtil must split a long into two ints and join them back without loss.
 * PdfboxUtil must merge PDFs written to the app's cache directory into one file, whose page count
 * is then read back with PDFBox.
 */
package com.welterel.icata.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.welterel.icata.android.util.MathUtil;
import com.welterel.icata.android.util.PdfboxUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A cycle task's delay carried in a message's two ints, and the merge of print pages. */
@RunWith(RobolectricTestRunner.class)
public class PackingAndMergeTest {

    @Test
    public void aDelayComesBackFromItsTwoInts() {
        // The values cross the int boundaries: 2^31+5 no longer fits a signed int, 2^32+7 needs
        // bits above the low 32, and Long.MAX_VALUE sets every bit but the sign.
        for (long delay : new long[] {0L, 3000L, (1L << 31) + 5, (1L << 32) + 7, Long.MAX_VALUE}) {
            int[] args = MathUtil.long2int(delay);
            assertEquals(delay, MathUtil.int2long(args[0], args[1]));
        }
    }

    @Test
    public void twoOnePagePdfsMergeIntoTwoPages() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File merged = new File(dir, "group.pdf");
        // Each input holds exactly one page, so two pages in the result show that both were
        // appended; merge2save must also report true.
        assertTrue(PdfboxUtil.merge2save(merged.getPath(), true, onePage(dir, "l.pdf"), onePage(dir, "r.pdf")));
        try (PDDocument pdf = PDDocument.load(merged)) {
            assertEquals(2, pdf.getNumberOfPages());
        }
    }

    private static String onePage(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.save(file);
        }
        return file.getPath();
    }
}
