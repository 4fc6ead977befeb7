/*
 * Shows keyword search results held in BeanSVK in a RecyclerView and turns task messages into list
 * updates, dialogs and moves to other screens. inCreate installs a SearchVolKeywordAdapter over
 * BeanSVK.listSVK. The scroll position is saved on BeanSVK in inPause and restored in inResume,
 * and unlike the page-based search screen, inResume queues no further requests. A successful
 * CatalogData leads to CatalogBrowse, and a successful CatalogMovie leads to MoviePlayer when it
 * yields a movie URI.
 */
package com.welterel.icata.android.activity;

import java.net.HttpURLConnection;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.SearchVolKeywordAdapter;
import com.welterel.icata.android.activity.view.DividerItemDecoration;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.StringUtil;

public class SearchVolKeywordActivity extends AbstractLeftMenuActivity implements InterfaceMessage {

	public SearchVolKeywordActivity() {
		super(
				EnumExecutor.SearchCatalog,
				EnumExecutor.SearchVolKeyword,
				EnumExecutor.CatalogData,
				EnumExecutor.CatalogMovie,
				EnumExecutor.CatalogDataSave,
				EnumExecutor.RackEdit,
				EnumExecutor.MyServiceAddDel,
				EnumExecutor.Sync
		);
	}
    
	@Override
	protected final void inCreate()
	{
		LogD(" <<SearchVolKeywordActivity>>: START<<");
		
		final RecyclerView view = setViewAdapter(
				R.id.act_recycler_view,
				new SearchVolKeywordAdapter(BeanSVK,BeanSVK.listSVK)
		);
		view.setLayoutManager(new LinearLayoutManager(this));
		view.addItemDecoration(new DividerItemDecoration(this, 1));
	}
	
	@Override
	protected void	inResume()
	{				
		setTitleText1(BeanSVK.searchtext);

		scrollToPosition(BeanSVK.position);
	}

	@Override
	protected void inPause()
	{
		BeanSVK.position =findFirstVisibleItemPosition();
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
				if(type.isTaskSuccess(status)) {
					// A non-null object is passed as a string to notifyIconChanged so only that
					// icon is updated; the cast relies on getAdapter() returning the
					// SearchVolKeywordAdapter set in inCreate. A null object redraws every item.
					if(object!=null){
						final SearchVolKeywordAdapter adapter= (SearchVolKeywordAdapter)getAdapter();
						adapter.notifyIconChanged(object.toString());
					}else{
						notifyItemAllChanged();
					}
				}
				return true;
			case SearchVolKeyword:
				if(type.isTaskEnd(status)){
					// Zero hits show SearchZero unless the ServiceOAuthWeb dialog is already up;
					// any hits redraw the whole list.
					if(BeanSVK.total<1){
						if(!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) helperDlg().showDlg(EnumDialog.SearchZero);
					}else{
						notifyDataSetChanged();
					}
				}
				break;
			case RackEdit:
				// Only a Structs.Catalog payload redraws the list; other RackEdit objects are
				// ignored.
				if(object instanceof Structs.Catalog){
					notifyDataSetChanged();
				}
				break;
			case CatalogData:
				if(type.isTaskWait(status)){
					BeanData.addServiceVolume();
				}else if(type.isTaskSuccess(status)) {
					final CatalogDetailBean.Detail detail= BeanSVK.listSVK.get(BeanSVK.id);
					// Here init always gets 1, whereas the volume result screens choose 0 or 1
					// from the row's first icon URL.
					BeanData.init( 1 );
					BeanLog.add(EnumLog.OpenCatalogSearch,
							BeanData.serviceid,
							BeanData.volumeid,
							BeanData.catalogid,
							BeanData.getGroup().getActPids(),
							BeanSVK.searchtext
					);
					MngAct.next2Act(EnumActivity.CatalogBrowse);
				}
				break;
			case CatalogMovie:
				{
					// A waiting task is ignored and a failed one does nothing; only success
					// reaches the URI check.
					if(!type.isTaskWait(status)){
						if(type.isTaskSuccess(status)){
							// When StringUtil.hasLength rejects BeanMovie.uri, SearchZero is shown
							// instead, so MoviePlayer opens only with a URI and the log entry is
							// written only in that case.
							if( StringUtil.hasLength(BeanMovie.uri) ){
								BeanLog.add(EnumLog.OpenMovieSearch
										,BeanMovie.serviceid
										,BeanMovie.volumeid
										,BeanMovie.catalogid
										,BeanMovie.movie_id
										,BeanMovie.movie_start
										,BeanSVK.searchtext
								);
								MngAct.next2Act(EnumActivity.MoviePlayer);
							}else{
								if(!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) helperDlg().showDlg(EnumDialog.SearchZero);
							}
						}
					}
					break;
				}
			case AccTokenExpired:
			{
				// Only HTTP 401 is handled; BeanUri.sv changes only when BeanMy knows the service
				// named by the object, and dataAuth is rebuilt from it before onAccTokenExpired.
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
					// inRefresh moves to SysApp.APP_ACT_TOP, so a successful MyServiceAddDel
					// leaves this screen; the case returns true whatever the status.
					inRefresh();
				}
				return true;
			default:
				return super.onMessage(type, status, result, object);
		}
		// Types that break out of the switch return false; unlisted types get the base-class
		// result.
		return false;
	}
	
}
