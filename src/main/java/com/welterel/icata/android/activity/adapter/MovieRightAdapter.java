/*
 * Shows catalog search results as a grid, with a trailing footer row that requests the next page.
 * Two view types come from the layouts given to the superclass: TYPE_NEXT for the footer and
 * TYPE_DATA for entries. When the adapter is attached to a grid, a span lookup makes any row
 * without a catalog id fill the whole line. Binding shows a cached thumbnail file, or queues its
 * download and shows progress. A tap copies the chosen entry into BeanMovie or BeanData, depending
 * on its duration, and queues the matching task; a long tap opens a catalog info dialog.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.SearchVolKeywordBean;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

/**
 * 動画カタログ一覧（ＧＲｉｄビュー）
 */
public class MovieRightAdapter
			extends AbstractRecyclerAdapter<SearchVolKeywordBean, CatalogDetailBean.Detail, MovieRightAdapter.ViewHolder> {
	/**
	 * The holder and inBind compare against TYPE_NEXT to tell the footer from an entry.
	 */
	private final int TYPE_NEXT = getLayoutViewType(R.layout.catalog_right_next);
	private final int TYPE_DATA = getLayoutViewType(R.layout.catalog_right_item);

	public MovieRightAdapter(SearchVolKeywordBean bean, List<CatalogDetailBean.Detail> list) {
		super(bean, list
					, 0
					, 1
					, R.layout.catalog_right_next
					, R.layout.catalog_right_item);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		LogD(" onAttachedToRecyclerView() ... " + recyclerView + "<<");

		// Only a GridLayoutManager gets the span lookup; other managers are left unchanged.
		RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

		// RecyclerViewにGridLayoutManagerを設定した場合、気をつけなきゃいけない事
		if (lm instanceof GridLayoutManager) {

			// GridLayoutManagerの設定。
			GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

			// SpanSizeLookup。これを一行に一つだけの表示にしたいアイテムにだけにgetSpanSizeが２以上の数を返すようにすれば良い。
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// Delegates to getSpanSize so that the full-width decision stays in one place.
					return MovieRightAdapter.this.getSpanSize(gridLayoutManager, position);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		int count = super.getItemCount();
		// When the bean reports no further page, one less than the superclass count is reported,
		// which drops the last row it counts.
		return getBean().hasNext() ? count : (count - 1);
	}

	@Override
	MovieRightAdapter.ViewHolder inCreateVH(View view, int viewType) {
		return new MovieRightAdapter.ViewHolder(view, viewType);
	}

	@Override
	void inBind(ViewHolder vh, int position, CatalogDetailBean.Detail data) {
		if (vh.getViewType() == TYPE_NEXT) {
			// The footer text fills catalog_list_footer with the bean's countNext value.
			vh.catalogName.setText(MngApp.getString(R.string.catalog_list_footer, getBean().countNext()));
		} else {
			// A cached thumbnail is decoded straight from data._file and the progress view is
			// hidden.
			if (FileUtil.isExistFile(data._file)) {
				vh.imageView.setImageBitmap(BitmapFactory.decodeFile(data._file));
				vh.progress.setVisibility(View.INVISIBLE);
				vh.imageView.requestLayout();
			} else {
				if (StringUtil.hasLength(data.pageiconuri)) {
					// 新元ＵＲＬ＜＝＞ファイル
					if (StringUtil.hasLength(data.pageiconuri, data._file))
						MngExec.addTask(EnumExecutor.DownloadFiles, getBean().serviceid
										, AppUtil.url2online(data.pageiconuri), data._file);

					vh.imageView.setImageBitmap(null);
					vh.progress.setVisibility(View.VISIBLE);
				} else {
					// With no icon URL the image is blank and no progress is shown.
					vh.imageView.setImageBitmap(null);
					vh.progress.setVisibility(View.INVISIBLE);
				}
			}

			vh.catalogName.setText(data.name);
			vh.catalogSpec.setText(data._listdisplay);
			// A positive _duration marks a movie. Otherwise the duration view is made INVISIBLE,
			// so the layout keeps its space.
			if (data._duration > 0) {
				vh.movieDuration.setVisibility(View.VISIBLE);
				vh.movieDuration.setText(AppUtil.duration2str(data._duration));
			} else {
				vh.movieDuration.setVisibility(View.INVISIBLE);
			}
		}
	}

	public class ViewHolder
				extends AbstractRecyclerAdapter.ViewHolder
				implements View.OnClickListener,
									 View.OnLongClickListener {

		private ImageView imageView = null;					// 画像ビュー
		private TextView catalogName = null;				// カタログ名
		private TextView movieDuration = null;			// 動画時間
		private TextView catalogSpec = null;				// 仕様
		private View progress = null;								// 読み込み中表示

		public ViewHolder(View view, int viewType) {
			super(view, viewType);

			// A footer holder binds only catalogName, to the footer text, and takes only clicks;
			// its other fields stay null. An entry holder also takes long clicks.
			if (viewType == TYPE_NEXT) {
				catalogName = (TextView) ResUtil.findView(view, R.id.catalog_right_next_text);
				view.setOnClickListener(this);
			} else {
				imageView = (ImageView) ResUtil.findView(view, R.id.catalog_list_item_image);
				catalogName = (TextView) ResUtil.findView(view, R.id.catalog_list_item_up);
				movieDuration = (TextView) ResUtil.findView(view, R.id.catalog_list_item_duration);
				catalogSpec = (TextView) ResUtil.findView(view, R.id.catalog_list_item_down);
				progress = ResUtil.findView(view, R.id.catalog_list_item_progress);
				view.setOnClickListener(this);
				view.setOnLongClickListener(this);
			}
		}

		// クリックリスナーに登録
		@Override
		public void onClick(View v) {
			selectItem(getViewType(), getPos());
		}

		// ロングクリックリスナーに登録
		@Override
		public boolean onLongClick(View v) {
			return checkItem(getViewType(), getPos());
		}
	}

	@Override
	boolean selectItem(int viewType, int pos, Object... objects) {
		CatalogDetailBean.Detail data = getItemData(pos);

		// A tap on the footer advances the bean's page, then queues SearchVolKeyword.
		if (viewType == TYPE_NEXT) {
			getBean().toNext();
			MngExec.addTask(EnumExecutor.SearchVolKeyword);
		} else {
			// An entry tap needs a network connection; when offline only the dialog is shown and
			// nothing is copied.
			if (!MngApp.isConnected()) {
				// インターネット未接続ダイアログ
				helperDlg().showDlg(EnumDialog.InternetOffline);
			} else {
				// setItem2Bean returns null for a negative position or a row without a catalogid,
				// and then no task is queued.
				CatalogDetailBean.Detail item = setItem2Bean(pos);

				if (item != null) {
					// The task matches the bean that setItem2Bean filled: a positive duration uses
					// CatalogMovie, and anything else uses CatalogData.
					if (item._duration > 0)
						MngExec.addTask(EnumExecutor.CatalogMovie);
					else
						MngExec.addTask(EnumExecutor.CatalogData);
				}
			}
		}

		// Reports every tap as handled, even when nothing was queued.
		return true;
	}

	@Override
	boolean checkItem(int viewType, int pos, Object... objects) {
		CatalogDetailBean.Detail data = getItemData(pos);

		// Only rows with a catalog id react to a long press; other rows return false, so the long
		// click is not consumed.
		if ((data != null) && (data.catalogid != null)) {
			setItem2Bean(pos);

			// BeanCL.id is set to -1 before the info dialog opens.
			BeanCL.id = -1;
			helperDlg().showDlg(EnumDialog.CatalogInfo);

			return true;
		}

		return false;
	}

	/**
	 * Example with a span count of 3: a row with a catalogid gets 1, so three fit on a line; a row
	 * without one, such as the footer, gets 3 and fills the line.
	 */
	private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
		if (gridLayoutManager == null)
			return 1;

		CatalogDetailBean.Detail data = getItemData(position);

		LogD("  getSpanSize()[" + position + "] position : " + position + "<<");
		LogD("  getSpanSize()[" + position + "] columns  : " + gridLayoutManager.getSpanCount() + "<<");
		if (data != null)
			LogD("  getSpanSize()[" + position + "] data.catalogid : " + data.catalogid + "<<");

		// カタログ以外の項目は一行に一つだけ表示
		if ((data == null) || (data.catalogid == null))
			return gridLayoutManager.getSpanCount();

		return 1;
	}

	// カタログデータをBeanにセット
	private CatalogDetailBean.Detail setItem2Bean(int pos) {
		LogD("  setItem2Bean(" + pos + ")");

		// A negative position returns null and leaves the bean's id untouched.
		if (pos < 0)
			return null;

		// The bean's id is set before the row is checked, so it changes even when the row turns
		// out to have no catalog id.
		getBean().id = pos;

		CatalogDetailBean.Detail data = getItemData(getBean().id);
		if ((data != null) && (data.catalogid != null)) {
			BeanUtil.print(data);

			if (data._duration > 0) {
				// Movie path: the entry's fields are chained into BeanMovie, then project_id and
				// specs are set explicitly.
				BeanUtil.chain(data, BeanMovie);

				BeanMovie.project_id = BeanPL.getId();
				BeanMovie.specs = data.specs;

				BeanUtil.print(BeanMovie);
			} else {
				// Data path: the search bean is chained into BeanData first and the entry second,
				// then project_id, specs and extra are set explicitly.
				BeanUtil.chain(getBean(), BeanData);
				BeanUtil.chain(data, BeanData);

				BeanData.project_id = BeanPL.getId();
				BeanData.specs = data.specs;
				BeanData.extra = data._extra;

				BeanUtil.print(BeanData);
			}

			return data;
		}

		return null;
	}
}
