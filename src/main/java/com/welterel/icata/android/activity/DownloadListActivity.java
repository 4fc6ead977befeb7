/*
 * Shows the downloaded items held in BeanDown.listAll as a list, with a title giving total size
 * and count, a background comment chosen from the storage state, and a warning when the last
 * update check is older than 30 days. BeanDown is the shared state: the list, edit flag, sort
 * order, selected id and scroll position live there, and the adapter reads the same list. Executor
 * and dialog messages drive the changes: a finished DownloadList task recomputes the title, queues
 * the queue monitor and update check, and refreshes the list; status, item, delete and sort
 * messages edit BeanDown.listAll and then notify the adapter. inStart must recompute storage flags
 * before the comment, since recalcComment reads them.
 */
package com.welterel.icata.android.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.AbstractRecyclerAdapter;
import com.welterel.icata.android.activity.adapter.DownloadListAdapter;
import com.welterel.icata.android.activity.view.DividerItemDecoration;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

/**
 * ダウンロード一覧画面.
 */
public class DownloadListActivity extends AbstractLeftMenuActivity implements Toolbar.OnMenuItemClickListener {

	/**
	 * Title text showing total download size and item count, set by recalcTitle.
	 */
	private TextView textSum = null;
	private View viewCabinet = null;
	private View viewWarning = null;

	/**
	 * Background comment area, shown when there is nothing to list or local saving is unavailable.
	 */
	private View viewBack = null;
    private TextView textBackUp = null;
    private TextView textBackDown = null;

    /**
     * Storage flags filled by recalcStorage and read by recalcComment.
     */
    private boolean isLocal = false;
    private boolean isExistLocalStorage = false;
    private boolean isExistLocalTop = false;
    private boolean isSd = false;

	/**
	 * コンストラクタ.
	 */
	public DownloadListActivity() {
		super(EnumExecutor.DownloadList, EnumExecutor.DownloadAdd, EnumExecutor.DownloadDel, EnumExecutor.Sync);
	}

    @Override
    protected final void inCreate() {
        getToolbar().setOnMenuItemClickListener(this);
        // createMenu is called again after every change to BeanDown.isEdit or BeanDown.sort, so
        // inCreateMenu picks up the new group and sort label.
        createMenu();

        // リスト
		RecyclerView view = setViewAdapter(R.id.download_recyclerview, new AbstractRecyclerAdapter[] {new DownloadListAdapter(BeanDown, BeanDown.listAll)});
        view.setLayoutManager(new LinearLayoutManager(this));
        view.addItemDecoration(new DividerItemDecoration(this, 1));

        // 警告
        viewWarning = ResUtil.findView(this, R.id.download_title_warning);

        // タイトル
        setTitleText1(R.string.download_manager);
        textSum = (TextView) ResUtil.findView(this, R.id.download_title_sum);
        // Needs textSum assigned on the line above.
        recalcTitle();

        // 背景
        viewBack = ResUtil.findView(this, R.id.download_comment);
        textBackUp = (TextView) ResUtil.findView(this, R.id.download_comment_up);
        textBackDown = (TextView) ResUtil.findView(this, R.id.download_comment_down);

        // 書棚
        viewCabinet = ResUtil.findView(this, R.id.download_title_cabinet);
        // Hides the cabinet title when DefApp reports the Cabinet activity as unused.
        viewCabinet.setVisibility(DefApp.unused(EnumActivity.Cabinet)? View.GONE: View.VISIBLE);
    }

    @Override
    protected void inStart() {
        // Storage state is refreshed on every start, so a storage change made while the screen was
        // away is reflected in the comment.
        recalcStorage();
        recalcComment();

        // Warning hidden when the last update check is within 30 days, shown otherwise, including
        // when no check date is stored.
        if (checkLastCheckModifiedDate()) {
        	viewWarning.setVisibility(View.GONE);
        }
        else {
        	viewWarning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void inResume() {
    	LogD("  (inResume) position : " + BeanDown.position + "<<");
    	LogD("  (inResume) BeanDown.listAll : " + BeanDown.listAll.size() + "<<");
    	// Restores the first visible position saved by inPause into BeanDown.
    	scrollToPosition(BeanDown.position);
    }

    @Override
    protected void inPause() {
    	BeanDown.position = findFirstVisibleItemPosition();
    	LogD("  [inPause] position : " + BeanDown.position + "<<");
    }

    @Override
    public final void inCreateMenu(Menu menu) {
    	// A null menu is ignored.
    	if (menu == null) {
    		return;
    	}

		// The normal and edit groups are toggled opposite to each other, so only one set of
		// actions shows at a time.
		menu.setGroupVisible(R.id.menu_download_group_normal, !BeanDown.isEdit);
		menu.setGroupVisible(R.id.menu_download_group_edit,    BeanDown.isEdit);

		if (!BeanDown.isEdit) {
			MenuItem item = menu.findItem(R.id.menu_download_sort);
			// The sort item uses a TextView action view showing the current sort label; its click
			// is forwarded to performIdentifierAction so tapping the text is handled like
			// selecting the item, reaching the sort case in onMenuItemClick.
			TextView actionView = (TextView) item.getActionView();
			actionView.setText(BeanDown.sort.getRes());
			actionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					menu.performIdentifierAction(item.getItemId(), 0);
				}
			});
		}
    }

	@Override
    public boolean onMenuItemClick(MenuItem item) {
        LogD("  <DownloadListActivity>[onMenuItemClick] " + item + "<<<");

        switch (item.getItemId()) {
        case R.id.menu_download_edit:
			// Entering edit mode clears the selected id with -1 before redrawing every row.
			BeanDown.id = -1;
			BeanDown.isEdit = true;

			createMenu();
			notifyItemAllChanged();
        	break;

        case R.id.menu_download_end:
			BeanDown.isEdit = false;

			createMenu();
			notifyItemAllChanged();
	        // Leaving edit mode also rechecks whether the background comment should show.
	        recalcComment();
       	break;

        case R.id.menu_download_sort:
        	// The chosen sort returns as a DownloadSort message whose event is the selected index.
        	helperDlg().showDlg(EnumDialog.DownloadSort);
        	break;

		default:
        	break;
        }

		return true;
	}

    @Override
    public boolean onMessage(EnumMsg msg, int event, int request, Object object) {
    	switch (msg) {
		case DownloadList:
			if (msg.isTaskEnd(event)) {
				recalcTitle();
	            // A finished list load starts the queue monitor and the update check; the update
	            // check's end message may hide the warning.
	            MngExec.addTask(EnumExecutor.DownloadQueueMonitor);
	            MngExec.addTask(EnumExecutor.DownloadCheckUpdate);
	            notifyDataSetChanged();
	            recalcComment();
			}
			break;

		case DownloadChangeStatus:
			if (object instanceof DownloadListBean.Data) {
				DownloadListBean.Data data = (DownloadListBean.Data) object;
				LogD(" DownloadChangeStatus  Lstatus:" + data.Lstatus +  "<<<");
				LogD(" DownloadChangeStatus  name   :" + data.name +  "<<<");

				for (DownloadListBean.Data item: BeanDown.listAll) {
					LogD(" DownloadCatalog  data.id:" + item.id +  "<<<");
					// Items are matched by Lid; only Lstatus is copied and only the first match is
					// updated.
					if (data.Lid == item.Lid) {
						item.Lstatus = data.Lstatus;
						notifyItemAllChanged();
						break;
				    }
				}
			}
			break;

		case DownloadCatalog:
		case DownloadDocument:
		case DownloadMovie:
			if (object instanceof DownloadListBean.Data) {
				DownloadListBean.Data data = (DownloadListBean.Data) object;
				LogD(" DownloadCatalog  Lstatus:" + data.Lstatus +  "<<<");
				LogD(" DownloadCatalog  name   :" + data.name +  "<<<");

				for (DownloadListBean.Data item: BeanDown.listAll) {
					LogD(" DownloadCatalog  data.id:" + item.id +  "<<<");
					if (data.Lid == item.Lid) {
						// The incoming data and the first entry with the same Lid are passed to
						// BeanUtil.chain, then the title totals are recomputed even if nothing
						// matched.
						BeanUtil.chain(data, item);
						notifyItemAllChanged();
						break;
				    }
				}

				recalcTitle();
			}
			break;

		case DownloadFiles:
			if (msg.isTaskSuccess(event)) {
	            notifyDataSetChanged();
			}
			break;

		case DownloadDelCheck:
			if (msg.isDlgPositive(event)) {
				// Deletes the item returned by BeanDown.getLastItem; if it is null no task is
				// queued.
				DownloadListBean.Data bean = BeanDown.getLastItem();
				if (bean != null) {
					MngExec.addTask(EnumExecutor.DownloadDel, bean);
				}
			}
    		break;

		case DownloadDel:
			if (object instanceof DownloadListBean.Data) {
				DownloadListBean.Data data = (DownloadListBean.Data) object;
				for (DownloadListBean.Data item: BeanDown.listAll) {
					if (data.Lid == item.Lid) {
						// The loop breaks right after removing from the list it iterates, so the
						// iterator is not advanced past the change.
						BeanDown.listAll.remove(item);
						BeanDown.id = -1;
						notifyDataSetChanged();
				    	break;
					}
				}

				recalcTitle();
		        recalcComment();
			}
    		break;

		case DownloadOpenCatalog:
			if (msg.isDlgPositive(event)) {
				MngAct.next2Act(EnumActivity.Rack);
			}
			break;
		case DownloadAddCatalog:
			if (msg.isDlgPositive(event)) {
				// Adds the last item to the rack; the RackEdit end message then opens the rack
				// scrolled to the end.
				MngExec.addTask(EnumExecutor.RackEdit, BeanDown.getLastItem(), true);
			}
			break;

		case DownloadSort:
			LogD(" DownloadSort  :" + event +  "<<<");
			// A negative event means no sort was chosen; otherwise the event index picks the
			// DefDownload.Sort value, the list is resorted and the menu label rebuilt.
			if (event > -1) {
		    	BeanDown.sort = EnumUtil.getEnum(DefDownload.Sort.class, event);
		    	BeanDown.sortList();
		    	notifyItemAllChanged();
		    	createMenu();
			}
    		break;

		case RackEdit:
			if (msg.isTaskEnd(event)) {
				BeanRack.setScrollEnd();
				MngAct.next2Act(EnumActivity.Rack);
			}
			break;

		case DownloadCheckUpdate:
			// Hides the warning only when the check finished and the stored date is now within 30
			// days; visibility is set to GONE when the slide animation ends so the view stays
			// hidden afterwards.
			if (msg.isTaskEnd(event) && checkLastCheckModifiedDate()) {
				Animation anim = AnimationUtils.loadAnimation(MngApp, R.anim.slide_up_disappear);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						// nop
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						// nop
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						viewWarning.setVisibility(View.GONE);
					}
				});
		    	viewWarning.startAnimation(anim);
			}
			break;

		default:
		    return super.onMessage(msg, event, request, object);
		}

    	// Every case handled here returns true; other messages go to the base activity.
    	return true;
    }

    /**
     * ストレージ状態の再計算.
     */
    private void recalcStorage() {
    	isExistLocalStorage = AppUtil.isExistLocalStorage();
    	isExistLocalTop = AppUtil.isExistLocalTop();
    	isSd = MngConfig.useSd();
    	// isLocal is whether local saving is possible, the main condition in recalcComment.
    	isLocal = AppUtil.canLocalSave();
    }

    /**
     * コメントの再設定.
     */
    private void recalcComment() {
    	// Three cases: local saving possible; SD in use with local storage present but no local
    	// top, for example useSd true, storage present and top missing gives the different-SD
    	// texts; anything else gives the missing-SD texts.
    	if (isLocal) {
    		textBackUp.setText(R.string.local_list_comment_up);
    		textBackDown.setText(R.string.local_list_comment_down);
    	}
    	else if (isSd && isExistLocalStorage && !isExistLocalTop) {
    		textBackUp.setText(R.string.local_list_comment_different_sd_up);
    		textBackDown.setText(R.string.local_list_comment_different_sd_down);
    	}
    	else {
    		textBackUp.setText(R.string.local_list_comment_not_exist_sd_up);
    		textBackDown.setText(R.string.local_list_comment_not_exist_sd_down);
    	}

    	// The background comment is hidden only when local saving works and the adapter has at
    	// least one item; an empty list always shows it.
    	if (isLocal && getAdapter().getItemCount() >= 1) {
    		viewBack.setVisibility(View.GONE);
    	}
    	else {
    		viewBack.setVisibility(View.VISIBLE);
    	}
    }

    private void setItem2Bean(int newId) {
        BeanDown.id = newId;
    }

	/**
	 * 状態の再計算.
	 */
    private void recalcTitle() {
    	// Totals are recomputed in BeanDown before being formatted into the title.
    	BeanDown.recalcSum();
        LogD("  <recalcTitle> BeanDown.listAll  : " + BeanDown.listAll.size() + "<<");
        LogD("  <recalcTitle> BeanDown.sumSize  : " + BeanDown.sumSize + "<<");
        LogD("  <recalcTitle> BeanDown.num      : " + BeanDown.num + "<<");
    	textSum.setText(getString(R.string.download_activity_information, AppUtil.getDownloadSize(BeanDown.sumSize, true), BeanDown.num));
    }

	/**
	 * 最終チェック日時の設定値が１か月以内の場合にtrueを返す.
	 * @return trueの場合は最終チェック日時の設定値が有効
	 */
	private boolean checkLastCheckModifiedDate() {
		long nowDate = System.currentTimeMillis();

		long settingLastCheckDate = MngConfig.getLong(EnumConfig.download_check_lastdate);
		// Thirty days is 3600 × 24 × 30 × 1000 = 2,592,000,000 ms; the long literal keeps this
		// from overflowing int, whose maximum is about 2,147,000,000.
		final long ONE_MONTH_MILLISECOND = 3600L * 24 * 30 * 1000;

		long minCheckDateValue = nowDate - ONE_MONTH_MILLISECOND;
		LogD("   minCheckDateValue >>: " + minCheckDateValue + "<<");
		LogD("   lastCheckDateValue>>: " + settingLastCheckDate + "<<");
		// Strict comparison: a check exactly 30 days ago, or a stored value of 0, returns false
		// and the warning is shown.
		return minCheckDateValue < settingLastCheckDate;
	}
}
