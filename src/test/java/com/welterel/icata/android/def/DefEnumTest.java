/*
 * Tests the definition enums against the app's live configuration. It checks that URLs are built
 * on the saved server base, or on a service API root passed in. It checks that file paths land
 * under the cache, files or device-specific roots, and which screens belong to tablets or phones.
 * It also checks that database tables are looked up by class. The URL test changes shared settings
 * through MngConfig and puts the custom-server flag back in a finally block, so later tests see
 * the default base again.
 */
package com.welterel.icata.android.def;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.util.app.AppUtil;

import org.junit.Test;

/** The rules the def enums carry: URLs, paths, the screens' device split, tables by class. */
public class DefEnumTest extends AbstractAppTest {

    @Test
    public void urlsAreBuiltOnTheServerBaseOrTheServiceApi() {
        // The expected URLs show that the saved base gets a trailing slash, with each endpoint's
        // path appended after it.
        MngConfig.saveData(EnumConfig.thrift_server_list, "http://127.0.0.1:1/x");
        assertEquals("http://127.0.0.1:1/x/", EnumURL.ThriftAPIBase.args());
        // Arguments fill the template in order: cabinet id, offset, limit, sort key, sort order.
        assertEquals("http://127.0.0.1:1/x/cabinet/CAB/documents?ofs=0&lmt=20&sortkey=name&sortorder=asc",
                EnumURL.GetDocumentList.args("CAB", 0, 20, "name", "asc"));
        // A null document id adds nothing, so the URL ends at "document/".
        assertEquals("http://127.0.0.1:1/x/cabinet/CAB/document/", EnumURL.GetDocumentInfo.args("CAB", null));
        assertEquals("http://127.0.0.1:1/x/web/terms?req=info", EnumURL.TermsOfUse.toInfo());
        // With the custom flag on, the edited server replaces the listed one as the base. The flag
        // is reset even if the assertion fails, because the setting outlives this test.
        try {
            MngConfig.saveData(EnumConfig.thrift_server_edit, "http://127.0.0.2:2/");
            MngConfig.saveData(EnumConfig.thrift_server_custom, true);
            assertEquals("http://127.0.0.2:2/auth/login", EnumURL.Login.toString());
        } finally {
            MngConfig.saveData(EnumConfig.thrift_server_custom, false);
        }

        // Service API URLs take their root as an argument rather than from the settings; then come
        // the version, app key, volume id and the item id. toOnline and toLocal differ only in the
        // req value.
        String api = "http://127.0.0.1:1/svc/sample/";
        assertEquals(api + "v3.3/category/info.xml?appkey=ak&volumeid=vol1&categoryid=c100&req=online",
                EnumURL.GetCategoryInfo.toOnline(api, "v3.3", "ak", "vol1", "c100"));
        assertEquals(api + "v3.3/catalog/info.xml?appkey=ak&volumeid=vol1&catalogid=cat001&req=local",
                EnumURL.GetCatalogInfo.toLocal(api, "v3.3", "ak", "vol1", "cat001"));
        // Paging arguments trail the ids: offset 10 and size 5 become "&offset=10&size=5" before
        // req.
        assertEquals(api + "v3.3/category/catalogs.xml?appkey=ak&volumeid=vol1&categoryid=c110&offset=10&size=5&req=online",
                EnumURL.GetCatalogByCategory.toOnline(api, "v3.3", "ak", "vol1", "c110", 10, 5));
    }

    @Test
    public void pathsLieUnderTheirRoots() {
        // Volume images go under the main cache directory, while document PDFs go under the main
        // files directory, with readable ids.
        assertEquals(SysApp.DIR_MAIN_CACHE + "/service/sample/vol1/title",
                AppUtil.getEnumPath(EnumPath.VolumeTitleImage, "sample", "vol1"));
        assertEquals(SysApp.DIR_MAIN_FILES + "/cabinet/CAB/D1.pdf", AppUtil.getEnumPath(EnumPath.FilesDocumentPdf, "CAB", "D1"));

        // Local catalogue files sit below whichever files root the storage setting picks, followed
        // by the device UUID.
        String local = (MngConfig.useMain() ? SysApp.DIR_MAIN_FILES : SysApp.DIR_SD_FILES) + "/" + MngConfig.getUuid();
        String list = AppUtil.getEnumPath(EnumPath.LocalListImage, "sample", "vol1", "cat001");
        // Below that root come exactly four segments, each starting with a dot and holding no
        // other dot or slash. Only their shape is fixed here, not their text.
        assertTrue(list, list.startsWith(local + "/.") && list.substring(local.length()).matches("(/\\.[^/.]+){4}"));
        // The same ids give the same path and another catalogue id gives another, so the mapping
        // is stable and depends on the catalogue.
        assertEquals(list, AppUtil.getEnumPath(EnumPath.LocalListImage, "sample", "vol1", "cat001"));
        assertNotEquals(list, AppUtil.getEnumPath(EnumPath.LocalListImage, "sample", "vol1", "cat002"));
        // Embedded files sit beside the UUID directory, in its parent, under the plain ids.
        assertEquals(local.substring(0, local.lastIndexOf('/')) + "/embedded/sample/vol1/cat001",
                AppUtil.getEmbeddedEnumPath(EnumPath.LocalEmbeddedRoot, "sample", "vol1", "cat001"));
    }

    @Test
    public void screensSplitBetweenTabletAndPhone() {
        // Any screen with a class must be available on at least one device form.
        for (EnumActivity act : EnumActivity.values()) {
            assertTrue(act.name(), act.getCls() == null || act.hasTablet() || act.hasPhone());
        }
        for (EnumActivity act : new EnumActivity[] {EnumActivity.CategoryTop, EnumActivity.SearchVolume}) {
            assertTrue(act.hasTablet() && !act.hasPhone());
        }
        for (EnumActivity act : new EnumActivity[] {EnumActivity.CatalogList, EnumActivity.SearchVolTop,
                EnumActivity.SearchVolKeyword, EnumActivity.SearchVolCatalog, EnumActivity.SearchVolEdge}) {
            assertTrue(!act.hasTablet() && act.hasPhone());
        }
        assertTrue(!EnumActivity.CategoryList.hasTablet() && EnumActivity.CategoryList.hasPhone());
        // isUse follows this split for the configuration the tests run with: tablet-only
        // CategoryTop is unused and phone-only CatalogList is used.
        assertFalse(SysApp.isUse(EnumActivity.CategoryTop));
        assertTrue(SysApp.isUse(EnumActivity.CatalogList));

        assertTrue(EnumActivity.CategoryTop.isIn(EnumActivity.CategoryList, EnumActivity.CategoryTop));
        assertFalse(EnumActivity.CategoryTop.isIn(EnumActivity.CategoryList));
        // Empty and null argument arrays both give false rather than throwing.
        assertFalse(EnumActivity.CategoryTop.isIn());
        assertFalse(EnumActivity.CategoryTop.isIn((EnumActivity[]) null));
    }

    @Test
    public void tablesAreFoundByTheirClass() {
        for (EnumDbTable table : EnumDbTable.values()) {
            // getEnum inverts getCls for every table, so no two tables can share a class.
            assertSame(table, EnumDbTable.getEnum(table.getCls()));
        }
        // A class no table uses gives null.
        assertNull(EnumDbTable.getEnum(String.class));
    }
}
