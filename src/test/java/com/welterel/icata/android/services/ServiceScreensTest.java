package com.welterel.icata.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.AbstractAppActivity;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.util.BeanUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The service screens and dialogs inflate their layouts. */
public class ServiceScreensTest extends AbstractServiceTest {

    @Test
    public void serviceScreensAndDialogsShow() throws Exception {
        firstStart();
        Beans.ServiceVolume sample = BeanMy.getService("sample");
        BeanSD.setUrl(sample.showroom_url, sample.serviceid);
        BeanSD.dataAuth = BeanUtil.createAll(sample, ServiceDetailBean.Data.class);
        BeanUri.sv = sample;
        for (EnumActivity act : new EnumActivity[] {EnumActivity.ServiceListWeb, EnumActivity.SearchServiceWeb,
                EnumActivity.ShowroomMenuWeb, EnumActivity.ShowroomTopWeb, EnumActivity.ServiceOauthWeb}) {
            Activity shown = show(act);
            assertEquals(act.getCls(), shown.getClass());
            assertNotNull(shown.findViewById(act == EnumActivity.ServiceOauthWeb ? R.id.service_oauth_webview : R.id.act_webview_id));
        }
        Activity list = show(EnumActivity.MyServiceList);
        assertNotNull(list.findViewById(R.id.myservice_grid_gridview));

        for (EnumDialog dlg : new EnumDialog[] {EnumDialog.ServiceZero, EnumDialog.MyServiceDelete,
                EnumDialog.MyServiceDeleteEnd, EnumDialog.ConfigServiceInfo, EnumDialog.UriAnalyzeError}) {
            ((AbstractAppActivity) list).helperDlg().showDlg(dlg);
            Dialog d = dialog(dlg.toString());
            assertTrue(dlg + " shows its message", ((TextView) d.findViewById(android.R.id.message)).getText().length() > 0);
            ((AbstractAppActivity) list).helperDlg().dismissDlg(dlg);
        }
        ((AbstractAppActivity) list).helperDlg().showDlg(EnumDialog.ServiceDetail);
        assertEquals("Sample Catalogues", text(dialog("ServiceDetail"), R.id.service_detail_up_text));
        ((AbstractAppActivity) list).helperDlg().showDlg(EnumDialog.ServiceOAuthWeb);
        assertTrue(dialog("ServiceOAuthWeb").findViewById(R.id.service_oauth_webview) instanceof WebView);
    }

    /** Moves to act as the app does and creates the screen. */
    private static Activity show(EnumActivity act) throws Exception {
        MngAct.next2Act(act);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().windowFocusChanged(true).get();
    }
}
