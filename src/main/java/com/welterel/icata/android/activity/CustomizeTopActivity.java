/*
 * Builds the customization top screen: seven buttons that each open a service top, a catalog rack,
 * the download list, an external URL or the embedded web screen. The three service buttons are
 * enabled only while BeanMy holds the matching service, so notifyEnabled is rerun on resume and
 * whenever a service list, add/delete or reset task ends. The toolbar refresh item disables those
 * three buttons and queues a MyServiceList task; its end message re-enables them from the
 * refreshed BeanMy. Add/delete and reset endings also queue a NotificationList task and, when
 * isSync() holds, a Sync task.
 */
package com.welterel.icata.android.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.helper.MoveActivityHelper;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * カスタマイズメインアクティビティ.
 */
public class CustomizeTopActivity extends AbstractLeftMenuActivity implements InterfaceMessage, View.OnClickListener, Toolbar.OnMenuItemClickListener  {
    /** 画面遷移ヘルパー. */
    private final MoveActivityHelper helperMove = new MoveActivityHelper();

    private Button toService01 = null;
    private Button toService02 = null;
    private Button toService03 = null;
    private Button toCatalogRack = null;
    private Button toDownload = null;
    private Button toUrl01 = null;
    private Button toUrl02 = null;

	/**
	 * コンストラクタ.
	 */
	public CustomizeTopActivity() {
		// Hands the base activity the executor kinds this screen works with; it includes the three
		// service tasks whose end messages onMessage handles.
		super(EnumExecutor.MyServiceList, EnumExecutor.MyServiceAddDel, EnumExecutor.MyServiceReset, EnumExecutor.UriAnalyze, EnumExecutor.Sync);
	}

    @Override
    protected final void inCreate() {
        LogD(" <<CustomizeTop>> inCreate: START<<");

        // Routes toolbar item taps to onMenuItemClick below.
        getToolbar().setOnMenuItemClickListener(this);
    	toService01 = (Button) ResUtil.findView(this, R.id.customize_top_service_01);
    	toService02 = (Button) ResUtil.findView(this, R.id.customize_top_service_02);
    	toService03 = (Button) ResUtil.findView(this, R.id.customize_top_service_03);
    	toCatalogRack = (Button) ResUtil.findView(this, R.id.customize_top_catalog_rack);
    	toDownload = (Button) ResUtil.findView(this, R.id.customize_top_local_list);
    	toUrl01 = (Button) ResUtil.findView(this, R.id.customize_top_url_01);
    	toUrl02 = (Button) ResUtil.findView(this, R.id.customize_top_url_02);

    	// Every button shares this activity as listener; onClick tells them apart by comparing the
    	// view reference with each field.
    	toService01.setOnClickListener(this);
    	toService02.setOnClickListener(this);
    	toService03.setOnClickListener(this);
    	toCatalogRack.setOnClickListener(this);
    	toDownload.setOnClickListener(this);
    	toUrl01.setOnClickListener(this);
    	toUrl02.setOnClickListener(this);

        LogD(" <<CustomizeTop>> inCreate: END<<");
    }

    @Override
    protected void inResume() {
		// While a task is still running the service buttons stay disabled, so they are not enabled
		// from a BeanMy that is about to change.
		if (isExecProgress()) {
	        LogD(" inResume(001): <<");
			notifyEnabled(false);
		}
		else {
	        LogD(" inResume(003): <<");
			notifyEnabled();
		}
		// Resets BeanMy.isEdit each time this screen comes to the front.
		BeanMy.isEdit = false;
    }

    @Override
    protected void inDestroy() {
    	MngExec.delEnum(EnumExecutor.DownloadFiles);
    }

	@Override
	public void onClick(View v) {
		if (v == toService01) {
			// Each service button passes a one-element array whose id comes from
			// DefApp.getServiceId with index 0, 1 or 2, matching the index notifyEnabled checks
			// for that button.
			helperMove.toServiceTop(new String[] {DefApp.getServiceId(0)});
		}
		else if (v == toService02) {
			helperMove.toServiceTop(new String[] {DefApp.getServiceId(1)});
		}
		else if (v == toService03) {
			helperMove.toServiceTop(new String[] {DefApp.getServiceId(2)});
		}
		else if (v == toUrl01) {
			// Opens web URL index 0 directly, while toUrl02 goes to the CustomizeWeb screen, which
			// loads URL index 1 itself.
			MngAct.next2Uri(DefApp.getWebUrl(0));
		}
		else if (v == toUrl02) {
			MngAct.next2Act(EnumActivity.CustomizeWeb);
		}
		else if (v == toCatalogRack) {
			MngAct.next2Act(EnumActivity.Rack);
		}
		else if (v == toDownload) {
			MngAct.next2Act(EnumActivity.DownloadList);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		LogD(" onMenuItemClick() item  :" + item +  "<<<");
		if (item.getItemId() == R.id.menu_custom_reflesh) {
			// Disables the service buttons before queueing the refresh; the MyServiceList end
			// message in onMessage turns them back on.
			notifyEnabled(false);
			MngExec.addTask(EnumExecutor.MyServiceList, true);
		}
	    // Returns true for every item, including ones other than refresh.
	    return true;
	}

    @Override
    public boolean onMessage(EnumMsg msg, int event, int request, Object object) {
    	switch (msg) {
		case MyServiceList:
			if (msg.isTaskEnd(event)) {
				notifyEnabled();
			}
			break;

		case MyServiceAddDel:
		case MyServiceReset:
			if (msg.isTaskEnd(event)) {
				notifyEnabled();

				// Only this branch depends on isSync(); the NotificationList task below is queued
				// on every add/delete/reset ending.
				if (isSync()) {
					MngExec.addTask(EnumExecutor.Sync, false);
				}
				MngExec.addTask(EnumExecutor.NotificationList, false);
			}
			break;

		default:
		    // Messages not handled here go to the base activity, and its result is returned.
		    return super.onMessage(msg, event, request, object);
		}

    	return false;
	}

	/**
	 * With no argument the varargs array is empty, not null, so the else branch runs and each
	 * service button is enabled only if BeanMy.getService returns non-null for its id; passing
	 * false disables all three. The other four buttons are never touched.
	 */
	private void notifyEnabled(boolean... param) {
		if (param != null && param.length >= 1) {
			toService01.setEnabled(param[0]);
			toService02.setEnabled(param[0]);
			toService03.setEnabled(param[0]);
		}
		else {
			toService01.setEnabled(BeanMy.getService(DefApp.getServiceId(0)) != null);
			toService02.setEnabled(BeanMy.getService(DefApp.getServiceId(1)) != null);
			toService03.setEnabled(BeanMy.getService(DefApp.getServiceId(2)) != null);
		}
	}
}
