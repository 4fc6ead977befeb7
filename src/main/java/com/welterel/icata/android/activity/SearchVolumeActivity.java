/*
 * Shows two search lists side by side: a catalog list from BeanSVC on the left and a result list
 * from BeanSVP on the right. The code pairs index 0 with the BeanSVC list and index 1 with the
 * BeanSVP list when scrolling, saving positions and redrawing. Task messages redraw one or both
 * lists or show SearchZero, and CatalogBrowse opens only when CatalogData succeeds and
 * BeanData.arrP is not empty. A toolbar menu item jumps to the service top page for
 * BeanSVP.serviceid.
 */
package com.welterel.icata.android.activity;

import java.net.HttpURLConnection;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.SearchVolCatalogAdapter;
import com.welterel.icata.android.activity.adapter.SearchVolumeAdapter;
import com.welterel.icata.android.activity.helper.MoveActivityHelper;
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

public class SearchVolumeActivity extends AbstractLeftMenuActivity implements InterfaceMessage, Toolbar.OnMenuItemClickListener {

	public SearchVolumeActivity() {
		super(
				EnumExecutor.SearchCatalog,
				EnumExecutor.SearchVolCatalog,
				EnumExecutor.SearchVolPage,
				EnumExecutor.CatalogData,
				EnumExecutor.Sync
		);
	}

    /**
     * Used only by onMenuItemClick to move to the service top page.
     */
    private final MoveActivityHelper helperMove = new MoveActivityHelper();

	@Override
	protected final void inCreate()
	{
		LogD(" <<SearchVolumeActivity>>: START<<");

		// Registering this activity routes toolbar item taps to onMenuItemClick.
		getToolbar().setOnMenuItemClickListener(this);

		RecyclerView view = setViewAdapter(
				R.id.search_volume_list_left,
				new SearchVolCatalogAdapter(BeanSVC,BeanSVC.listSVC)
		);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.addItemDecoration(new DividerItemDecoration(this, 1));

		// The second setViewAdapter call builds the right-hand list, which the rest of the code
		// addresses as index 1.
		view = setViewAdapter(
				R.id.search_volume_list_right,
				new SearchVolumeAdapter(BeanSVP,BeanSVP.listSVP)
		);

        view.setLayoutManager(new LinearLayoutManager(this));
        view.addItemDecoration(new DividerItemDecoration(this, 1));    
    }

	@Override
	protected void	inResume()
	{		
		setTitleText1(BeanSVP.searchtext);

		// Each list gets back its own saved position, matching the pairing used in inPause.
		scrollToPosition(0, BeanSVC.position);
		scrollToPosition(1, BeanSVP.position);
    }

	@Override
	protected void	inPause()
	{		
		BeanSVC.position =findFirstVisibleItemPosition(0);		
		BeanSVP.position =findFirstVisibleItemPosition(1);
	}
	
	@Override
	void inRefresh()
	{
	    MngAct.next2Act(SysApp.APP_ACT_TOP);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		LogD("  <CatalogBrowse>[onMenuItemClick] " + item + "<<<");
		final int id =item.getItemId();		
		// Only menu_service_servicetop acts, passing a one-element array that holds
		// BeanSVP.serviceid; every item, handled or not, returns true.
		if ( id == R.id.menu_service_servicetop ){
			helperMove.toServiceTop( new String[]{BeanSVP.serviceid} );
		}
		return true;
	}


	@Override
	public boolean onMessage(final EnumMsg type, final int status, final int result, final Object object)
	{
		switch( type )
		{
			case DownloadFiles:
				if(type.isTaskSuccess(status)){
					// Any successful download redraws both lists.
					notifyDataSetChanged(0);
					notifyDataSetChanged(1);
				}
				return true;
			case SearchVolCatalog:
				if(!type.isTaskEnd(status)) break;							
				// Zero catalog hits show SearchZero unless the ServiceOAuthWeb dialog is up;
				// otherwise only the left list, index 0, is redrawn.
				if( BeanSVC.total<1 ){
					if(!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) helperDlg().showDlg(EnumDialog.SearchZero);
				}else{
					notifyDataSetChanged(0);
				}				
				break;
			case SearchVolPage:
				if(type.isTaskEnd(status)){
					// Page results affect only the right list, so only index 1 is redrawn.
					if(BeanSVP.total<1){
						if(!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) helperDlg().showDlg(EnumDialog.SearchZero);
					}else{
						notifyDataSetChanged(1);
					}
				}
				break;
			case CatalogData:
				if(type.isTaskWait(status)){
					BeanData.addServiceVolume();
				}else if(type.isTaskSuccess(status)) {
					// BeanSVP.id picks the row in the right list; init gets 0 when its first icon
					// URL is set and 1 when it is null.
					final SearchVolumeBean.Data data= BeanSVP.listSVP.get(BeanSVP.id);								
					BeanData.init( data.gid, (data.iconurl[0] != null)?0:1 );
					BeanLog.add(EnumLog.OpenCatalogSearch
							,BeanData.serviceid
							,BeanData.volumeid
							,BeanData.catalogid
							,BeanData.getGroup().getActPids()
							,BeanSVP.searchtext
					);

					// With an empty BeanData.arrP the log entry is still written but the screen
					// stays here.
					if(BeanData.arrP.length>0){
						MngAct.next2Act(EnumActivity.CatalogBrowse);
					}
				}
				break;
			case AccTokenExpired:
			{
				// Only HTTP 401 is handled; a known service named by the object replaces
				// BeanUri.sv, and dataAuth is rebuilt from it before onAccTokenExpired.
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
				// A success moves to SysApp.APP_ACT_TOP; the case returns true either way.
				if(type.isTaskSuccess(status))
				{
					inRefresh();
				}
				return true;
			default:
				return super.onMessage(type, status, result, object);
		}

        // Handled types that break out of the switch return false.
        return false;
    }
	
}
