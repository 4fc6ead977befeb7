/*
 * Holds a single project, which must be of MYMENU type, and builds new my-menu projects for a
 * given user, or for the device id when the user is a guest.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.R;
import com.welterel.icata.android.def.SysApp;

import java.util.UUID;

import jp.co.welterel.icata.commons.api.types.enums.ProjectType;

public class ProjectListBean extends AbstractBeanBase {
    private Structs.Project myMenu = null;

    public Structs.Project getProject() {
        if ( myMenu == null ) return null;
        return myMenu;
    }

    /* keeps only a my-menu project. */
    public Structs.Project setProject(Structs.Project data) {
        // Passing null or a project of another type clears the stored project, and the stored
        // value is returned in each case.
        if ( data == null || data.getType() != ProjectType.MYMENU ) {
            myMenu = null;
        } else {
            myMenu = data;
        }
        return myMenu;
    }

    public String getId() {
        return ( myMenu != null )?myMenu.id:null;
    }

    static public Structs.Project makeGuest() {
        return makeUser(null);
    }

    static public Structs.Project makeUser(String uid) {
        // A null uid falls back to the uuid from SysApp.MngConfig, which is how makeGuest works.
        if ( uid == null ) uid = SysApp.MngConfig.getUuid();
        Structs.Project proj = new Structs.Project();
        // Each call generates a fresh random UUID, so two calls never share a project id.
        proj.id = UUID.randomUUID().toString();
        proj.user_id = uid;
        // The name comes from the app's string resources, so it follows the device language.
        proj.name = SysApp.MngApp.getResources().getString(R.string.mymenu);
        proj.type = ProjectType.MYMENU;
        return proj;
    }
}
