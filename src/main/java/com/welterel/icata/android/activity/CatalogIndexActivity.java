/*
 * Shows the catalog's table of contents (BeanData.arrI) in a vertical list and keeps its scroll
 * position in BeanData.positionI, saved as the first visible item on pause and restored on resume.
 */
package com.welterel.icata.android.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.CatalogIndexAdapter;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;

public class CatalogIndexActivity extends AbstractAppActivity implements InterfaceMessage{
	public CatalogIndexActivity() {
		super(	EnumExecutor.Sync,
				EnumExecutor.RackList,
				EnumExecutor.CatalogData);
	}
    @Override protected final void inCreate(){
    	LogD(" <<CatalogIndexActivity>>: START<<");
		this.setTitleText1(R.string.contents);
		// The value returned by setViewAdapter is used to attach a LinearLayoutManager.
		this.setViewAdapter(R.id.act_recycler_view,new CatalogIndexAdapter(BeanData,BeanData.arrI)).setLayoutManager(new LinearLayoutManager(this));
    }
	@Override protected void inResume(){
 		this.scrollToPosition(BeanData.positionI);
	}
	@Override protected void inPause(){
		BeanData.positionI=findFirstVisibleItemPosition();
	}
   @Override public boolean onMessage(EnumMsg em,int nResult,int nParam,Object oData){
		// Every message is left unhandled.
		return false;
    }
}
