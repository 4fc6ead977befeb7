/*
 * Shows the user's rack of saved catalogs as a grid or list and drives everything the user can do
 * there. Toolbar menu clicks change shared flags in BeanRack (grid or list, edit mode, chosen
 * tag), rebuild the menu and refresh the adapter. onMessage answers dialog results and task
 * progress by queuing follow-up executor tasks, updating beans and opening the browse or movie
 * screens. When edit mode ends or a delete is confirmed after items were dragged, RackSort runs
 * first and its completion decides whether RackDel or Sync follows. BeanRack.position carries the
 * scroll position across pause and resume.
 */
package com.welterel.icata.android.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.RackAdapter;
import com.welterel.icata.android.activity.view.AutofitRecyclerView;
import com.welterel.icata.android.activity.view.RackItemDecoration;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.EnvUtil;
import com.welterel.icata.android.util.app.AppUtil;

//SUPPRESS CHECKSTYLE|Trace|LogD

public class RackActivity extends AbstractLeftMenuActivity implements InterfaceMessage, Toolbar.OnMenuItemClickListener {

	private AutofitRecyclerView viewGrid = null;

	public RackActivity() {
		super(
			EnumExecutor.RackList,
			EnumExecutor.RackEdit,
			EnumExecutor.RackDel,
			EnumExecutor.RackSort,
			EnumExecutor.RackInfo,
			EnumExecutor.TagList,
			EnumExecutor.CabinetData,
			EnumExecutor.CatalogData,
			EnumExecutor.CatalogMovie,
			EnumExecutor.CatalogDataSave,
			EnumExecutor.DownloadCatalogData,
			EnumExecutor.DownloadCabinetData,
			EnumExecutor.DownloadAdd,
			EnumExecutor.DownloadDel,
			EnumExecutor.DownloadList,
			EnumExecutor.DownloadCheckCatalog,
			EnumExecutor.MyServiceAddDel,
			EnumExecutor.Sync,
			EnumExecutor.Login
		);
	}

	/**
	 * The click listener is set before createMenu so menu item taps reach onMenuItemClick. The
	 * adapter is built over BeanRack.listDisp, so later changes to that list only appear after a
	 * notify call.
	 */
	@Override
	protected final void inCreate() {
		getToolbar().setOnMenuItemClickListener(this);
		createMenu();

		if (SysApp.IS_TABLET) {
			setTitleText1(R.string.catalog_rack);
		} else {
			setTitleText1("");
		}
		final AutofitRecyclerView grid = (AutofitRecyclerView) setViewAdapter(R.id.rack_view, new RackAdapter(BeanRack, BeanRack.listDisp));
		grid.addItemDecoration(new RackItemDecoration(this));
	}

	/**
	 * A stored position of -2 stands for the last item: with 5 displayed items it becomes 4 before
	 * scrolling. The list is recalculated only when coming back from a screen other than Rack,
	 * SplashWindow or Intent. Drag and drop is restarted if edit mode was still on.
	 */
	@Override
	protected void inResume() {
		LogD("  (inResume) BeanRack.listDisp : " + BeanRack.listDisp.size() + "<<");
		EnvUtil.trace();
		((AutofitRecyclerView) getView()).setGrid(BeanRack.isGrid);
		if (BeanRack.position == -2) {
			BeanRack.position = BeanRack.listDisp.size() - 1;
		}
		scrollToPosition(BeanRack.position);
		if (!MngAct.getPrevEnum().isIn( EnumActivity.Rack, EnumActivity.SplashWindow, EnumActivity.Intent)) {
			redisplayData();
		}
		notifyDataSetChanged();
		if (BeanRack.isEdit) { startDragAndDrop(); }
	}

	/**
	 * Resolves the -2 "last item" marker to a real index and keeps it. Otherwise it saves the
	 * first visible row, so inResume can scroll back to it.
	 */
	@Override
	protected void inPause() {
		if (BeanRack.position == -2) {
			BeanRack.position = BeanRack.listDisp.size() - 1;
		} else {
			BeanRack.position = findFirstVisibleItemPosition();
		}
		LogD("  [inPause] position : " + BeanRack.position + "<<");
	}

	@Override
	void inRefresh() {
		MngAct.next2Act(SysApp.APP_ACT_TOP);
	}

	/**
	 * Records pending drag moves in BeanRack.isSort so that ending edit mode later still queues
	 * RackSort, even once the adapter's own move flag is gone.
	 */
	@Override
	protected void inDestroy() {
		if (BeanRack.isEdit && getAdapter().isMove()) {
			BeanRack.isSort = true;
		}
	}

	/**
	 * A null menu is ignored. Edit mode swaps the normal and edit menu groups and the navigation
	 * button.
	 */
	@Override
	public final void inCreateMenu(final Menu menu) {
		LogD( " <<inCreateMenu>> :" + menu + "<<");
		if (menu == null) { return; }

		setNavigationButton(!BeanRack.isEdit);
		
		menu.setGroupVisible(R.id.menu_rack_group_normal, !BeanRack.isEdit);
		menu.setGroupVisible(R.id.menu_rack_group_edit, BeanRack.isEdit);

		// Only the layout item the user can switch to is kept. With isGrid true, menu_rack_list
		// stays and menu_rack_grid is removed.
		int menuId01 = BeanRack.isGrid ? R.id.menu_rack_list : R.id.menu_rack_grid;
		menu.removeItem(BeanRack.isGrid ? R.id.menu_rack_grid : R.id.menu_rack_list);
		performMenuItem(menu, menuId01);

		// In edit mode, delete is enabled only while at least one item is checked.
		if (BeanRack.isEdit) {
			menu.removeItem(R.id.menu_rack_tag);
			menu.findItem(R.id.menu_rack_delete).setEnabled(BeanRack.isChecked());
		} else {
			// The tag item shows the tag's name, or the all-catalogs text when no tag with an id
			// is chosen.
			TextView tagText = (TextView) menu.findItem(R.id.menu_rack_tag).getActionView();
			if (BeanRack.tag == null || BeanRack.tag.id == null) {
				tagText.setText(R.string.tag_select_all_catalog);
			} else {
				tagText.setText(BeanRack.tag.name);
			}
			performMenuItem(menu, R.id.menu_rack_tag);
			// Reordering is disabled while a tag filter is active.
			if (BeanRack.tag != null && BeanRack.tag.id != null) {
				menu.findItem(R.id.menu_rack_edit).setEnabled(false);
			}
		}
	}

	/**
	 * Always returns true.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		LogD("  <RackActivity>[onMenuItemClick] " + item + "<<<");
		switch (item.getItemId()) {
		case R.id.menu_rack_grid :
		case R.id.menu_rack_list :
			// Both layout items toggle the flag, because only one of them is present at a time.
			BeanRack.isGrid = !BeanRack.isGrid;
			((AutofitRecyclerView) getView()).setGrid(BeanRack.isGrid);
			createMenu();
			notifyItemAllChanged();
			break;
		case R.id.menu_rack_edit :
			// Checks are cleared on entry, so edit mode starts with nothing selected and delete
			// disabled.
			BeanRack.isEdit = true;
			createMenu();
			BeanRack.clearChecked();
			notifyItemAllChanged();
			startDragAndDrop();
			break;
		case R.id.menu_rack_tag :
			BeanTag.init();
			BeanTag.user_id = BeanUser.getId();
			BeanTag.select = BeanRack.tag;
			BeanTag.setTagList(BeanRack.listTag);
			helperDlg().showDlg(EnumDialog.TagSelect);
			break;
		case R.id.menu_rack_delete :
			helperDlg().showDlg(EnumDialog.RackDelete);
			break;
		case R.id.menu_rack_end :
			// isEdit is cleared before RackSort is queued. When the sort ends, the RackSort branch
			// below therefore goes to the Sync check rather than RackDel.
			BeanRack.isEdit = false;
			BeanRack.clearChecked();
			if (BeanRack.isSort || getAdapter().isMove()) {
				MngExec.addTask(EnumExecutor.RackSort);
			} else if (isSync()) {
				MngExec.addTask(EnumExecutor.Sync, false);
			}
			createMenu();
			notifyItemAllChanged();
			stopDragAndDrop();
			break;
		default : break;
		}
		return true;
	}

	/**
	 * Returns true for some handled messages and false for others. Any message not listed goes to
	 * the superclass.
	 */
	@Override
	//SUPPRESS CHECKSTYLE|CyclomaticComplexity
	public boolean onMessage(final EnumMsg msg, final int arg1, final int arg2, final Object obj) {
		switch (msg) {
		case CreateMenu :
			createMenu();
			return true;
		case TagSelect : {
			// Takes the tag chosen in the dialog and sets position to -1 before rebuilding the
			// filtered list.
			if (msg.isDlgPositive(arg1)) {
				BeanRack.tag = BeanTag.select;
				BeanRack.position = -1;
				redisplayData();
			}
			return true;
		}
		case DownloadFiles : {
			if (msg.isTaskSuccess(arg1)) {
				if (!hasAdapter()) { return false; }
				notifyItemAllChanged();
			}
			return true;
		}
		case DetailCheck : {
			if (msg.isTaskRun(arg1)) {
				notifyItemAllChanged();
			}
			return true;
		}
		case RackDetail : {
			if (msg.isTaskRun(arg1)) {
				notifyItemAllChanged();
			}
			return true;
		}
		// Breaks out instead of returning, so it ends with the final return false.
		case RackInfo : if (msg.isTaskEnd(arg1)) {
			helperDlg().showDlg(EnumDialog.RackInfo);
		} break;
		case RackDelete : {
			// In edit mode with reordered items, only RackSort is queued now. Because isDelete is
			// set, its completion queues RackDel. Outside edit mode only the last touched item is
			// deleted, and only if setChecked accepts it.
			if (msg.isDlgPositive(arg1)) {
				BeanRack.isDelete = true;
				if (BeanRack.isEdit) {
					if (BeanRack.isSort || getAdapter().isMove()) {
						MngExec.addTask(EnumExecutor.RackSort);
					} else {
						MngExec.addTask(EnumExecutor.RackDel);
					}
				} else {
					CatalogRackBean.Data data = BeanRack.getLastItem();
					if (BeanRack.setChecked(data)) {
						MngExec.addTask(EnumExecutor.RackDel);
					}
				}
				createMenu();
			}
			return true;
		}
		case RackDeleteBoth : {
			// The downloaded copy is removed first when the item exists, then the rack entry
			// itself. With a null item, only the setChecked result decides.
			if (msg.isDlgPositive(arg1)) {
				CatalogRackBean.Data d = BeanRack.getLastItem();
				if (d != null) {
					MngExec.addTask(EnumExecutor.DownloadDel, d._download);
				}
				if (BeanRack.setChecked(d)) {
					MngExec.addTask(EnumExecutor.RackDel);
				}
				createMenu();
			}
			return true;
		}
		case RackList : {
			// Once the rack is loaded, queues download monitoring and the update check, then
			// rebuilds the display.
			if (msg.isTaskEnd(arg1)) {
				MngExec.addTask(EnumExecutor.DownloadQueueMonitor);
				MngExec.addTask(EnumExecutor.DownloadCheckUpdate);
				redisplayData();
			}
			return false;
		}
		case RackEdit : {
			if (msg.isTaskEnd(arg1)) {
				notifyItemAllChanged();
			}
			return false;
		}
		case RackDel : {
			// Sync follows only outside edit mode. isDelete is reset so a later RackSort does not
			// delete again.
			if (msg.isTaskEnd(arg1)) {
				redisplayData();
				if (!BeanRack.isEdit) {
					if (isSync()) {
						MngExec.addTask(EnumExecutor.Sync, false);
					}
				}
				BeanRack.isDelete = false;
				helperDlg().showDlg(EnumDialog.RackDeleteEnd);
			}
			return false;
		}
		case RackSort : {
			if (msg.isTaskEnd(arg1)) {
				// The adapter's move state is reset so the same drag moves are not sorted twice.
				// RackDel runs only when this sort was started by a confirmed delete in edit mode.
				if (!hasAdapter()) { return false; }
				getAdapter().resetMove();
				if (BeanRack.isDelete && BeanRack.isEdit) {
					MngExec.addTask(EnumExecutor.RackDel);
				} else if (isSync()) {
					MngExec.addTask(EnumExecutor.Sync, false);
				}
			}
			return false;
		}
		case DownloadCheckCatalog : {
			// Checks run in this order: deleted, updated, nothing stored, partly stored, complete.
			// For example, Lsize 100 with Llocalsize 40 counts as partly stored, and a movie
			// (_duration > 0) then gets the zero dialog instead of the partial one.
			if (msg.isTaskSuccess(arg1)) {
				CatalogRackBean.Data data = BeanRack.getLastItem();
				if (data._download.Lisdeleted) {
					helperDlg().showDlg(EnumDialog.RackDownloadDeleted);
				} else  if (data._download.Lisupdated) {
					helperDlg().showDlg(EnumDialog.RackDownloadUpdated);
				} else if (data._download.Llocalsize < 1) {
					helperDlg().showDlg(EnumDialog.RackDownloadZero);
				} else if (data._download.Llocalsize < data._download.Lsize) {
					if (data._duration > 0) {
						helperDlg().showDlg(EnumDialog.RackDownloadZero);
					} else {
						helperDlg().showDlg(EnumDialog.RackDownloadPart);
					}
				} else { 
					// A complete local copy is opened only while connected. The movie test comes
					// before the UUID test here, unlike in RackDownload.
					if (!MngApp.isConnected()) {
						helperDlg().showDlg(EnumDialog.RackDownloadOffline);
					} else { 
						if (data._duration > 0) {
							MngExec.addTask(EnumExecutor.DownloadCatalogMovie);
						} else if (AppUtil.isUUID(data.serviceid)) {
							MngExec.addTask(EnumExecutor.DownloadCabinetData);
						} else {
							MngExec.addTask(EnumExecutor.DownloadCatalogData);
						}
					}
				}
			} else {
				// On failure, the message object is attached to its matching rack item as its
				// download record.
				notifyDownload(obj, true);
			}
			return false;
		}
		case DownloadDelCheck : {
			if (msg.isDlgPositive(arg1)) {
				CatalogRackBean.Data d = BeanRack.getLastItem();
				if (d != null) {
					MngExec.addTask(EnumExecutor.DownloadDel, d._download);
				}
			}
			return true;
		}
		case CabinetData :
		case CatalogData : {
			// On success nothing more happens while an error dialog is shown. The log kind depends
			// on whether serviceid is a UUID. Browsing opens only if pages were loaded.
			if (msg.isTaskWait(arg1)) {
				BeanData.addServiceVolume();
			} else if (msg.isTaskSuccess(arg1)) {
				if (helperDlg().isErrorDlg()) { return true; }
				BeanData.init(1);
				if (AppUtil.isUUID(BeanData.serviceid)) {
					BeanLog.add(EnumLog.OpenCabinetDocumentOnline, BeanData.serviceid, BeanData.catalogid, "pdf", 1);
				} else {
					BeanLog.add(EnumLog.OpenCatalogShelfOnline, BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, 1);
				}
				if (BeanData.arrP.length > 0) {
					MngAct.next2Act(EnumActivity.CatalogBrowse);
				}
			}
			return true;
		}
		case CatalogMovie : {
			// The player opens only when a movie URI was set.
			if (!msg.isTaskWait(arg1) && msg.isTaskSuccess(arg1)) {
				if (StringUtil.hasLength(BeanMovie.uri)) {
					BeanLog.add(EnumLog.OpenMovieShelfOnline, BeanMovie.serviceid, BeanMovie.volumeid, BeanMovie.catalogid, BeanMovie.movie_id, BeanMovie.movie_start);
					MngAct.next2Act(EnumActivity.MoviePlayer);
				}
			}
			return false;
		}
		case DownloadCabinetData :
		case DownloadCatalogData : {
			// The download record's details are copied into BeanData at the waiting stage, and
			// again after BeanData.init(1) on success. Unlike the online case, browsing opens
			// without checking pages.
			if (msg.isTaskWait(arg1)) {
				BeanData.addServiceVolume();
				addDetail2Catalog(BeanRack.getLastItem()._download);
			} else if (msg.isTaskSuccess(arg1)) {
				if (helperDlg().isErrorDlg()) { return true; }
				BeanData.init(1);
				addDetail2Catalog(BeanRack.getLastItem()._download);
				if (AppUtil.isUUID(BeanData.serviceid)) {
					BeanLog.add(EnumLog.OpenCabinetDocumentDownload, BeanData.serviceid, BeanData.catalogid, "pdf", 1);
				} else {
					BeanLog.add(EnumLog.OpenCatalogShelfDownload, BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, 1);
				}
				MngAct.next2Act(EnumActivity.CatalogBrowse);
			}
			return true;
		}
		case DownloadCatalogMovie : {
			// At the waiting stage, the download record's fields are chained into BeanMovie.
			// Playback needs either a URI or a local path.
			if (msg.isTaskWait(arg1)) {
				BeanUtil.print(BeanRack.getLastItem()._download);
				CatalogDetailBean.addServiceVolume(BeanRack.getLastItem()._download);
				BeanUtil.chain(BeanRack.getLastItem()._download, BeanMovie);
			} else if (msg.isTaskSuccess(arg1)) {
				if (helperDlg().isErrorDlg()) { return true; }
				if (StringUtil.orLength(BeanMovie.uri, BeanMovie.path)) {
					BeanLog.add(EnumLog.OpenMovieShelfDownload, BeanMovie.serviceid, BeanMovie.volumeid, BeanMovie.catalogid, BeanMovie.movie_id, BeanMovie.movie_start);
					MngAct.next2Act(EnumActivity.MoviePlayer);
				}
			}
			return true;
		}
		case DownloadAdd :
		case DownloadCheckUpdate :
		case DownloadDocument :
		case DownloadCatalog :
		case DownloadMovie : {
			// Attaches the download record from the message to its rack item. DownloadDel below
			// detaches it.
			notifyDownload(obj, true);
			return false;
		}
		case DownloadDel : {
			LogD("  DownloadDel : " + obj + "<<");
			notifyDownload(obj, false);
			return false;
		}
		case TagList :
		case TagUpdate :
		case TagAdd : {
			// Copies the updated tag list into BeanRack and rebuilds the menu so the tag label
			// matches.
			if (msg.isTaskEnd(arg1)) {
				BeanRack.setListTag(BeanTag.listAll);
				createMenu();
			}
			return false;
		}
		case CatalogTagEditTask : {
			if (msg.isTaskEnd(arg1)) {
				BeanRack.setDataTag(BeanRack.getLastItem(), BeanTag.listEdit);
				redisplayData();
			}
			return false;
		}
		case RackDownload : {
			// arg1 is the string resource of the chosen button, and arg2 is mapped to the
			// EnumDialog that offered it.
			LogD("  RackDownload (arg1, arg2) : (" + arg1 + ", " + arg2 + ")<<");
			LogD("  RackDownload enum : " + EnumUtil.getEnum(EnumDialog.class, arg2) + "<<");
			EnumDialog dialog = EnumUtil.getEnum(EnumDialog.class, arg2);
			CatalogRackBean.Data data = BeanRack.getLastItem();
			if (arg1 == R.string.view_online) {
				if (!MngApp.isConnected()) {
					helperDlg().showDlg(EnumDialog.InternetOffline);
				} else {
					if (AppUtil.isUUID(data.serviceid)) {
						MngExec.addTask(EnumExecutor.CabinetData);
					} else if (data._duration > 0) {
						MngExec.addTask(EnumExecutor.CatalogMovie);
					} else {
						MngExec.addTask(EnumExecutor.CatalogData);
					}
				}
			} else if (arg1 == R.string.view_download) {
				// Offline is refused only for a partial download; otherwise the stored copy is
				// opened.
				if (dialog == EnumDialog.RackDownloadPart
					&& !MngApp.isConnected()) {
					helperDlg().showDlg(EnumDialog.RackDownloadOffline);
				} else {
					if (AppUtil.isUUID(data.serviceid)) {
						MngExec.addTask(EnumExecutor.DownloadCabinetData);
					} else if (data._duration > 0) {
						MngExec.addTask(EnumExecutor.DownloadCatalogMovie);
					} else {
						MngExec.addTask(EnumExecutor.DownloadCatalogData);
					}
				}
			} else if (arg1 == R.string.view_offline) {
				if (AppUtil.isUUID(data.serviceid)) {
					MngExec.addTask(EnumExecutor.DownloadCabinetData);
				} else if (data._duration > 0) {
					MngExec.addTask(EnumExecutor.DownloadCatalogMovie);
				} else {
					MngExec.addTask(EnumExecutor.DownloadCatalogData);
				}
			} else if (arg1 == R.string.resave_new_version) {
				MngExec.addTask(EnumExecutor.DownloadAdd, data);
			} else if (arg1 == R.string.delete_catalog) {
				helperDlg().showDlg(EnumDialog.RackDeleteBoth);
			}
			return false;
		}
		case AccTokenExpired : {
			// Only status 401 is handled. obj, when given, is a service id, and an unknown id
			// keeps the previous BeanUri.sv.
			if (arg1 == 401) {
				if (obj != null) {
					Beans.ServiceVolume sv = BeanMy.getService((String) obj);
					if (sv != null) {
						BeanUri.sv = sv;
					}
				}
				BeanSD.dataAuth = BeanUtil.createAll(BeanUri.sv, ServiceDetailBean.Data.class);
				onAccTokenExpired();
			}
			return false;
		}
		case MyServiceAddDel : {
			if (msg.isTaskSuccess(arg1)) {
				// A successful service change moves to the app's top screen through inRefresh.
				inRefresh();
			}
			return true;
		}
		default : return super.onMessage(msg, arg1, arg2, obj);
		}
		// Reached only by the RackInfo case.
		return false;
	}

	/**
	 * Action views take the taps themselves, so this forwards a tap to the menu's own item
	 * handling. Missing menus or items are skipped.
	 */
	private void performMenuItem(final Menu menu, final int menuId) {
		if (menu == null) { return; }
		final MenuItem item = menu.findItem(menuId);
		if (item == null) { return;	}
		item.getActionView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menu.performIdentifierAction(item.getItemId(), 0);
			}
		});
	}

	/**
	 * The display list is recalculated before the adapter is notified, so the adapter sees the new
	 * contents.
	 */
	private void redisplayData() {
		createMenu();
		BeanRack.recalcDisplay();
		notifyDataSetChanged();
	}

	/**
	 * Only DownloadListBean.Data objects with a matching rack item are handled. attach stores the
	 * record, detach clears it, and just that item is refreshed.
	 */
	private void notifyDownload(final Object obj, final boolean attach) {
		if (obj instanceof DownloadListBean.Data) {
			DownloadListBean.Data data = (DownloadListBean.Data) obj;
			CatalogRackBean.Data d = BeanRack.getDownloadItem(data);
			if (d != null) {
				d._download = !attach ? null : data;
				getAdapter().notifyItemDataChanged(d);
			}
		}
	}

	/**
	 * A null record changes nothing. When specs exist, a non-empty spec name overrides the plain
	 * name or information text, and the list-display values are always rebuilt from specs.
	 */
	private void addDetail2Catalog(final DownloadListBean.Data d) {
		if (d == null) { return; }
		BeanUtil.print(d);
		BeanData.service_name = d.service_name;
		BeanData.apiurl = d.apiurl;
		BeanData.appkey = d.appkey;
		BeanData.volume_name = d.volume_name;
		BeanData.specs = d.specs;
		BeanData.specname_for_catalogname = d.specname_for_catalogname;
		BeanData.specname_for_information = d.specname_for_information;
		BeanData.specname_for_listdisplay = d.specname_for_listdisplay;
		BeanData._information = d.Linformation;
		BeanData.name = d.name;
        BeanData.pagedisplay = d.pagedisplay;
		if (BeanData.specs != null) {
			if (StringUtil.hasLength(BeanData.specname_for_catalogname)) {
				BeanData.name = AppUtil.specs2display(BeanData.specs, BeanData.specname_for_catalogname);
			}
			if (StringUtil.hasLength(BeanData.specname_for_information)) {
				BeanData._information = AppUtil.specs2display(BeanData.specs, BeanData.specname_for_information);
			}
			BeanData._listdisplay = AppUtil.specs2list(BeanData.specs, BeanData.specname_for_listdisplay);
		}
		BeanData.updatedate = d.updatedate;
		BeanData.adddate = d.adddate;
		BeanData.isdeleted = d.Lisdeleted;
		BeanData.isupdated = d.Lisupdated;
		BeanData.extra = d.Lextra;
		BeanUtil.print(BeanData);
	}

}
