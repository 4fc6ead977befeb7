package com.welterel.icata.android.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.LeftMenuBean;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumLeftMenu;

/** What a user does on the account and error screens: the left menu, dialogs and their buttons. */
final class Screens implements InterfaceApp {

    private Screens() {
    }

    /** The dialog shown under the given name, in the activity or inside another dialog; null if none. */
    static Dialog dialog(Activity screen, EnumDialog which) {
        DialogFragment f = find(((FragmentActivity) screen).getSupportFragmentManager(), which.toString());
        return (f == null || f.getDialog() == null || !f.getDialog().isShowing()) ? null : f.getDialog();
    }

    private static DialogFragment find(FragmentManager fm, String tag) {
        for (Fragment f : fm.getFragments()) {
            if (tag.equals(f.getTag()) && f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
            DialogFragment child = find(f.getChildFragmentManager(), tag);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Opens the left menu from the toolbar button and taps the first entry of the given kinds. */
    static void tapMenu(Activity screen, EnumLeftMenu... kinds) {
        screen.findViewById(R.id.toolbar_navigation).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int pos = -1;
        for (int i = 0; pos < 0 && i < BeanMenu.listLM.size(); i++) {
            LeftMenuBean.Data d = BeanMenu.listLM.get(i);
            for (EnumLeftMenu k : kinds) {
                if (d.def != null && d.def.getMenu() == k) {
                    pos = i;
                }
            }
        }
        RecyclerView list = screen.findViewById(R.id.left_menu_list);
        list.scrollToPosition(pos);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Types the ID and password into the login dialog, taps Login and confirms the notes. */
    static void signIn(Activity screen, String loginid, String password) {
        Dialog login = dialog(screen, EnumDialog.Login);
        ((EditText) login.findViewById(R.id.login_dialog_login_id_edit)).setText(loginid);
        ((EditText) login.findViewById(R.id.login_dialog_login_pwd_edit)).setText(password);
        login.findViewById(R.id.login_dialog_login_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        press(dialog(screen, EnumDialog.LoginNotes), DialogInterface.BUTTON_POSITIVE);
    }

    static void press(Dialog d, int button) {
        ((AlertDialog) d).getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
