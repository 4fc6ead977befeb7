/*
 * Shows the current catalog from BeanData as a grid of page thumbnails, with a toolbar menu for
 * switching views, adding to or removing from the rack, and page links. inCreate sets the titles
 * and the grid column width. inPause saves the first visible position in BeanData.positionT and
 * inResume scrolls back to it. onMessage refreshes the grid as icons and files arrive, and
 * rebuilds the menu after a rack edit.
 */
package com.welterel.icata.android.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.ThumbnailAdapter;
import com.welterel.icata.android.activity.view.ThumbnailRecyclerView;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

/* **********************************************************************
 * ブックマーク画面
 *
 ********************************************************************** */
public class ThumbnailBookmarkActivity
		extends AbstractAppActivity
		implements InterfaceMessage, Toolbar.OnMenuItemClickListener {
/**
 * Hint view shown only while the thumbnail grid is empty; see showComment.
 */
private View comment = null;
private int column_single, column_double;

public ThumbnailBookmarkActivity() {
	// Executor kinds this screen hands to the base class.
	super(EnumExecutor.CatalogData,
		  EnumExecutor.RackList,
		  EnumExecutor.Sync);
}

@Override
protected final void inCreate() {
	getToolbar().setOnMenuItemClickListener(this);

	column_single = getResources().getDimensionPixelSize(R.dimen.thumbnail_single_column_width);
	column_double = getResources().getDimensionPixelSize(R.dimen.thumbnail_double_column_width);

	setTitleText1(BeanData.name);
	// When serviceid is a UUID the second title line is blank instead of showing the service and
	// volume names.
	if (AppUtil.isUUID(BeanData.serviceid)){
		setTitleText2("");
	}else{
		setTitleText2(EnumFormat.ThumbnailTitle, BeanData.service_name, BeanData.volume_name);
	}

	comment = ResUtil.findView(this, R.id.thumbnail_comment);
	ThumbnailRecyclerView thumb = setViewAdapter
		(R.id.thumbnail_gridview, new ThumbnailAdapter(BeanData, BeanData.listTB));
	// Single-page catalogs use the single column width and others the double one, both read from
	// dimension resources above.
	if (BeanData.isSinglePage) {
		thumb.setColumnWidth(column_single);
	} else {
		thumb.setColumnWidth(column_double);
	}
}

@Override
protected void inResume() {
	showComment();
	LogD("  inResume() listTB.size(): " + BeanData.listTB.size() + "<<");
	scrollToPosition(BeanData.positionT);
}

@Override
protected void inPause() {
	// Restored by inResume, so coming back to this screen keeps the first visible thumbnail.
	BeanData.positionT = findFirstVisibleItemPosition();
}

@Override
protected void inDestroy() {
	// Drops DownloadFiles work for this executor kind when the screen is destroyed.
	MngExec.delEnum(EnumExecutor.DownloadFiles);
}

@Override
public final void inCreateMenu(Menu menu) {
	// Only one of the add and remove rack items stays, matching isInRack. Page links need at least
	// one entry in arrEU, and a local boot removes all three items.
	if ( BeanData.isInRack() ) {
		menu.removeItem(R.id.menu_book_add_rack);
	} else {
		menu.removeItem(R.id.menu_book_del_rack);
	}

	if ( BeanData.arrEU.length < 1 ) {
		menu.removeItem(R.id.menu_book_pagelink);
	}

	if ( BeanData.isLocalBoot ) {
		menu.removeItem(R.id.menu_book_add_rack);
		menu.removeItem(R.id.menu_book_del_rack);
		menu.removeItem(R.id.menu_book_pagelink);
	}
}

@Override
public boolean onMenuItemClick( MenuItem item ) {
	final int id = item.getItemId();
	if ( id == R.id.menu_book_do_index ) {
		MngAct.next2Act(EnumActivity.CatalogIndex);	// 画面遷移

	} else if ( id == R.id.menu_book_disp_spread ) {
		MngAct.next2Act(EnumActivity.CatalogBrowse);

	} else if ( id == R.id.menu_book_thumbnail ) {
		MngAct.next2Act(EnumActivity.ThumbnailPage);

	} else if ( id == R.id.menu_book_add_rack ) {
		MngExec.addTask(EnumExecutor.RackEdit, BeanData.makeCatalog(), true);

	} else if ( id == R.id.menu_book_del_rack ) {
		MngExec.addTask(EnumExecutor.RackEdit, BeanData.makeCatalog(), false);

	} else if ( id == R.id.menu_book_pagelink ) {
		MngAct.next2Act(EnumActivity.CatalogExtra);
	}

	return true;
}

@Override
public boolean onMessage(EnumMsg type, int startId, int result, Object data) {
	switch ( type ) {
		case DownloadIcon:		// アイコンFile_保存完了<<<
			notifyDataSetChanged();	// なくても一応、更新しておく
			return true;

		case DownloadFiles:		// UUID単位ファイルズ取得
			// Only a successful DownloadFiles task refreshes the grid.
			if (type.isTaskSuccess(startId)){
				notifyDataSetChanged();
			}
			return true;

		case RackEdit:			// 棚編集<<<
			// The edited catalog's id and delete flag are copied into BeanData. When the task
			// ends, createMenu rebuilds the menu from the updated data, and a Sync task is queued
			// if isSync() holds. This case returns false, unlike the others.
			if ( data instanceof Structs.Catalog ) {
				final Structs.Catalog bean = (Structs.Catalog)data;
				BeanData.id			= bean.id;
				BeanData._delete	= bean._delete;
			}
			if (type.isTaskEnd(startId)) {
				createMenu();	// メニュー作成
				LogD(" [["+type+"]]  終了<<");
				if (isSync()) {
					MngExec.addTask(EnumExecutor.Sync, false);
				}
			}
			return false;

		case DisplayHide:	// ページ表示終了
			// Clearing isShowPage and refreshing lets the grid redraw once page display has ended.
			BeanData.isShowPage = false;
			notifyDataSetChanged();
			return true;
	}

	return false;
}

private void showComment() {
	// With one or more items the hint is hidden but keeps its layout space, because INVISIBLE is
	// used rather than GONE. With zero items it is shown.
	int vis = getAdapter().getItemCount() >= 1 ? View.INVISIBLE : View.VISIBLE;
	comment.setVisibility(vis);
}
}
