/*
 * Builds the rows of the left side menu from LeftMenuBean data, using each row's layout resource
 * id as its view type. Binding fills the icon, label and count, and marks the row that matches the
 * bean's selected position. A tap on any row except a caption goes to selectItem, which records
 * the row in BeanMenu and acts according to the row's menu kind: it moves to a screen, queues a
 * background task or opens a dialog. For the account entries, when the user is not authenticated,
 * the adapter itself is the biometric callback: a successful decrypt stores the credentials in
 * BeanUser and opens the login-notes dialog, and an error or cancel falls back to the login
 * dialog.
 */
package com.welterel.icata.android.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.helper.MoveActivityHelper;
import com.welterel.icata.android.bean.LeftMenuBean;
import com.welterel.icata.android.biometric.BiometricTask;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.biometric.callback.BiometricAuthenticationCallback;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.List;

/** 左メニュー */
public class LeftMenuAdapter
			extends AbstractRecyclerAdapter<LeftMenuBean, LeftMenuBean.Data, LeftMenuAdapter.ViewHolder>
			implements BiometricAuthenticationCallback {
	/**
	 * Held for the adapter's lifetime and used only by the CatalogTop case, which passes the row's
	 * unique key.
	 */
	private final MoveActivityHelper helperMove = new MoveActivityHelper();	// 最上部カタログページ

	/**
	 * No layout ids are registered here; getItemViewType returns each row's layout id and
	 * getItemLayout passes it back unchanged.
	 */
	public LeftMenuAdapter(LeftMenuBean bean, List<LeftMenuBean.Data> list) {
		super(bean, list, 0, 0);
	}

	@Override
	public int getItemViewType(int position) {
		// A missing row gets view type 0, and getItemLayout passes that value on as the layout id.
		LeftMenuBean.Data data = getItemData(position);
		return (data == null) ?
						0 :
						data.def.getLayout();
	}

	// ビュータイプがそのままレイアウトＩＤ
	@Override
	int getItemLayout(int viewType) {
		return viewType;
	}

	@Override
	ViewHolder inCreateVH(View view, int viewType) {
		return new ViewHolder(view, viewType);
	}

	@Override
	void inBind(ViewHolder vh, int position, LeftMenuBean.Data data) {
		if ((data != null) && (data.def != null)) {
			setIconTextCount(vh, data);

			// Every bound row sets its selected state, so a recycled holder that was highlighted
			// is cleared unless its position equals the bean's stored position.
			vh.itemView.setSelected(position == getBean().position);
		}
	}

	public class ViewHolder
				extends AbstractRecyclerAdapter.ViewHolder
				implements View.OnClickListener {
		private ImageView imgIcon = null;
		private TextView textText = null;
		private TextView textCount = null;

		public ViewHolder(View view, int viewType) {
			super(view, viewType);

			this.imgIcon = (ImageView) ResUtil.findView(view, R.id.left_menu_item_icon);
			this.textText = (TextView) ResUtil.findView(view, R.id.left_menu_item_text);
			this.textCount = (TextView) ResUtil.findView(view, R.id.left_menu_item_count);

			// Caption rows get no click listener, so headings can never be selected.
			if (viewType != R.layout.left_menu_item_caption)
				view.setOnClickListener(this);
		}

		// ビュー選択
		@Override
		public void onClick(View v) {
			// Forwards the holder's view type and adapter position to the outer selectItem.
			selectItem(getViewType(), getPos());
		}
	}

	@Override
	boolean selectItem(int viewType, int pos, Object... objects) {
		// setId records the tapped row and returns its data; null means there is nothing to act
		// on, so the tap is reported as unhandled with false.
		LeftMenuBean.Data data = BeanMenu.setId(pos);

		// 選択メニュー
		if (data == null)
			return false;

		// リスト表示時には戻る処理はWebViewから
		if (BeanMenu.isTop()) {
			// At the top level, a tap only calls back2Key and ignores which entry was chosen.
			MngAct.back2Key();
		} else {
			// 選択メニュー処理
			switch (data.def.getMenu()) {
				case Callback:	// コールバック
					// This case returns false even though it navigates and sends CallbackInit.
					MngAct.next2Uri(BeanUri.uriCburi);

					MngMsg.sendArgs(EnumMsg.CallbackInit);
					return false;

				case UserLogin:// アカウント
				case UserAccount:// アカウント
					// An authenticated user gets the user setting dialog; otherwise the biometric
					// path is tried before the login dialog.
					if (MngConfig.isAuthenticated())
						// ユーザー設定
						helperDlg().showDlg(EnumDialog.UserSetting);
					else {
						// 生体認証の設定が有効で、端末の生体認証が利用可能（状態 0）なとき
						final boolean isBiometric = MngConfig.getBoolean(EnumConfig.biometric_use)
										&& BiometricUtils.deviceBiometricStatus(MngApp.getApplicationContext()) == 0;
						if (isBiometric) {

							// オートログインキーが存在する＝過去にログインが成功している
							if (BiometricUtils.isBiometricAuthentication("@iCataCloud@")) {
								// The adapter is passed as the callback, so the result arrives in
								// onDecryptSucceed, onError or onCancel below; returning here
								// keeps the login dialog from opening as well.
								new BiometricTask((FragmentActivity) MngAct.getFocusActivity(), "@iCataCloud@", this).membershipRecertification();
								return true;	// ------>>>>>>
							}
						}

						// ログインダイアログ表示
						helperDlg().showDlg(EnumDialog.Login);
					}

					return true;

				case Notification:		// お知らせ
					// Queues the notification list task before moving to its screen.
					MngExec.addTask(EnumExecutor.NotificationList, true);

					MngAct.next2Act(EnumActivity.NotificationList);
					return true;

				case CatalogTop: // 最上部カタログページ
					// The row's unique key is wrapped in a one-element array.
					helperMove.toServiceTop(new String[]{data.def.getUniq()});
					return true;
				case History:	// 履歴
					MngExec.addTask(EnumExecutor.HistorypagegroupSync);
					MngAct.next2Act(EnumActivity.RecentPage);
					return true;

				case Information:	// インフォメーション
					// Logs the Information event, then calls next2Uri with no argument.
					BeanLog.add(EnumLog.Information);
					MngAct.next2Uri();
					return true;

				case WebSite:		// ホームページ
					MngAct.next2Uri(data.def.getUniq());
					return true;

				case Setting:		// アプリ設定
					MngAct.next2Config();
					return true;

				case SearchShowroom:	// ショールーム検索
					// The showroom search URL is stored in BeanSD before the row's top activity
					// opens.
					BeanSD.setUrl(EnumURL.SearchShowroom.toString());
					MngAct.next2Act(data.def.topActivity());
					return true;

				default:		// 上記以外（ActivityIconMenu 該当項目）
					// A row with no activity of its own falls through to the final return false.
					if (data.def.hasActivity()) {
						MngAct.next2Act(data.def.topActivity());
						return true;
					}
			}
		}

		return false;
	}

	// アイコン他設定
	private void setIconTextCount(ViewHolder vh, LeftMenuBean.Data data) {
		if ((vh == null) || (data == null))
			return;

		if (vh.imgIcon != null) {
			// An icon id of 0 hides the image with GONE, so it takes no space.
			if (data.def.getIcon() != 0) {
				vh.imgIcon.setVisibility(View.VISIBLE);
				vh.imgIcon.setImageResource(data.def.getIcon());
			} else {
				vh.imgIcon.setVisibility(View.GONE);
			}
		}

		if (vh.textText != null) {
			// The text is chosen in this order: a non-empty data.str, then the definition's string
			// resource, and otherwise the view is hidden. For example, with str "News" and a
			// non-zero resource, "News" is shown.
			if (StringUtil.hasLength(data.str)) {
				vh.textText.setVisibility(View.VISIBLE);
				vh.textText.setText(data.str);
			} else if (data.def.getText() != 0) {
				vh.textText.setVisibility(View.VISIBLE);
				vh.textText.setText(data.def.getText());
			} else {
				vh.textText.setVisibility(View.GONE);
			}
		}

		if (vh.textCount != null) {
			// The count is shown only when it is positive, and its text comes from the bean's
			// getCount rather than the raw number.
			if (data.count > 0) {
				vh.textCount.setVisibility(View.VISIBLE);
				vh.textCount.setText(getBean().getCount(data));
			} else {
				vh.textCount.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The encryption result is not used by this adapter.
	 */
	@Override
	public void onEncryptSucceed(boolean success) {

	}

	@Override
	public void onDecryptSucceed(String loginid, String password) {

		// The decrypted credentials and the isBiometric flag are stored in BeanUser before the
		// notes dialog opens.
		BeanUser.loginid = loginid;
		BeanUser.password = password;

		BeanUser.isBiometric = true;

		// ログイン注意ダイアログを表示する
		helperDlg().showDlg(EnumDialog.LoginNotes);
	}

	/**
	 * An error and a cancel both lead to the same manual login dialog.
	 */
	@Override
	public void onError(boolean cancel, String message) {
		// ログインダイアログを表示する
		helperDlg().showDlg(EnumDialog.Login);
	}

	@Override
	public void onCancel() {
		// ログインダイアログを表示する
		helperDlg().showDlg(EnumDialog.Login);
	}
}
