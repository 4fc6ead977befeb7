/*
 * Tests how the menu project follows the user across sign-in and sync. The first test checks that
 * the guest's menu keeps its id, passes to the signed-in user and reaches the server. The second
 * renames and then deletes the project through the server API, and checks that Sync brings each
 * change into the app.
 */
package com.welterel.icata.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;

import org.junit.Test;

import jp.co.welterel.icata.commons.api.types.enums.ProjectType;
import jp.co.welterel.icata.commons.api.types.structs.ICataProject;
import jp.co.welterel.icata.commons.api.types.structs.ICataSyncData;

/** The user's menu project, kept by ProjectList and carried to and from the server by Sync. */
public class ProjectTest extends SyncBase {

    @Test
    public void theGuestsMenuGoesToTheServerOnSignIn() throws Exception {
        Activity screen = firstStart();
        String guest = BeanUser.getId();
        String menu = BeanPL.getId();
        assertEquals(guest, BeanPL.getProject().user_id);
        run(EnumExecutor.TagAdd, newTag("Tools"));

        signedIn(screen, "free", "free1234");

        assertEquals("NONE", MngConfig.getString(EnumConfig.sync_status));
        // The same menu id now belongs to U0002 and is the first project on the server, with the
        // tag added as guest pointing to it.
        assertEquals(menu, BeanPL.getId());
        assertEquals("U0002", BeanPL.getProject().user_id);
        ICataSyncData held = onServer();
        assertEquals(menu, held.projectlist.get(0).id);
        assertEquals(ProjectType.MYMENU, held.projectlist.get(0).type);
        assertEquals(menu, held.taglist.get(0).project_id);
        assertEquals(held.max_usn, BeanUser.getUser()._last_max_usn);
    }

    @Test
    public void aMenuChangedElsewhereFollowsInTheApp() throws Exception {
        signedIn(firstStart(), "demo", "demo1234");
        String menu = BeanPL.getId();

        ICataProject renamed = onServer().projectlist.get(0);
        renamed.name = "Team Menu";
        ops.apiUP().clean();
        ops.apiUP().args().project = renamed;
        ops.apiUP().execute();
        run(EnumExecutor.Sync, false);
        assertTrue(waitFor(() -> BeanPL.getProject() != null && "Team Menu".equals(BeanPL.getProject().name), 20000));

        ops.apiDP().clean();
        ops.apiDP().args().project = renamed;
        ops.apiDP().execute();
        run(EnumExecutor.Sync, false);
        // After the server's project is deleted, sync leaves the app with a different menu id; the
        // next sync must carry that id to the server.
        assertTrue(waitFor(() -> BeanPL.getId() != null && !menu.equals(BeanPL.getId()), 20000));
        run(EnumExecutor.Sync, false);
        assertEquals(BeanPL.getId(), onServer().projectlist.get(0).id);
    }
}
