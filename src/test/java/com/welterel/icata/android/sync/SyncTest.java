/*
 * Signs in from a first start and checks, through the app's local tables and direct server calls,
 * that the user's records move both ways on each sync. tags() and catalogTags() read local state.
 * onServer() and apiDT() read and change the server's side. The expected usn values rely on the
 * demo account's data on the server: a max usn of 6 at sign-in, and one more for each later
 * change.
 */
package com.welterel.icata.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

/** The user's records go between the app's tables and the server, both ways. */
public class SyncTest extends SyncBase {

    private static final String MY_MENU = "11111111-0000-0000-0000-000000000001";
    private static final String FAVOURITES = "11111111-0000-0000-0000-000000000003";
    private static final String CATALOG = "11111111-0000-0000-0000-000000000004";

    /**
     * Local tags as name:usn strings, with * marking a tag still unsent, so a whole table can be
     * checked with one assertEquals.
     */
    private List<String> tags() throws Exception {
        ops.srhT().clean();
        ops.srhT().selectDb(false);
        ops.srhT().args().user_id = BeanUser.getId();
        List<String> names = new ArrayList<>();
        for (Structs.Tag t : ops.srhT().execute()) {
            names.add(t.name + ":" + t.usn + (t._unsync ? "*" : ""));
        }
        return names;
    }

    /**
     * Local links between tags and the demo catalog.
     */
    private List<ICataTag> catalogTags() throws Exception {
        ops.srhCT().clean();
        ops.srhCT().selectDb(false);
        ops.srhCT().args().catalog_id = CATALOG;
        return (List) ops.srhCT().execute();
    }

    @Test
    public void signInAndAFullReloadTakeTheServersRecords() throws Exception {
        signedIn(firstStart(), "demo", "demo1234");

        assertEquals("FULL", MngConfig.getString(EnumConfig.sync_status));
        assertEquals("6", MngConfig.getString(EnumConfig.sync_max_usn));
        assertEquals(MY_MENU, BeanPL.getId());
        assertEquals("[Favourites:3]", tags().toString());
        assertEquals(FAVOURITES, catalogTags().get(0).id);
        ops.srhB().clean();
        ops.srhB().selectDb(false);
        ops.srhB().args().project_id = MY_MENU;
        assertEquals(2, ops.srhB().execute().get(0).pagegroupid);

        // After a Sync run with true, the tag added just before is gone and the server's max usn
        // stays 6, so that sync sent nothing up.
        run(EnumExecutor.TagAdd, newTag("Unsent"));
        run(EnumExecutor.Sync, true);
        assertEquals("FULL", MngConfig.getString(EnumConfig.sync_status));
        assertEquals("[Favourites:3]", tags().toString());
        assertEquals(6, onServer().max_usn);
    }

    @Test
    public void changesGoBothWaysAndAnIdleSyncMovesNothing() throws Exception {
        signedIn(firstStart(), "demo", "demo1234");

        run(EnumExecutor.TagAdd, newTag("Tools"));
        // Tools is sent and gets usn 7, one past the 6 seen at sign-in.
        run(EnumExecutor.Sync, false);
        assertEquals("[Favourites:3, Tools:7]", tags().toString());
        assertEquals("Tools", onServer().taglist.get(1).name);
        assertEquals(7, onServer().taglist.get(1).usn);

        // Deleting Favourites on the server, outside the app, takes usn 8. The incremental sync
        // then removes both the tag and its catalog link locally.
        ICataTag favourites = new ICataTag();
        favourites.id = FAVOURITES;
        ops.apiDT().clean();
        ops.apiDT().args().tag = favourites;
        assertEquals(8, (int) ops.apiDT().execute());
        run(EnumExecutor.Sync, false);
        assertEquals("INCREMENTAL", MngConfig.getString(EnumConfig.sync_status));
        assertEquals("[Tools:7]", tags().toString());
        assertTrue(catalogTags().isEmpty());

        Structs.Tag tools = new Structs.Tag(onServer().taglist.get(0));
        Structs.Tag renamed = new Structs.Tag(tools);
        renamed.name = "Hand tools";
        run(EnumExecutor.TagUpdate, tools, renamed);
        run(EnumExecutor.Sync, false);
        assertEquals("[Hand tools:9]", tags().toString());
        assertEquals("Hand tools", onServer().taglist.get(0).name);

        // With _delete set on the edited copy, the same TagUpdate becomes a delete, which the
        // server lists in del_taglist.
        renamed._delete = true;
        run(EnumExecutor.TagUpdate, tools, renamed);
        run(EnumExecutor.Sync, false);
        assertEquals("[]", tags().toString());
        assertTrue(onServer().taglist.isEmpty());
        assertTrue(onServer().del_taglist.contains(tools.id));

        // Nothing changed since the last sync, so this one reports NONE and the user record keeps
        // the server's max usn of 10.
        run(EnumExecutor.Sync, false);
        assertEquals("NONE", MngConfig.getString(EnumConfig.sync_status));
        assertEquals(10, onServer().max_usn);
        assertEquals(10, BeanUser.getUser()._last_max_usn);
    }
}
