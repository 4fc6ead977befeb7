package com.welterel.icata.android.activity.monitor;

import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.util.BeanUtil;

/**
 * Uri詳細表示切替
 */
public class UriActivityDetailMonitor extends AbstractUriMonitor {

	public UriActivityDetailMonitor() {
		// Intent and SplashWindow are listed so that onNow reaches them, but onNow only checks
		// hasShow() for them.
		super(
			EnumActivity.Intent,
			EnumActivity.SplashWindow,
			EnumActivity.SearchServiceWeb,	//ウェブ検索サービス一覧
			EnumActivity.ServiceListWeb,
			EnumActivity.MyServiceList,
			EnumActivity.CategoryTop,
			EnumActivity.CategoryList,
			EnumActivity.CatalogList,
			EnumActivity.CustomizeTop,
			EnumActivity.CustomizeWeb,
			EnumActivity.CatalogBrowse,
			EnumActivity.Rack,
			EnumActivity.MoviePlayer,
			EnumActivity.Cabinet,			//キャビネット
			EnumActivity.ShowroomMenuWeb,
			EnumActivity.ShowroomTopWeb
		);
	}

	/* (非 Javadoc)                                  [Del Start]
	 * Override :: 削除時
	 * @see com.welterel.icata.android.activity.monitor.AbstractAppMonitor#onDel()
	 *                                              [Del   Stop]
	 */
	@Override
	public void onDel() {
		
		//Uri初期化
		BeanUri.initUri();
	}

	/* (非 Javadoc)                                  [Now Start]
	 * Override :: 画面処理<br/>
	 * @see com.welterel.icata.android.activity.monitor.AbstractUriMonitor#onNow(com.welterel.icata.android.def.EnumActivity)
	 *                                              [Now   Stop]
	 */
	@Override
	boolean onNow(EnumActivity act) {
		//Bean内容出力
		BeanUtil.print(BeanUri);

		//エラーチェック
		if (BeanUri.isError()) {
			//エラーダイアログ表示
			helperDlg().showDlg(EnumDialog.UriAnalyzeError);//表示
			// This ends regardless of the screen, and the true return value is not read by
			// onActivity.
			end();	//処理終了
			return true;
		}
		//画面別処理
		switch(act) {
		//モニター不可からのListen外
		case Intent:	//起動直後
		// These screens do not call show2move. The monitor ends only when there is nothing to
		// show, otherwise it waits for a later screen.
		case SplashWindow:	//スプラッシュ
			//詳細画面表示判定
			if (BeanUri.hasShow() == false) {
				end();
			}
			//処理無し
			break;

		//サービス
		case SearchServiceWeb:	//ウェブ検索サービス一覧
		// show2move runs first, and the monitor ends once hasShow() reports nothing left.
		case ServiceListWeb:	//ウェブサービス一覧
			//移動
			BeanUri.show2move();
			//処理終了
			if (BeanUri.hasShow() == false) {
				end();
			}
			break;
		// isActServiceList is cleared before show2move.
		case MyServiceList:		//マイサービス一覧
			//マイサービス一覧アクティビティ呼び出しOFF
			BeanUri.isActServiceList = false;
			//詳細
			BeanUri.show2move();
			//処理終了
			if (BeanUri.hasShow() == false) {
				end();
			}
			break;
			
		//カテゴリTOP・リスト
		case CategoryTop: 		//カテゴリTOP
		case CategoryList:		//カテゴリ一覧
		// CustomizeTop shares this case, which also clears isActServiceTop.
		case CustomizeTop:		//カスタマイズTOP
			//マイサービス一覧アクティビティ呼び出しOFF
			BeanUri.isActServiceList = false;
			//カテゴリTOPアクティビティ呼び出しOFF
			BeanUri.isActServiceTop = false;
			//詳細
			BeanUri.show2move();
			//処理終了
			if (BeanUri.hasShow() == false) {
				end();
			}
			break;

		//カタログブラウズ
		case CatalogBrowse:	//カタログブラウズ
			//マイサービス一覧アクティビティ呼び出しOFF
			BeanUri.isActServiceList = false;
			//カテゴリTOPアクティビティ呼び出しOFF
			BeanUri.isActServiceTop = false;
			//カタログブラウズアクティビティ呼び出しOFF
			BeanUri.isActCatalodBrowse = false;
			//詳細
			BeanUri.show2move();
			//処理終了
			if (BeanUri.hasShow() == false) {
				end();
			}
			break;
		// MoviePlayer clears isActCatalodMovie instead of isActCatalodBrowse.
		case MoviePlayer:	//ムービープレイヤー
			//マイサービス一覧アクティビティ呼び出しOFF
			BeanUri.isActServiceList = false;
			//カテゴリTOPアクティビティ呼び出しOFF
			BeanUri.isActServiceTop = false;
			//ムービープレイヤーアクティビティ呼び出しOFF
			BeanUri.isActCatalodMovie = false;
			//詳細
			BeanUri.show2move();
			//処理終了
			if (BeanUri.hasShow() == false) {
				end();
			}
			break;

		//処理は継続
		default:	//処理画面
			//詳細
			BeanUri.show2move();
			//処理終了
			if (BeanUri.hasShow() == false) {
				end();
			}
			break;
		}

		// Every path returns true.
		return true;	//処理終了
	}

	/* (非 Javadoc)                                  [Now Start]
	 * <p>Title       :: Override :: エラー処理</p>
	 * @see com.welterel.icata.android.activity.monitor.AbstractUriMonitor#onError(com.welterel.icata.android.def.EnumActivity, com.welterel.icata.android.def.EnumMsg, int, int, java.lang.Object)
	 *                                              [Now   Stop]
	 */
	@Override
	boolean onError(
		EnumActivity act, EnumMsg msg, int arg1, int arg2, Object obj) {

		//エラーチェック
		if (BeanUri.isUri()) {
			//Uri初期化
			BeanUri.initUri();

			//エラーをセット：画面表示切り替え前
			if (obj instanceof AppException) {
				//エラーBean
				BeanErr.set((AppException) obj);
				//エラーダイアログ
				helperDlg().showErrorDlg();
			}
			//エラー
			return true;
		}

		//Uriなし
		return false;
	}
}
