/*
 * Drives a two-pane category browsing screen. The left ViewAnimator alternates between two
 * category lists, and the right ViewAnimator shows either a header panel or a grid of catalogs or
 * movies. The current depth lives in the shared BeanTop state. After back-key steps, the top menu
 * item and task results, recalcLayout reads that state and rebinds adapters, animates both panes
 * and refreshes the header image and text. Background task results arrive through onMessage, which
 * refreshes lists, queues follow-up tasks or opens other screens. Scroll positions are written to
 * the shared beans in inPause and read back in inResume.
 */
package com.welterel.icata.android.activity;

import android.graphics.BitmapFactory;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.AbstractRecyclerAdapter;
import com.welterel.icata.android.activity.adapter.CatalogRightAdapter;
import com.welterel.icata.android.activity.adapter.CategoryListAdapter;
import com.welterel.icata.android.activity.adapter.MovieRightAdapter;
import com.welterel.icata.android.activity.dialog.ServiceOAuthWebDialog;
import com.welterel.icata.android.activity.helper.MoveActivityHelper;
import com.welterel.icata.android.activity.view.DividerItemDecoration;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogListBean;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMonitor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;

/*
 * カテゴリTOP画面
 */
public class CategoryTopActivity extends AbstractLeftMenuActivity implements InterfaceMessage, View.OnClickListener, Toolbar.OnMenuItemClickListener {
	/**
	 * Used only when a MyServiceList task ends at top level, to pass the selected category's
	 * service id to toServiceTop.
	 */
	private final MoveActivityHelper helperMove = new MoveActivityHelper(false);
    /** レイアウト : 左 */
    private ViewAnimator viewLeft = null;
    /** レイアウト : 右 */
    private ViewAnimator viewRight = null;
    /** レイアウト : 右上 */
    private View rightTop = null;
    /** イメージ : 右上 */
    private ImageView imageTop = null;
    /** テキスト : 右上 */
    private TextView textTop = null;
    /** ボタン : 右上 サイトURL */
    private Button btnSite = null;
    /** ボタン : 右上 ショールームURL */
    private Button btnShowroom = null;
	/** アダプタ : Catalog */
	private CatalogRightAdapter adapterCatalog = null;
	/** アダプタ : Movie */
	private MovieRightAdapter adapterMovie = null;
	/** Bean : カテゴリ情報 */
	private Beans.CategoryList beanCate = BeanTop.getLast();

	/**
	 * Constructor
	 */
	public CategoryTopActivity() {
		super(
			EnumExecutor.MyServiceList,
			EnumExecutor.ServiceTop,
			EnumExecutor.CategoryList,
			EnumExecutor.CatalogList,
			EnumExecutor.CatalogData,
			EnumExecutor.CatalogMovie,
			EnumExecutor.CatalogDataSave,
			EnumExecutor.SearchVolCatalog,
			EnumExecutor.SearchVolPage,
			EnumExecutor.SearchVolKeyword,
			EnumExecutor.MyServiceAddDel,
			EnumExecutor.Sync
		);
	}

	@Override
	protected final void inCreate() {
		// Toolbar
		getToolbar().setOnMenuItemClickListener(this);

        // カテゴリ
        viewLeft = ResUtil.findView(this, R.id.category_top_left);
		RecyclerView rv = null;
        // Keep these three setViewAdapter calls in this order: later code addresses the two
        // category lists as indexes 0 and 1, picked by BeanTop.last % 2, and the right grid as
        // index 2.
        rv = setViewAdapter(R.id.category_top_left_cate01);
		rv.setLayoutManager(new LinearLayoutManager(this));
		rv.addItemDecoration(new DividerItemDecoration(this, 1));

        rv = setViewAdapter(R.id.category_top_left_cate02);
		rv.setLayoutManager(new LinearLayoutManager(this));
		rv.addItemDecoration(new DividerItemDecoration(this, 1));

        // カタログ
        viewRight = ResUtil.findView(this, R.id.category_top_right);
        rightTop = ResUtil.findView(this, R.id.category_top_right_top);
        imageTop = ResUtil.findView(this, R.id.category_top_right_top_image);
        textTop = ResUtil.findView(this, R.id.category_top_right_top_text);
        btnSite = ResUtil.findView(this, R.id.category_top_right_top_site);
        btnShowroom = ResUtil.findView(this, R.id.category_top_right_top_showroom);
        btnSite.setOnClickListener(this);
        btnShowroom.setOnClickListener(this);
        rv = setViewAdapter(R.id.category_top_right_catalog);
		// The right list is a two-column grid; it shows catalogs or movies depending on BeanTop.
		rv.setLayoutManager(new GridLayoutManager(this, 2));
        // Adapter
        adapterCatalog = new CatalogRightAdapter(BeanCL, BeanCL.listCL);
        adapterMovie = new MovieRightAdapter(BeanSVK, BeanSVK.listSVK);
	}

	/**
	 * Binds the right adapter and takes its saved scroll index before recalcLayout runs, so the
	 * grid shows the right data type before the left pane and header are rebuilt.
	 */
	@Override
	protected void inResume() {
		// 右側一覧 (index 2) : カタログ or 映像
		int indexScroll = 0;
		if( BeanTop.hasCatalog() ){
			setViewAdapter(2, adapterCatalog);
			indexScroll = BeanCL.position;
		}else{
			setViewAdapter(2, adapterMovie);
			indexScroll = BeanSVK.position;
		}
		notifyDataSetChanged(2);
		recalcLayout();
		setTitleBar();

		int itemPox0 = 0;
		if( beanCate != null){
			// The left list slot alternates with depth: last = 3 gives list 1, and last = 4 gives
			// list 0.
			itemPox0 = BeanTop.last % 2;
			scrollToPosition(itemPox0, beanCate.position);
		}
		// The right grid scroll is restored only when MngExec does not report a CatalogList task.
		// Both saved positions are then reset to -1 so a later resume does not reuse them.
		if( ! MngExec.isEnum(EnumExecutor.CatalogList) ){
			scrollToPosition(2, indexScroll);
			BeanCL.position = -1;
			BeanSVK.position = -1;
		}
	}
	@Override
	protected void inPause() {
		if(beanCate != null){
			// Saves the left list's first visible row into the shared category bean, so inResume
			// can scroll back to it.
			beanCate.position = findFirstVisibleItemPosition(BeanTop.last % 2);
			LogD("  [inPause]  beanCate.index     :" + beanCate.index + "<<");
			LogD("  [inPause]  beanCate.position  :" + beanCate.position + "<<");
		}

		// Index 2 shows only one of the two data sets at a time, so the same grid position is
		// stored in both beans. inResume reads whichever matches the bound adapter.
		BeanCL.position = findFirstVisibleItemPosition(2);
		BeanSVK.position = findFirstVisibleItemPosition(2);
		LogD("  [inPause]  BeanCL.position :" + BeanCL.position + "<<");
	}

    @Override
    void inRefresh() {
    	// Also reached from onMessage after a successful MyServiceAddDel, so adding or removing a
    	// service returns to the app's top activity.
    	MngAct.next2Act(SysApp.APP_ACT_TOP);
    }

    // UniqKey
    @Override
    protected String getUniq(){
		// The service id of the current category is the key. It is null while no category is
		// selected.
		return (beanCate == null) ? null : beanCate.serviceid;
	}

	//******************************************************************
	//* Event : OnClick
	@Override
	public void onClick(View v) {
		// Clicks are ignored with no category. recalcLayout also hides each button unless its URL
		// passes FormatUtil.isURL.
		if( beanCate == null ){ return; }

        if (v == btnSite) {
        	MngAct.next2Uri(beanCate.siteurlV);
        } else if (v == btnShowroom) {
			LogD("  [onClick]  beanCate.showroom_url  :"+beanCate.showroom_url+"<<");
			LogD("  [onClick]  beanCate.serviceid     :"+beanCate.serviceid+"<<");
        	// The showroom URL and service id are handed to BeanSD before the showroom web screen
        	// opens.
        	BeanSD.setUrl(beanCate.showroom_url, beanCate.serviceid);
        	MngAct.next2Act(EnumActivity.ShowroomTopWeb);
        }
	}

	@Override
	public boolean inKeyBackDown() {
		// The base class gets the key first. Only if it declines does the screen step up one
		// category level. At the top level it returns false, leaving the key unhandled here.
		LogD("  [inKeyBackDown]  (pre):" + BeanTop.last + "<<");

		// Dialog/Task
		if( super.inKeyBackDown() ){
			return true;
		}

		// カテゴリ
		if( BeanTop.toPrev() ){
			recalcLayout();

			LogD("  [inKeyBackDown]  (after):" + BeanTop.last + "<<");
			return true;
		}

		return false;
	}

	/**
	 * メニュー初期化
	 */
	@Override
	public final void inCreateMenu(Menu menu) {
		// At top level, the service-top item is hidden and the other two follow DefApp flags. At
		// deeper levels, only the service-top item is shown.
		if (BeanTop.isTop()) {
			menu.findItem(R.id.menu_service_servicetop).setVisible(false);
			menu.findItem(R.id.menu_service_myservice).setVisible(DefApp.IS_NORMAL);
			menu.findItem(R.id.menu_service_reflesh).setVisible(DefApp.IS_SERVICE_ONE);
		} else {
			menu.findItem(R.id.menu_service_servicetop).setVisible(true);
			menu.findItem(R.id.menu_service_myservice).setVisible(false);
			menu.findItem(R.id.menu_service_reflesh).setVisible(false);
		}
    }
	/**
	 * メニュークリック.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_service_reflesh) {
			// 開く
			MngExec.addTask(EnumExecutor.MyServiceList, true);

		} else if (id == R.id.menu_service_myservice) {
			// 初回データ選択
			MngAct.next2Act(SysApp.APP_ACT_TOP);

		}else if (id == R.id.menu_service_servicetop) {
			// When toTop reports a change, the right adapter is unbound before recalcLayout. That
			// keeps stale catalog or movie rows from showing until recalcLayout rebinds an
			// adapter, if BeanTop still has one.
			if( BeanTop.toTop() ){
				// 選択データ初期化
				setViewAdapter(2, (AbstractRecyclerAdapter)null);
				recalcLayout();
			}
        }

		return true;
	}
	@Override
	public boolean onMessage(EnumMsg msg, int code, int numTask, Object data) {
		switch( msg ) {
		case Exception :
			if (data instanceof AppException) {
				if( ((AppException)data).isEnum(
					EnumError.BadRequest,	// 400
					EnumError.Forbidden,	// 403
					EnumError.NotFound		// 404
				) ){
					// ダイアログを出さずにエラーを破棄
					BeanErr.clear();
					return true;
				}
			}
			return false;

		case MyServiceList :
			// Top
			if (msg.isTaskEnd(code)) {
	            // At top level, the category bean is re-read and its service id passed on. At
	            // deeper levels, the layout is simply rebuilt.
	            if (BeanTop.isTop()) {
	    			beanCate = BeanTop.getLast();
					// 一覧復帰用
	            	if(beanCate != null){
						helperMove.toServiceTop(
							beanCate.serviceid
						);
					}
				}else {
					recalcLayout();
				}
			}
            return false;

        case DownloadFiles :
            if (msg.isTaskSuccess(code)) {
        		if( BeanTop.hasCatalog() ){
                    notifyItemAllChanged(2);
        		}else{
                    notifyItemAllChanged(2);
        		}
				setRightTop();
			}
            return true;

        case ServiceTop :
            if (msg.isTaskRun(code)) {
				// last % 2 targets whichever left list is currently displayed.
				notifyDataSetChanged(BeanTop.last % 2);
			} else if (msg.isTaskEnd(code)) {
				setTitleBar();
				setRightTop();
				notifyDataSetChanged(BeanTop.last % 2);
				notifyItemAllChanged(2);
			}
            return false;

		case AccTokenExpired:
			// On 401, the service matching the key in data replaces BeanUri.sv if found. Auth data
			// is then built from BeanUri.sv and OAuth starts. When OAuth succeeds, CategoryList is
			// re-queued for the current level.
			if( code == 401 ){
				// data : UniqKey : Unauthorized
				if( data != null ){
					Beans.ServiceVolume sv = BeanMy.getService( (String) data );
					if( sv != null ){
						BeanUri.sv = sv;
					}
				}
				BeanSD.dataAuth = BeanUtil.createAll(
					BeanUri.sv, ServiceDetailBean.Data.class
				);

				// OAuth
				onAccTokenExpired();
			// 正常終了
			}else if( code == ServiceOAuthWebDialog.RESULT_CODE_OK ){
				BeanUri.isDispAddService = false;
				MngExec.addTask(EnumExecutor.CategoryList, BeanTop.last);	// 再取得
			}
			return false;

        case CategoryList :
            if (msg.isTaskWait(code)) {
                // 排他
                recalcLayout();
                notifyDataSetChanged(BeanTop.last % 2);

            } else if (msg.isTaskRun(code)) {
                setTitleBar();
                notifyDataSetChanged(BeanTop.last % 2);

            } else if (msg.isTaskEnd(code)) {
                notifyDataSetChanged(BeanTop.last % 2);
			}
            return false;

        case CatalogList :
            if (msg.isTaskWait(code)) {
                // 排他
                notifyDataSetChanged(2);
				// A full relayout happens only on the first page; later pages just refresh the
				// grid.
				if( BeanCL.isFirst ){
	                recalcLayout();
				}
            } else if (msg.isTaskRun(code)) {
                notifyDataSetChanged(2);

            } else if (msg.isTaskEnd(code)) {
                notifyDataSetChanged(2);
			}
            return false;

		case SearchVolCatalog:
			if( !msg.isTaskEnd(code) ){ return false; }

			// With zero results, the SearchZero dialog is shown only if the OAuth dialog is not
			// already open, so the two never stack.
			if( BeanSVC.total < 1 ){
				// データ0件
				if( ! helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb) ){
					helperDlg().showDlg(EnumDialog.SearchZero);
				}
				return false;
			}

			// ページ検索へ
			if( beanCate != null ){
				// The category bean is chained into BeanSVP first. The paging and result fields
				// are then reset explicitly before the page search is queued.
				BeanUtil.chain(beanCate, BeanSVP);
				BeanSVP.searchtext	= BeanSVC.searchtext;
				BeanSVP.next		= 5;
				BeanSVP.sum			= 0;
				BeanSVP.total		= 0;
				BeanSVP.isFirst		= true;
				BeanSVP.catalogid	= "";
				BeanSVP.totalC		= 0;

				MngExec.addTask(EnumExecutor.SearchVolPage, BeanSVP);
			}
			return false;

		case SearchVolPage:
			if( !msg.isTaskEnd(code) ){ return false; }
			if( BeanSVP.total < 1 ){
				// データ0件
				if( ! helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb) ){
					helperDlg().showDlg(EnumDialog.SearchZero);
				}
			}else {
				MngAct.next2Act(EnumActivity.SearchVolume);
			}
			return false;

		case SearchVolKeyword:
			if( !msg.isTaskEnd(code) ){ return false; }
			if( BeanSVK.total < 1 ){
				// データ0件
				if( ! helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb) ){
					helperDlg().showDlg(EnumDialog.SearchZero);
				}
			}else {
				// The first page of keyword results switches BeanTop to movie mode and relayouts,
				// so recalcLayout binds the movie adapter. Later pages only refresh the grid.
				if( BeanSVK.isFirst ){
					BeanTop.toMovie();
	                recalcLayout();
				}else{
					notifyDataSetChanged(2);
				}
			}
			return false;

        case RackEdit :
        	if (data instanceof Structs.Catalog) {
        		if( BeanTop.hasCatalog() ){
                    notifyItemAllChanged(2);
        		}else{
                    notifyItemAllChanged(2);
        		}
			}
            return false;

            // Catalog
        case CatalogData :
            if (msg.isTaskWait(code)) {
            	// Runs while the CatalogData task is still waiting, before any success code
            	// arrives.
            	BeanData.addServiceVolume();

            } else if (msg.isTaskSuccess(code)) {
				// 同じカタログを表示中でなければ画面遷移
				if( !MngMsg.hasMonitor(EnumMonitor.UriActivityDetail) || !BeanUri.isActCatalodBrowse ){

					// Navigation happens unless the UriActivityDetail monitor is registered and
					// BeanUri.isActCatalodBrowse is set together.
					BeanData.init(1);
					// log
					BeanLog.add(EnumLog.OpenCatalogCategory,
						BeanData.serviceid,
						BeanData.volumeid,
						BeanData.catalogid,
						BeanData.categoryid
					);

	        		// The browser opens only when the loaded catalog has at least one page.
	        		if( BeanData.arrP.length > 0 ){
						MngAct.next2Act(EnumActivity.CatalogBrowse);
					}
				}
			}
            return false;

        case CatalogMovie :
            // The movie opens only when a non-empty URI came back. Otherwise the not-found dialog
            // follows the same OAuth-dialog check as the search cases.
            if (!msg.isTaskWait(code) && msg.isTaskSuccess(code)) {
            	// Set : log
            	if( StringUtil.hasLength( BeanMovie.uri ) ){
            		// log
            		BeanLog.add(EnumLog.OpenMovieCategory,
            			BeanMovie.serviceid,
            			BeanMovie.volumeid,
            			BeanMovie.catalogid,
            			BeanMovie.movie_id,
            			BeanMovie.movie_start
            		);

            		MngAct.next2Act(EnumActivity.MoviePlayer);
	            }else {
					// 見つからない
					if( ! helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb) ){
						helperDlg().showDlg(EnumDialog.SearchZero);
					}
				}
            }
            return false;

		case MyServiceAddDel :
			if (msg.isTaskSuccess(code)) {
				inRefresh();
			}
			return true;

			// DialogBox
		case TermsUse:
			if( msg.isDlgPositive(code) ){
				showBiometricOFFDialog();
			}
			return false;

		default:
			return super.onMessage(msg, code, numTask, data);
		}// end of switch
	}

	/**
     * カテゴリ選択時のView再配置
     */
	private void recalcLayout() {

		// Re-reading the category first matters, because every step below uses beanCate. This is
		// also how BeanTop changes reach the click and title handlers.
		beanCate = BeanTop.getLast();
    	LogD("  (recalcLayout)  BeanTop.last           :" + BeanTop.last + "<<");
    	LogD("  (recalcLayout)  BeanTop.isTop()        :" + BeanTop.isTop() + "<<");
    	LogD("  (recalcLayout)  BeanTop.hasCatalog()    :" + BeanTop.hasCatalog() + "<<");
    	LogD("  (recalcLayout)  BeanTop.hasMovie()      :" + BeanTop.hasMovie() + "<<");
    	LogD("  (recalcLayout)  BeanTop.prev           :" + BeanTop.prev + "<<");
    	if(beanCate != null){
        	LogD("  (recalcLayout)  beanCate.index         :" + beanCate.index + "<<");
        	LogD("  (recalcLayout)  beanCate.categoryid    :" + beanCate.categoryid + "<<");
        	LogD("  (recalcLayout)  beanCate.category_name  :" + beanCate.category_name + "<<");
        	LogD("  (recalcLayout)  beanCate.position      :" + beanCate.position + "<<");
        	LogD("  (recalcLayout)  beanCate.listCate.size :" + beanCate.listCate.size() + "<<");
        	LogD("  (recalcLayout)  beanCate.siteurlV      :" + beanCate.siteurlV + "<<");
        	LogD("  (recalcLayout)  beanCate.showroom_url  :" + beanCate.showroom_url + "<<");
		}
		LogD("  (recalcLayout)  BeanCL.listCL.size     :" + BeanCL.listCL.size() + "<<");
    	LogD("  (recalcLayout)  viewLeft.getDisplayedChild()  :" + viewLeft.getDisplayedChild() + "<<");
    	LogD("  (recalcLayout)  viewRight.getDisplayedChild() :" + viewRight.getDisplayedChild() + "<<");

		// Menu
		createMenu();

		// Service選択 : 初期化
		if ( beanCate != null) {
	    	// title
			btnSite.setVisibility( FormatUtil.isURL(beanCate.siteurlV) ?
					View.VISIBLE : View.INVISIBLE );
			// INVISIBLE rather than GONE keeps each hidden button's space in the header layout.
			btnShowroom.setVisibility( FormatUtil.isURL(beanCate.showroom_url) ?
					View.VISIBLE : View.INVISIBLE );

		    // set
			setViewAdapter(BeanTop.last % 2, new CategoryListAdapter(beanCate, beanCate.listCate));
			notifyDataSetChanged(BeanTop.last % 2);
		}

		//** View Animation 左
		boolean isPrev = BeanTop.prev  > BeanTop.last;
		viewLeft.setInAnimation(this, isPrev ? R.anim.slide_in_left : R.anim.slide_in_right);
		viewLeft.setOutAnimation(this, isPrev ? R.anim.slide_out_right : R.anim.slide_out_left);
		if (viewLeft.getDisplayedChild() != BeanTop.last % 2) {
			viewLeft.setDisplayedChild(BeanTop.last % 2);
		}

		// Top ; 右Top欄
		setRightTop();

		//** 初期化
		if (BeanTop.isTop()) {
			// At top level, only the active data list is cleared and its saved position reset. The
			// grid is scrolled to 0 so the next level starts at its first row.
			if(BeanTop.hasCatalog()){
				BeanCL.listCL.clear();
				BeanCL.position = -1;
			}else{
				BeanSVK.listSVK.clear();
				BeanSVK.position = -1;
			}
			scrollToPosition(2, 0);
		}

		//** カタログ一覧
		if (BeanTop.hasCatalog() || BeanTop.hasMovie()) {
				if( BeanTop.hasCatalog() ){
					setViewAdapter(2, adapterCatalog);
				}else{
					setViewAdapter(2, adapterMovie);
				}
				notifyDataSetChanged(2);

			if( viewRight.getDisplayedChild() != 1){
				viewRight.setInAnimation(this, R.anim.slide_in_right);
				viewRight.setOutAnimation(this, R.anim.slide_out_left);
				viewRight.setDisplayedChild(1);
			}
		} else {
			if( viewRight.getDisplayedChild() != 0){
				viewRight.setInAnimation(this, R.anim.fade_in);
				viewRight.setOutAnimation(this, R.anim.fade_out);
				viewRight.setDisplayedChild(0);
			}
		}
    }
	private void setTitleBar() {
		// The title is left unchanged when no category is selected.
		if( beanCate == null ){ return; }
		// The title combines the service and volume names through the CategoryTitle format.
		setTitleText1(EnumFormat.CategoryTitle, beanCate.service_name, beanCate.volume_name);
	}
	private void setRightTop(){

		if( beanCate == null ){ return; }

		// イメージ
		if( beanCate.pathImage != null ){
			// The image is decoded from its file path on every call. A null path clears the image
			// instead of keeping the previous category's picture.
			imageTop.setImageBitmap( BitmapFactory.decodeFile(beanCate.pathImage) );
		}else{
			imageTop.setImageBitmap( null );
		}
		// コメント
		if( beanCate.comment != null ){
			textTop.setText( beanCate.comment );
		}else{
			// A null comment becomes empty text, so the previous category's comment never remains.
			textTop.setText( "" );
		}
	}
	private void setItem2Bean(int index) {

		// >- インデックスから選択した値を取得
		BeanCL.id = index;
		// index must be a valid position in BeanCL.listCL; get throws for anything out of range.
		CatalogListBean.Data beanx = BeanCL.listCL.get(BeanCL.id);
		LogD("  setItem2Bean("+index+") : data ...");
		// >- Setパラメータ
	    BeanUtil.chain(BeanCL, BeanData);
	    // The list bean is chained into BeanData, then the selected item. Project id and extra are
	    // then set directly.
	    BeanUtil.chain(beanx, BeanData);
	    BeanData.project_id = BeanPL.getId();
	    BeanData.extra = beanx._extra;

		LogD("  setItem2Bean("+beanx.id+") : BeanData ...");
	}
}
