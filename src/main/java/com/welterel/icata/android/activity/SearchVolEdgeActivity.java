/*
 * Lists search results held in BeanSVP in a RecyclerView and turns task messages into list
 * updates, dialogs and moves to other screens. inCreate binds the adapter to BeanSVP.listSVP.
 * inPause stores the scroll position on BeanSVP and inResume restores it; inResume also queues
 * another SearchVolPage task when BeanSVP.next exceeds BeanSVP.sum. onMessage redraws the list
 * when a page ends with hits, opens CatalogBrowse once CatalogData succeeds, and leaves for the
 * top activity after MyServiceAddDel succeeds.
 */
package com.welterel.icata.android.activity;

import java.net.HttpURLConnection;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.SearchVolumeAdapter;
import com.welterel.icata.android.activity.view.DividerItemDecoration;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.SearchVolumeBean;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;

public class SearchVolEdgeActivity extends AbstractLeftMenuActivity implements InterfaceMessage {

	public SearchVolEdgeActivity() {
		super(
				EnumExecutor.SearchCatalog,
				EnumExecutor.SearchVolCatalog,
				EnumExecutor.SearchVolPage,
				EnumExecutor.CatalogData,
				EnumExecutor.CatalogDataSave,
				EnumExecutor.MyServiceAddDel,
				EnumExecutor.Sync
		);
	}
	
	@Override
	protected final void inCreate()
	{
		LogD(" <<SearchVolEdgeActivity>>: START<<");

		// The adapter receives BeanSVP and its listSVP itself, so later notifyDataSetChanged calls
		// redraw whatever that list then holds.
		final RecyclerView view = setViewAdapter(
				R.id.act_recycler_view,
				new SearchVolumeAdapter(BeanSVP, BeanSVP.listSVP)
		);
		view.setLayoutManager(new LinearLayoutManager(this));
		view.addItemDecoration(new DividerItemDecoration(this, 1));
	}
    
	@Override
	protected void	inResume()
	{
		// request the next page when more results remain and no task is running
		if(!isExecProgress() && (BeanSVP.next>BeanSVP.sum)){
			LogD("   (inResume) BeanSVP.next :"+BeanSVP.next+"<<");
			LogD("   (inResume) BeanSVP.sum  :"+BeanSVP.sum+"<<");

			// With next 41 and sum 40 the test passes and one task is queued with BeanSVP; with
			// next equal to sum, or while a task is running, nothing is queued.
			MngExec.addTask(EnumExecutor.SearchVolPage, BeanSVP);
		}

		setTitleText1(BeanSVP.searchtext);
		setTitleText2(BeanSVP.catalog_name);

		scrollToPosition(BeanSVP.position);
	}

	@Override
	protected void	inPause()
	{
		// Stored on BeanSVP so the next inResume can scroll back to the same first row.
		BeanSVP.position =findFirstVisibleItemPosition();
	}

	@Override
	void inRefresh()
	{
		MngAct.next2Act(SysApp.APP_ACT_TOP);
	}

	@Override
	public boolean onMessage(final EnumMsg type, final int status, final int result, final Object object)
	{
		switch( type )
		{
			case DownloadFiles:
				if(type.isTaskSuccess(status)) notifyDataSetChanged();
				return true;
			case SearchVolPage:
				if(type.isTaskEnd(status)){
					// A total below 1 means no hits: SearchZero is shown only when the
					// ServiceOAuthWeb dialog is not up, so the two are not stacked.
					if(BeanSVP.total<1){
						if(!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) helperDlg().showDlg(EnumDialog.SearchZero);
					}else{
						notifyDataSetChanged();
					}
				}
				break;
			case CatalogData:
				if(type.isTaskWait(status))
				{
					BeanData.addServiceVolume();
				}else if(type.isTaskSuccess(status)) {
					final SearchVolumeBean.Data data = BeanSVP.listSVP.get(BeanSVP.id);
					// BeanSVP.id picks the row; the second argument is 0 when the row's first icon
					// URL is set and 1 when it is null, so iconurl must hold at least one element.
					BeanData.init(data.gid, (data.iconurl[0] != null)?0:1);
					BeanLog.add(EnumLog.OpenCatalogSearch,
							BeanData.serviceid,
							BeanData.volumeid,
							BeanData.catalogid,
							BeanData.getGroup().getActPids(),
							BeanSVP.searchtext
					);
					MngAct.next2Act(EnumActivity.CatalogBrowse);
				}
				break;
			case AccTokenExpired:
			{
				// Only HTTP 401 is handled. A non-null object is cast to String and looked up in
				// BeanMy; BeanUri.sv is replaced only when a service is found, otherwise the
				// earlier BeanUri.sv is used. dataAuth is built from it before onAccTokenExpired
				// runs.
				if(status == HttpURLConnection.HTTP_UNAUTHORIZED){
					if (object != null) {
						final Beans.ServiceVolume sv = BeanMy.getService((String) object);

						if (sv != null) BeanUri.sv = sv;
					}
					BeanSD.dataAuth = BeanUtil.createAll(BeanUri.sv, ServiceDetailBean.Data.class);
					onAccTokenExpired();

				}
				break;
			}
			case MyServiceAddDel:
				if(type.isTaskSuccess(status))
				{
					inRefresh();
				}
				return true;
			default:
				return super.onMessage(type, status, result, object);
		}
		// Result: true for DownloadFiles and MyServiceAddDel, false for the other handled types,
		// and the base-class result for everything else.
		return false;
	}


}
