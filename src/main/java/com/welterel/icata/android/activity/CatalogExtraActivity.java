/*
 * Lists related information for the open catalog (BeanData.arrEU, grouped by BeanData.getGroup())
 * and offers a toolbar menu that opens the index, spread, thumbnail and bookmark screens or adds
 * the catalog to or removes it from the rack. Rack changes are queued as RackEdit tasks; the
 * result message copies id and _delete into BeanData and rebuilds the menu so the add and remove
 * items swap. Task-end, download and icon messages redraw the list, and destroying the screen
 * removes DownloadFiles tasks from the executor.
 */
package com.welterel.icata.android.activity;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.CatalogExtraAdapter;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;

public class CatalogExtraActivity extends AbstractAppActivity implements InterfaceMessage,Toolbar.OnMenuItemClickListener{


	public CatalogExtraActivity() {
		super(	EnumExecutor.Sync,			// 0.
				EnumExecutor.RackList,		// 1.
				EnumExecutor.CatalogData);// 2.
	}
    @Override protected final void inCreate(){
		this.getToolbar().setOnMenuItemClickListener(this);
		this.setTitleText1(R.string.related_info);
		this.setViewAdapter(R.id.catalog_extra,new CatalogExtraAdapter(BeanData.getGroup(),BeanData.arrEU));
	}
	@Override protected void inResume(){}
	@Override protected void inPause(){}
	@Override protected void inDestroy(){
		MngExec.delEnum(EnumExecutor.DownloadFiles);
	}
	@Override public final void inCreateMenu(Menu menu){
		// Only one of add and remove stays, remove when the catalog is in the rack and add
		// otherwise; a local boot drops both.
		if(BeanData.isInRack())	{menu.removeItem(R.id.menu_extra_add_rack);}
		else					{menu.removeItem(R.id.menu_extra_del_rack);}
		if(BeanData.isLocalBoot){
			menu.removeItem(R.id.menu_extra_add_rack);
			menu.removeItem(R.id.menu_extra_del_rack);
		}
    }
    @Override public boolean onMenuItemClick(MenuItem item) {
    	int nResID=item.getItemId();
    	if(		nResID==R.id.menu_extra_do_index){MngAct.next2Act(EnumActivity.CatalogIndex);
    	}else if(nResID==R.id.menu_extra_disp_spread){
    		MngAct.next2Act(EnumActivity.CatalogBrowse);
    	}else if(nResID==R.id.menu_extra_thumbnail){			MngAct.next2Act(EnumActivity.ThumbnailPage);
    	}else if(nResID==R.id.menu_extra_bookmark){			MngAct.next2Act(EnumActivity.ThumbnailBookmark);
    	}else if(nResID==R.id.menu_extra_add_rack){
    		// The boolean picks the direction: true adds, false removes, each with a Catalog built
    		// from BeanData.
    		MngExec.addTask(EnumExecutor.RackEdit,BeanData.makeCatalog(),true);
    	}else if(nResID==R.id.menu_extra_del_rack){
    		MngExec.addTask(EnumExecutor.RackEdit,BeanData.makeCatalog(),false);
    	}
        return true;
    }
    @Override public boolean onMessage(EnumMsg em,int nResult,int nParam,Object oData){
		switch(em){
		case CatalogData:
		case RackList:
			// Results that have not ended return early; once ended, the list is redrawn whatever
			// the outcome.
			if(!em.isTaskEnd(nResult)){return true;} // NGでも無視
			this.notifyDataSetChanged();
			return true;
		case MovieRead:
			if(!em.isTaskEnd(nResult)){return true;}
			this.notifyDataSetChanged();
			return true;
		case DownloadIcon:	// アイコンのダウンロード
			this.notifyDataSetChanged();
			return true;
		case DownloadFiles:
			// Unlike the cases above, DownloadFiles returns false even after redrawing.
			if(!em.isTaskSuccess(nResult)){return false;}
			this.notifyDataSetChanged();
			return false;
		case RackEdit:
			if(oData instanceof Structs.Catalog){
				Structs.Catalog cat=(Structs.Catalog)oData;
				// BeanData takes the edited catalog's id and delete flag before the menu is
				// rebuilt.
				BeanData.id=cat.id;
				BeanData._delete=cat._delete;
			}
			if(em.isTaskEnd(nResult)){
				this.createMenu();
				supportInvalidateOptionsMenu(); // 強制更新
				LogD(" [["+em+"]]  終了<<");
			}
			return true;
		default:break;
		}
    	return false;
    }
	// ローカルブート時の状態に応じたダイアログ表示
	private boolean checkLocallistDialog(int nMsgUp,int nMsgDl,int nMsgNo){
		if (!BeanData.isLocalBoot){return false;}
		EnumDialog em=null;
		// Both ids are reset first so values from an earlier call never reach this dialog.
		BeanData.restitle=0;
		BeanData.resmessage=0;
		if(BeanData.isupdated){
			em=EnumDialog.DownloadAlertMessage;
			BeanData.resmessage=nMsgUp; // 更新された
		}else if(BeanData.isdeleted){
			em=EnumDialog.DownloadAlertMessage;
			BeanData.resmessage=nMsgDl; // リストから削除
		}else if(nMsgNo!=0&&(!BeanData.isconnected||!MngApp.isConnected())){
			em=EnumDialog.DownloadAlertTitle;
			BeanData.restitle=R.string.cannot_connect;
			BeanData.resmessage=nMsgNo; // 接続できない
		}
		if(em!=null){
			this.helperDlg().showDlg(em);
			return true;
		}
		return false;
	}
}
