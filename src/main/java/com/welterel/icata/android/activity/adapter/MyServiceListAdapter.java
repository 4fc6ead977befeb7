/*
 * Lists the user's registered services, each with an icon, a name and a subtitle, using a single
 * row layout. In edit mode a tap toggles the row's check flag, and the toolbar delete item stays
 * enabled while any row is checked; outside edit mode a tap moves to that service's top page. A
 * separate link button is shown in edit mode for services that use auth and have a token; it
 * stores the position and opens the service logout screen. moveFromTo reorders the rows, and while
 * a row is dragged, dragAndDrop overlays a grayed snapshot of it. notifyItemChanged(String)
 * refreshes only the rows whose icon URL is a prefix of the given string.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.helper.MoveActivityHelper;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.MyServiceListBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

public class MyServiceListAdapter
			extends AbstractRecyclerAdapter<MyServiceListBean, Structs.MyService, MyServiceListAdapter.ViewHolder> {
	/**
	 * Used only when not editing, to move to the tapped service's top page.
	 */
	private final MoveActivityHelper helperMove = new MoveActivityHelper();		// 最上部カタログページ、ＷＥＢページ遷移

	public MyServiceListAdapter(MyServiceListBean bean, List<Structs.MyService> list) {
		super(bean, list, 0, 0, R.layout.myservice_list_item);
	}

	@Override
	ViewHolder inCreateVH(View view, int viewType) {
		String s = " inCreateVH()";
		LogD(s + " view  :" + view + "<<<");
		LogD(s + " viewType  :" + viewType + "<<<");
		return new ViewHolder(view, viewType);
	}

	@Override
	void inBind(ViewHolder vh, int position, Structs.MyService data) {
		// getService can return null for a row, and the row then shows a blank image and the
		// message text.
		Beans.ServiceVolume service = getBean().getService(data);

		String s = " inBind()";
		LogD(s + " vh  :" + vh + "<<<");
		LogD(s + " position  :" + position + " → " + service + "<<<");

		// チェック・ボタン
		vh.imgCheck.setVisibility((data != null && data._isChecked) ? View.VISIBLE : View.INVISIBLE);
		// The link button needs all four conditions: a known service, edit mode, useWithAuth and a
		// non-null token. Otherwise it is INVISIBLE and keeps its space.
		if ((service != null) && getBean().isEdit && AppUtil.useWithAuth(service) && (data.token != null)) {
			vh.btnOauth.setVisibility(View.VISIBLE);
			vh.btnOauth.setFocusable(false);
		} else {
			vh.btnOauth.setVisibility(View.INVISIBLE);
		}

		if (service != null) {
			// The icon file path is derived from the serviceid, and an existing file is decoded
			// directly.
			String path = AppUtil.getEnumPath(EnumPath.ServiceListImage, service.serviceid);
			if (FileUtil.isExistFile(path)) {
				// 画像ファイルが存在するとき
				vh.imgView.setImageBitmap(BitmapFactory.decodeFile(path));
				vh.progress.setVisibility(View.INVISIBLE);
				vh.imgView.requestLayout();
			} else {
				// A download is queued only when both iconimage and path are non-empty; in either
				// case the image is cleared and progress is shown.
				if (StringUtil.hasLength(service.iconimage, path)) {
					// 新元ＵＲＬ＜＝＞ファイル
					MngExec.addTask(EnumExecutor.DownloadFiles, service.serviceid
								, AppUtil.url2online(service.iconimage), path);
				}

				vh.imgView.setImageBitmap(null);
				vh.progress.setVisibility(View.VISIBLE);
			}

			vh.textUp.setText((service.service_name != null) ? service.service_name : "");
			vh.textDown.setText((service.service_subname != null) ? service.service_subname : "");
			vh.textMessage.setVisibility(View.INVISIBLE);
		} else {
			// Without a service, the text fields are emptied and the message view is shown.
			vh.imgView.setImageBitmap(null);
			vh.progress.setVisibility(View.INVISIBLE);

			vh.textUp.setText("");
			vh.textDown.setText("");
			vh.textMessage.setVisibility(View.VISIBLE);
		}
	}

	// View の位置を移動させる
	@Override
	boolean moveFromTo(int prev, int next) {
		// Both indices must lie within getItemCount and must differ; otherwise nothing moves and
		// false is returned.
		if ((prev > -1) && (prev < getItemCount())
					&& (next > -1) && (next < getItemCount())
					&& (prev != next)) {
			notifyItemMoved(prev, next);

			// list の位置も移動させなければいけない
			Structs.MyService removeObj = getList().remove(prev);
			// The item is removed and then inserted at next. For [A,B,C], prev 2 and next 0 give
			// [C,A,B]; prev 0 and next 2 first leave [B,C], and inserting at 2 gives [B,C,A].
			getList().add(next, removeObj);
			return true;
		}
		return false;
	}

	/*
	* ドラッグ＆ドロップサービスリストの操作。表示を行う場合は true を引数に、非表示の場合は false を引数にする。
	* */
	@Override
	void dragAndDrop(ViewHolder vh, boolean isOn) {
		if (isOn) {
			// The snapshot bitmap takes the row's current width and height, so the row must
			// already be laid out with a non-zero size.
			final ImageView img = new ImageView(vh.itemView.getContext());

			getCapture(img, vh, Bitmap.createBitmap(vh.itemView.getWidth(), vh.itemView.getHeight(), Bitmap.Config.ARGB_8888)
							, new BitmapCallback() {
								/**
								 * 画像の取得が完了すれば呼ばれる
								 */
								@Override
								public void onComplete(Bitmap bitmap) {
									// The snapshot is grayed, every existing child is hidden, and
									// the snapshot is inserted at index 0, so it becomes the only
									// visible child.
									img.setImageBitmap(bitmap);
									img.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

									int count = ((ViewGroup) vh.itemView).getChildCount();
									for (int i = 0; i < count; i++)
										((ViewGroup) vh.itemView).getChildAt(i).setVisibility(View.GONE);

									((ViewGroup) vh.itemView).addView(img, 0);
								}
							});
		} else {
			((ViewGroup) vh.itemView).removeViewAt(0);
			// Turning the overlay off relies on the snapshot sitting at index 0; after it is
			// removed, every remaining child is made visible again.
			int count = ((ViewGroup) vh.itemView).getChildCount();
			for (int i = 0; i < count; i++)
				((ViewGroup) vh.itemView).getChildAt(i).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * ViewHolderのViewの画像を取得する
	 */
	private void getCapture(ImageView img, ViewHolder vh, Bitmap bitmap, BitmapCallback callback) {
		final int width = vh.itemView.getWidth();
		final int height = vh.itemView.getHeight();

		// From API 26, PixelCopy copies the window area at the row's position in the window into
		// the bitmap, and the callback runs on the main looper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Window window = MngAct.getFocusActivity().getWindow();
			int[] locationOfViewInWindow = new int[2];
			vh.itemView.getLocationInWindow(locationOfViewInWindow);

			// PixelCopy でスクリーンショットを取得する
			PixelCopy.request(window,  // Window を渡すことができればルートの View の子の View のスクリーンショットも取れる
						new Rect(locationOfViewInWindow[0], locationOfViewInWindow[1], locationOfViewInWindow[0] + width, locationOfViewInWindow[1] + height),
						bitmap,
						r -> callback.onComplete(bitmap),
						new Handler(Looper.getMainLooper()));

		} else {
			// 描画キャッシュから取得する
			vh.itemView.setDrawingCacheEnabled(true);
			// On older versions the row's drawing cache is used and the callback runs at once; the
			// bitmap passed in is not used on this path.
			vh.itemView.buildDrawingCache();

			callback.onComplete(vh.itemView.getDrawingCache());
		}
	}

	/**
	 * Lets both capture paths hand over the bitmap the same way, whether the result comes later or
	 * at once.
	 */
	interface BitmapCallback {
		void onComplete(Bitmap bitmap);
	}

	/*
	* クリックリスナーに登録。編集中はチェックを切り替え、それ以外は最上部カタログページへ遷移する
	* */
	@Override
	boolean selectItem(int viewType, int pos, Object... objects) {
		// The position is stored as the bean's id, and getLastItem then supplies the row's data.
		setItem2Bean(pos);

		Structs.MyService data = getBean().getLastItem();
		LogD(" getLastItem() data  :" + data + "<<<");

		if (getBean().isEdit) {
			// notifyDataSetChanged rebinds every row, so all check marks reflect the new state.
			data._isChecked = !data._isChecked;

			notifyDataSetChanged();

			// The delete item stays enabled if this row is now checked; otherwise the list is
			// scanned for any other checked row. Unchecking the last checked row gives false and
			// disables the item.
			boolean bool = data._isChecked;
			if (!bool)
				for (Structs.MyService item : getList())
					if (item._isChecked) {
						bool = true;
						break;
					}

			setDeleteMenu(bool);
		} else {
			helperMove.toServiceTop(pos);
		}

		return true;
	}

	/*
	 * 連携ボタンのクリック時。サービスログアウト画面へ遷移する
	 *
	 * @param position 押されたItem position番号
	 */
	@Override
	boolean checkItem(int viewType, int position, Object... objects) {
		// Only the bean's id carries the position; the move to ServiceLogout itself passes none.
		getBean().id = position;

		LogD(" [設定] position  :" + position + "<<");
		LogD(" [設定] id        :" + getBean().id + "<<");

		MngAct.next2Act(EnumActivity.ServiceLogout);
		return true;
	}

	private void setItem2Bean(int pos) {
		getBean().id = pos;
	}

	private void setDeleteMenu(boolean enable) {
		// The menu item changes only when the toolbar has a menu and BeanMy.isEdit is true.
		if ((MngAct.getToolbar().getMenu() != null) && BeanMy.isEdit)
			MngAct.getToolbar().getMenu().findItem(R.id.menu_myservice_delete).setEnabled(enable);
	}

	public class ViewHolder
				extends AbstractRecyclerAdapter.ViewHolder
				implements View.OnClickListener {
		private final ImageView imgView;		// アイコン
		private final ImageView imgCheck;		// チェックボタン
		private final ImageButton btnOauth;	// 連携ボタン
		private final TextView textMessage;	// Message
		private final TextView textUp;			// サービス名
		private final TextView textDown;		// サービス名説明
		public final View progress;			// 読み込み中表示

		public ViewHolder(View view, int viewType) {
			super(view, viewType);

			imgView = (ImageView) ResUtil.findView(view, R.id.myservice_item_img_view);
			imgCheck = (ImageView) ResUtil.findView(view, R.id.myservice_item_img_check);
			btnOauth = (ImageButton) ResUtil.findView(view, R.id.myservice_item_button);
			textMessage = (TextView) ResUtil.findView(view, R.id.myservice_item_message);
			textUp = (TextView) ResUtil.findView(view, R.id.myservice_item_textup);
			textDown = (TextView) ResUtil.findView(view, R.id.myservice_item_textdown);
			progress = ResUtil.findView(view, R.id.myservice_item_progress);

			// The row and the link button share one listener, and onClick tells them apart by
			// comparing v with itemView.
			view.setOnClickListener(this);
			btnOauth.setOnClickListener(this);
		}

		// ビュー選択
		@Override
		public void onClick(View v) {
			if (v == itemView)
				// サービスリストのViewをタッチしたとき
				MyServiceListAdapter.this.selectItem(getViewType(), getPos());
			else
				// OAuth(ソーシャルアカウント連携)をタッチしたとき
				MyServiceListAdapter.this.checkItem(getViewType(), getPos());
		}
	}

	/**
	 * サービスリスト中の Item の 中身を個別に更新するためのメソッド
	 * RecyclerView の 変更の通知を行う (notifyDataSetChanged() を呼ばない)
	 *
	 * @param serviceId 更新されたアイコン画像のURL
	 */
	@Override
	public void notifyItemChanged(String serviceId) {
		// Matching is a prefix test, so several rows can refresh for one string. getHeaderNum
		// turns a list index into an adapter position: with one header, a match at index 2
		// refreshes position 3.
		if ((serviceId != null) && (getListCount() >= 1)) {
			for (int i = 0; i < getListCount(); i++) {
				Structs.MyService service = getList().get(i);
				Beans.ServiceVolume volume = getBean().getService(service);

				if ((volume != null) && (volume.iconimage != null) && serviceId.startsWith(volume.iconimage))
					// アイコン画像が一致するアイテムを発見した場合個別に更新をかける
					notifyItemChanged(getHeaderNum() + i);
			}
		}
	}
}
