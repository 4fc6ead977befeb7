/*
 * Shows the cabinet's documents in a recycler view that switches between grid and list, with a
 * normal mode and an edit mode in which checked documents can be deleted. Toolbar taps change the
 * shared BeanCabinet state (isEdit, display mode, checks, sort), then rebuild the menu and redraw
 * the adapter. inCreateMenu reads that same state to choose which groups and items to show. Work
 * runs as tasks queued through MngExec, and their results come back to onMessage, which redraws
 * the list, toggles the empty view or opens another screen. BeanCabinet.position carries the
 * scroll position across pause and resume, with -2 meaning the last item.
 */
package com.welterel.icata.android.activity;

import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.CabinetAdapter;
import com.welterel.icata.android.activity.view.AutofitRecyclerView;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.List;

public class CabinetActivity extends AbstractLeftMenuActivity implements InterfaceMessage,Toolbar.OnMenuItemClickListener,ActivityCompat.OnRequestPermissionsResultCallback{
	/**
	 * Placeholder shown when BeanCabinet.listAll is empty; it stays null until inCreate looks it
	 * up, which is why recalcLayout checks for null.
	 */
	private View viewEmpty=null;

	public CabinetActivity() {
		// Passes the base class the executor kinds this screen works with; CabinetList,
		// CabinetInfo, CabinetData, CabinetRename, CabinetDelete and RackEdit each have a matching
		// case in onMessage.
		super(	EnumExecutor.RackEdit,
				EnumExecutor.CabinetList,
				EnumExecutor.CabinetInfo,
				EnumExecutor.CabinetData,
				EnumExecutor.CabinetRename,
				EnumExecutor.CabinetDelete,
				EnumExecutor.CabinetDeleteChecks);
	}
	// 表示中の先頭と末尾の位置
	public final int[] getFirst2LastItemPositions(){
		// Index 0 holds the first visible adapter position and index 1 the last.
		return new int[]{findFirstVisibleItemPosition(),findLastVisibleItemPosition()};
	}
    @Override protected final void inCreate(){
    	getToolbar().setOnMenuItemClickListener(this);
		this.createMenu();
		this.setTitleText1(R.string.cabinet);
		// The adapter gets BeanCabinet and its listAll, so later data changes reach the screen
		// only through the notify calls made in onMessage and the menu handlers.
		this.setViewAdapter(R.id.cabinet_view,new CabinetAdapter(BeanCabinet,BeanCabinet.listAll));
		this.viewEmpty=ResUtil.findView(this, R.id.cabinet_view_empty);
		BeanLog.add(EnumLog.Cabinet);
	}
    @Override protected void inResume(){
    	LogD("  (inResume) BeanCabinet.listAll : "+BeanCabinet.listAll.size()+"<<");
    	// Empty view and grid mode are reapplied on every resume because BeanCabinet is shared
    	// state that may have changed while this screen was paused.
    	this.recalcLayout();
    	((AutofitRecyclerView)this.getView()).setGrid(BeanCabinet.isGrid());
    	if(BeanCabinet.position==-2){ // -2 は末尾を指す
    		// For example, with 5 documents -2 becomes 4; with an empty list it becomes -1, and
    		// that value is what reaches scrollToPosition.
    		BeanCabinet.position=BeanCabinet.listAll.size()-1;
    	}
    	this.scrollToPosition(BeanCabinet.position);
		this.notifyDataSetChanged();
	   	LogD("    ... isBackground()("+MngAct.isBackground()+") <<");
	   	LogD("    ... getSupportFragmentManager()("+getSupportFragmentManager()+") <<");
	}
    @Override protected void inPause(){
     	if(BeanCabinet.position==-2){ // -2 は末尾を指す
    		BeanCabinet.position=BeanCabinet.listAll.size()-1;
    	}else{	// 表示中の先頭位置を保存
    		// Saving the first visible item lets inResume return to the same spot.
    		BeanCabinet.position=findFirstVisibleItemPosition();
    	}
   		LogD("  [inPause] position : "+BeanCabinet.position+"<<");
	}
    @Override public void onRequestPermissionsResult(int requestCode,String permissions[],int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        LogD("  onRequestPermissionsResult : "+requestCode+"/"+permissions+"/"+grantResults+"<<");
       	LogD("    ... isBackground()("+MngAct.isBackground()+") <<");
       	LogD("    ... getSupportFragmentManager()("+getSupportFragmentManager()+") <<");
        // Only the first entry decides; an empty grantResults, which Android delivers when the
        // request is interrupted, takes the denied branch and closes the CabinetUpload dialog.
        if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
           	LogD("  onRequestPermissionsResult : PERMISSION_GRANTED<<");
           	MngMsg.sendArgs(EnumMsg.ActivityMonitor);
        }else{
           	LogD("  onRequestPermissionsResult dismissDlg() : CabinetUpload<<");
        	this.helperDlg().dismissDlg(EnumDialog.CabinetUpload);
        	BeanUri.initUri(); // NG時は捨てる。
        }
        // Cleared after both the granted and the denied branch.
        BeanCabinet.requestPermission=false; // リセットとする。
    }
// BEGIN インターフェース( public )

	@Override public final void inCreateMenu(Menu menu){
		LogD(" <<inCreateMenu>> :"+menu+"<<");
		// A null menu leaves everything, including the navigation button, unchanged.
		if(menu==null){return;}
		this.setNavigationButton(!BeanCabinet.isEdit);
		menu.setGroupVisible(R.id.menu_cabinet_group_normal,!BeanCabinet.isEdit);
		menu.setGroupVisible(R.id.menu_cabinet_group_edit,BeanCabinet.isEdit);
		// Only the toggle to the other mode is kept: in grid mode the grid item is removed and the
		// list item stays, and the kept item's action view is wired to perform that item.
		int nResID=BeanCabinet.isGrid()?R.id.menu_cabinet_list:R.id.menu_cabinet_grid;
		menu.removeItem(BeanCabinet.isGrid()?R.id.menu_cabinet_grid:R.id.menu_cabinet_list);
		this.performMenuItem(menu,nResID);
		if(BeanCabinet.isEdit){
			menu.removeItem(R.id.menu_cabinet_sort);
			// Delete is enabled only while isDispChecked() is true; the CreateMenu message
			// rebuilds the menu so this state can follow the checks.
			menu.findItem(R.id.menu_cabinet_delete).setEnabled(BeanCabinet.isDispChecked());
		}
	}
	// Toolbarの制御
    @Override public boolean onMenuItemClick(MenuItem item) {
    	LogD("  <CabinetActivity>[onMenuItemClick] "+item+"<<<");
        switch(item.getItemId()) {
            case R.id.menu_cabinet_sort:   		this.helperDlg().showDlg(EnumDialog.CabinetSort);	break;
            case R.id.menu_cabinet_reflesh:     MngExec.addTask(EnumExecutor.CabinetList);	break;
            case R.id.menu_cabinet_edit:
            	// isEdit is set before createMenu so inCreateMenu shows the edit group, and checks
            	// are cleared before the full redraw so no old ticks remain.
            	BeanCabinet.isEdit=true;
            	this.createMenu();
            	BeanCabinet.clearChecked();
            	this.notifyItemAllChanged();
            	break;
            case R.id.menu_cabinet_end:
            	BeanCabinet.isEdit=false;
            	BeanCabinet.clearChecked();
				this.createMenu();
            	// Leaving edit mode also re-sorts the list locally before the redraw.
            	BeanCabinet.internalSort();
            	this.notifyItemAllChanged();
            	break;
            case R.id.menu_cabinet_delete:	this.helperDlg().showDlg(EnumDialog.CabinetRemove);		break;
            case R.id.menu_cabinet_list:
            case R.id.menu_cabinet_grid:
            	// Both ids act alike: nextDisplay advances the mode and the view's grid flag then
            	// follows isGrid().
            	BeanCabinet.nextDisplay();
            	((AutofitRecyclerView)this.getView()).setGrid(BeanCabinet.isGrid());
            	this.createMenu();
            	this.notifyItemAllChanged();
        	break;
        	default:break;
        }
        // Every item, including unknown ids, is reported as handled.
        return true;
    }
    @Override public boolean onMessage(EnumMsg em,int nResult,int nParam,Object oData){
		switch(em){
    	case CreateMenu:this.createMenu();return true;
    	case CabinetSort:
    		// Only when setSort returns true is the list fetched again and the menu rebuilt.
    		if(BeanCabinet.setSort(nResult)){
    			MngExec.addTask(EnumExecutor.CabinetList);
    			this.createMenu();
    		}
    		return true;
			case CabinetRemove:
				if(em.isDlgPositive(nResult)){
					MngExec.addTask(EnumExecutor.CabinetDeleteChecks);
				}
				return false;
    	//
    	// 他のActivityから来て始動するもの
    	//
    	case Sync:
    		// Once the sync task has ended, the cabinet list is fetched again.
    		if(em.isTaskEnd(nResult)){
    			MngExec.addTask(EnumExecutor.CabinetList);
    		}
    		return false;
		case RackEdit:
			if(oData instanceof Structs.Catalog){this.notifyItemAllChanged();}
			// When a rack edit ends and isSync() holds, a Sync task is queued; its end then
			// refreshes the list through the Sync case above.
			if(em.isTaskEnd(nResult)&& this.isSync()){
				MngExec.addTask(EnumExecutor.Sync,false);
			}
			return false;
		case CabinetList:
			if(!em.isTaskSuccess(nResult)){
				return true;// NGでも無視
			}
			// On success the upload queue monitor is queued before the adapter check, so it is
			// queued even when no adapter is attached.
			MngExec.addTask(EnumExecutor.UploadQueueMonitor);
			if(!this.hasAdapter()){return false;}
			this.recalcLayout();
			this.notifyDataSetChanged();
			return true;
    	case CabinetInfo:
        	if(!em.isTaskSuccess(nResult)){return true;}	// NGでも無視
			if(!this.hasAdapter()){return false;}
    		this.notifyItemAllChanged();
			return true;
    	case DownloadFiles:
        	if(!em.isTaskSuccess(nResult)){return true;}// NGでも無視
			if(!this.hasAdapter()){return false;}
    		this.notifyItemAllChanged();
			return true;
    	case CabinetCheck:
    		// A Document payload redraws only that item; otherwise a successful check redraws the
    		// whole list and the empty view.
    		if(oData instanceof CabinetBean.Document){this.getAdapter().notifyItemDataChanged(oData);}
    		else if(em.isTaskSuccess(nResult)){
				this.recalcLayout();
    			this.notifyDataSetChanged();
    		}
    		return true;
		case CabinetRename:
			if(em.isTaskSuccess(nResult)){ // rename
				this.notifyItemAllChanged();
			}
			return true;
		case CabinetDelete:
			if(em.isTaskEnd(nResult)){ // NGでも無視
				// The menu is rebuilt so the delete item's enabled state follows the remaining
				// checks.
				this.createMenu();
				this.recalcLayout();
				this.notifyDataSetChanged();
			}
			return false;
		//
		// アイテムから個別に来て始動するもの
		//
		case CabinetData:
			// Waiting and failed results do nothing; on success BeanData is prepared with init(1),
			// the open is logged, and the browse screen opens only when BeanData.arrP is not
			// empty.
			if(em.isTaskWait(nResult)){return false;}
			if(!em.isTaskSuccess(nResult)){return false;}
			BeanData.init(1);
	    	BeanLog.add(EnumLog.OpenCabinetDocumentOnline,BeanData.serviceid,BeanData.catalogid,"pdf",1);
	    	if(BeanData.arrP.length>0){
	    		MngAct.next2Act(EnumActivity.CatalogBrowse); // ダウンロードができたら次に進む
	    	}
			return false;
		// 結果をアップロードリストに戻す
		case UploadAdd:
			if(oData instanceof CabinetBean.Document){
				// A true result from upsertDocument leads to a full data refresh with the
				// empty-view check; false only redraws the existing items.
				if(BeanCabinet.upsertDocument((CabinetBean.Document)oData)){
					this.recalcLayout();
					this.notifyDataSetChanged();
				}else{
					this.notifyItemAllChanged();
				}
			}
			return false;
		case UploadDocument:
			if(oData instanceof CabinetBean.Upload){
				// The value returned by updateUpload is what the adapter is told to redraw.
				this.getAdapter().notifyItemDataChanged(BeanCabinet.updateUpload((CabinetBean.Upload)oData));
			}
			return false;
		case UploadChangeStatus:
		case UploadDel:
	    	if(oData instanceof CabinetBean.Document){
				// Both messages share this handling: the value returned by updateDocument is
				// redrawn.
				this.getAdapter().notifyItemDataChanged(BeanCabinet.updateDocument((CabinetBean.Document)oData));
	    	}
			return false;
		default:return super.onMessage(em, nResult,nParam,oData);
		}
    }
// END インターフェース( public )

// BEGIN 制御( private )
	// 一覧が空のときに空表示を出す
	private void recalcLayout(){
    	// Does nothing until inCreate has found the view.
    	if(this.viewEmpty==null){return;}
    	if(BeanCabinet.listAll.isEmpty()){this.viewEmpty.setVisibility(View.VISIBLE);	}
    	else							 {this.viewEmpty.setVisibility(View.GONE);		}
	}
	/**
	 * Marks the first document in list whose id equals doc.id and returns true; it returns false
	 * when ListUtil.hasSize rejects the list, when doc is null or when nothing matches, and skips
	 * null entries.
	 */
	private boolean setItemChecked(List<CabinetBean.Document> list,CabinetBean.Document doc){
		if(!ListUtil.hasSize(list)){return false;}
		if(doc==null){return false;}
		for(CabinetBean.Document docChecked:list){
			if(docChecked==null){continue;}
			if(docChecked.id.equals(doc.id)){
				docChecked._isChecked=true;
				return true;
			}
		}
		return false;
	}
	/**
	 * Makes a tap on the item's action view run the same action as selecting the item; a null menu
	 * or a missing item is ignored.
	 */
	private void performMenuItem(Menu menu,int nResID){
		if(menu==null){return;}
		final MenuItem item=menu.findItem(nResID);
		if(item==null){return;}
		item.getActionView().setOnClickListener(new View.OnClickListener(){
			@Override public void onClick(View v){
		        menu.performIdentifierAction(item.getItemId(),0);
		    }
		});
	}
// END 制御( private )
}
