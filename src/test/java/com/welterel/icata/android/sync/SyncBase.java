package com.welterel.icata.android.sync;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.bean.Structs;

import jp.co.welterel.icata.commons.api.types.enums.TagType;
import jp.co.welterel.icata.commons.api.types.structs.ICataSyncData;

/** Helpers of the sync, project and recent-page tests. */
abstract class SyncBase extends AbstractAppTest {

    /** What the server holds for the signed-in user, asked through the app's own Thrift transport. */
    static ICataSyncData onServer() throws Exception {
        ops.apiGSyD().clean();
        ops.apiGSyD().args().usn = 0;
        ops.apiGSyD().args().limit = 100;
        return ops.apiGSyD().execute();
    }

    /** A tag of the current menu, as the app's tag dialog makes it. */
    static Structs.Tag newTag(String name) {
        Structs.Tag tag = new Structs.Tag();
        tag.project_id = BeanPL.getId();
        tag.user_id = BeanUser.getId();
        tag.type = TagType.CATALOG;
        tag.name = name;
        return tag;
    }

    /** Signs in through the left menu's login dialog; the app then syncs. Returns the screen in front. */
    static Activity signedIn(Activity screen, String loginid, String password) throws Exception {
        Activity front = signIn(screen, loginid, password);
        assertTrue(MngConfig.isAuthenticated());
        return front;
    }
}
