/*
 * Opens each service web screen and the My services list through MngAct, then shows the service
 * dialogs over the list. Each check asserts that a screen or dialog inflates its web view, grid or
 * message. The sample service is placed in BeanSD and BeanUri first, so the screens and dialogs
 * have a service to read.
 */
package com.welterel.icata.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.AbstractAppActivity;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.util.BeanUtil;

import org.junit.Test;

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
            // next2Act requests the screen and followScreens returns the one now in front, whose
            // class must be the one the enum names.
            MngAct.next2Act(act);
            Activity shown = followScreens();
            assertEquals(act.getCls(), shown.getClass());
            // Only the OAuth screen uses service_oauth_webview; the others share act_webview_id.
            assertNotNull(shown.findViewById(act == EnumActivity.ServiceOauthWeb ? R.id.service_oauth_webview : R.id.act_webview_id));
        }
        MngAct.next2Act(EnumActivity.MyServiceList);
        Activity list = followScreens();
        assertNotNull(list.findViewById(R.id.myservice_grid_gridview));

        for (EnumDialog dlg : new EnumDialog[] {EnumDialog.ServiceZero, EnumDialog.MyServiceDelete,
                EnumDialog.MyServiceDeleteEnd, EnumDialog.ConfigServiceInfo, EnumDialog.UriAnalyzeError}) {
            // A non-empty message is enough here; each dialog is dismissed again before the next
            // one is shown.
            assertTrue(dlg + " shows its message", message(show(list, dlg)).length() > 0);
            ((AbstractAppActivity) list).helperDlg().dismissDlg(dlg);
        }
        assertEquals("Sample Catalogues", text(show(list, EnumDialog.ServiceDetail), R.id.service_detail_up_text));
        assertTrue(show(list, EnumDialog.ServiceOAuthWeb).findViewById(R.id.service_oauth_webview) instanceof WebView);
    }
}
