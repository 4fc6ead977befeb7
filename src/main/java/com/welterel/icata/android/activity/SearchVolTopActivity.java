/*
 * Shows the top-level volume search results held in BeanSVT and turns task messages into list
 * updates, dialogs and moves to other screens. The adapter reads BeanSVT.listSVP, and the scroll
 * position is kept on BeanSVT across inPause and inResume; inResume queues no new pages. A
 * finished SearchVolCatalog task is judged by BeanSVC.total and, with hits, opens the
 * SearchVolCatalog screen. SearchVolPage, CatalogData, token expiry and MyServiceAddDel follow the
 * same steps as the other volume search screen, but against BeanSVT.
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

public class SearchVolTopActivity extends AbstractLeftMenuActivity implements InterfaceMessage {

	public SearchVolTopActivity() {
		super(
				EnumExecutor.SearchCatalog,
				EnumExecutor.SearchVolCatalog,
				EnumExecutor.SearchVolPage,
				EnumExecutor.CatalogData,
				EnumExecutor.MyServiceAddDel,
				EnumExecutor.Sync
		);
	}
    
	@Override
	protected final void inCreate()
	{
		LogD(" <<SearchVolTopActivity>>: START<<");

		final RecyclerView view = setViewAdapter(
				R.id.act_recycler_view,
				new SearchVolumeAdapter(BeanSVT, BeanSVT.listSVP)
		);
		view.setLayoutManager(new LinearLayoutManager(this));
		view.addItemDecoration(new DividerItemDecoration(this, 1));
	}

	@Override
	protected void	inResume()
	{		
		setTitleText1(BeanSVT.searchtext);

		scrollToPosition(BeanSVT.position);
	}

	@Override
	protected void inPause()
	{
		// Stored on BeanSVT so inResume can scroll back to the same first row.
		BeanSVT.position =findFirstVisibleItemPosition();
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
			case SearchVolCatalog:
				// Statuses before the end break out at once. The count checked is BeanSVC.total
				// rather than BeanSVT.total, and a positive count opens another screen instead of
				// redrawing this list.
				if(!type.isTaskEnd(status)) break;
				if( BeanSVC.total<1 ){
					if(!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) helperDlg().showDlg(EnumDialog.SearchZero);
				}else{
					MngAct.next2Act(EnumActivity.SearchVolCatalog);
				}				
				break;
			case SearchVolPage:
				if(type.isTaskEnd(status)){
					// Zero hits show SearchZero unless the ServiceOAuthWeb dialog is up; otherwise
					// the list is redrawn.
					if(BeanSVT.total<1){
						if(!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) helperDlg().showDlg(EnumDialog.SearchZero);
					}else{
						notifyDataSetChanged();
					}
				}
				break;
			case CatalogData:
				if(type.isTaskWait(status)){
					BeanData.addServiceVolume();
				}else if(type.isTaskSuccess(status)) {
					// BeanSVT.id picks the row; init gets 0 when the row's first icon URL is set
					// and 1 when it is null.
					final SearchVolumeBean.Data data= BeanSVT.listSVP.get(BeanSVT.id);
					BeanData.init(data.gid, (data.iconurl[0] != null)? 0: 1);
					BeanLog.add(EnumLog.OpenCatalogSearch,
							BeanData.serviceid,
							BeanData.volumeid,
							BeanData.catalogid,
							BeanData.getGroup().getActPids(),
							BeanSVT.searchtext
					);
					MngAct.next2Act(EnumActivity.CatalogBrowse);
				}
				break;
			case AccTokenExpired:
			{
				// Only HTTP 401 is handled; a known service named by the object replaces
				// BeanUri.sv, and dataAuth is rebuilt from BeanUri.sv before onAccTokenExpired.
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
				// True is returned whether or not the task succeeded; a success first moves to the
				// top activity.
				return true;

			default:
				return super.onMessage(type, status, result, object);
		}
		// Handled types that break out of the switch return false.
		return false;
	}
	
}
