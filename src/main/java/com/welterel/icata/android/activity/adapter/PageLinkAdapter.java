/*
 * Lists a page's extra contents as rows, each with an image and a title, and opens the chosen one.
 * inBind shows the local image file when it exists. Otherwise it may queue a DownloadFiles task
 * for the file and shows a movie or webpage placeholder. selectItem opens a web extra through
 * next2Uri or any other extra through next2Movie, unless checkLocallistDialog reports a problem.
 * An open is logged only when one actually takes place.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogGroupBean;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.List;

/** <pre>
One feature on 1pic用アダプタ
</pre>
 */
public class PageLinkAdapter extends AbstractRecyclerAdapter<CatalogGroupBean, Beans.Extra, PageLinkAdapter.ViewHolder> {
//=============== Method
						/* Constructor */
	/** <pre>
Constructor
</pre>
	 @param	bean		DataとUri保持Bean
	 @param	data		データ
	 */
	public PageLinkAdapter(final CatalogGroupBean bean, final List<Beans.Extra> data) {
		// The layout given here is inflated for every row.
		super(bean, data, 0, 0, R.layout.catalog_browse_pagelink_item);
	}



	/* View関連 */
	@Override
	ViewHolder inCreateVH (final View itemView, final int viewType) {
		return new ViewHolder(itemView, viewType);
	}

	/**
	 * The data item is used without a null check, so every bound item must be non-null.
	 */
	@Override
	void inBind(final ViewHolder holder, final int position,
			final Beans.Extra data) {

		// ----- Image
		if (FileUtil.isExistFile(data.file) == true) {
			// Decodes the downloaded file on each bind; requestLayout makes the row measure again
			// for the new bitmap's size.
			holder.viewImage.setImageBitmap(BitmapFactory.decodeFile(data.file));
			holder.viewImage.requestLayout();
		} else {
			// 画像ファイルなし
			if (StringUtil.hasLength(data.icon, data.file) == true) {
				// ダウンロード有り
				MngExec.addTask(EnumExecutor.DownloadFiles, this.getBean().getData().serviceid, data.icon, data.file);
			}
			// 初期イメージ
			if (EnumAttrKey.movie.In(data.type)) {
				// Until the file exists, the placeholder is the movie icon when data.type matches
				// the movie key and the webpage icon otherwise. The download queued just before,
				// when icon and file both have length, lets a later bind find the file.
				holder.viewImage.setImageResource(R.drawable.ic_btn_datalink_movie);
			} else {
				holder.viewImage.setImageResource(R.drawable.ic_btn_datalink_webpage);
			}
		}
		// ----- Text
		holder.viewText.setText((data.title != null)? data.title : "");
	}


	/* View関連 */
	@Override
	boolean selectItem(final int viewType, final int position, final Object... tag) {
		final Beans.Extra	data = getItemData(position);
		if (data == null) {
			return false;
		}
		final boolean ret;
		// Only the extrapage type is treated as a web link; every other type takes the movie path.
		if (EnumAttrKey.extrapage.In(data.type)) {
			// web
			if (this.getBean().helperDownload.checkLocallistDialog(R.string.download_updated_link, R.string.download_deleted_link, R.string.download_offline_link)) {
				// When checkLocallistDialog returns true for the updated, deleted or offline
				// message ids of this kind, nothing is opened.
				ret = false;
			} else {
				MngAct.next2Uri(data.content);
				ret = true;
			}
		} else {
			// movie
			if (this.getBean().helperDownload.checkLocallistDialog(R.string.download_updated_movie, R.string.download_deleted_movie, R.string.download_offline_movie)) {
				ret = false;
			} else {
				// Movies are opened by _url together with videoid, not by content.
				MngAct.next2Movie(data._url, data.videoid);
				ret = true;
			}
		}
		// Logging depends on ret, so a blocked tap is not recorded, while the method itself still
		// returns true.
		if (ret == true) {
			// The record holds the current service, volume and catalog ids, the group's
			// getActPids, and the extra's groupid and content.
			BeanLog.add(EnumLog.OpenExtraContent4page, BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, BeanData.getGroup().getActPids(), data.groupid, data.content);
		}
		return true;
	}


	/** <pre>
One feature on 1page / 1 pic の１行の View Holder
</pre>
	 */
	public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements View.OnClickListener {
		public final ImageView	viewImage;
		public final TextView	viewText;

		public ViewHolder(final View layoutItem, final int viewType) {
			super(layoutItem, viewType);
			this.viewImage	= (ImageView)ResUtil.findView(layoutItem, R.id.catalog_browse_pagelink_item_image);
			this.viewText	= (TextView)ResUtil.findView(layoutItem, R.id.catalog_browse_pagelink_item_text);
			// Clicks on the whole row go through onClick to the outer adapter's selectItem, using
			// the holder's view type and position.
			layoutItem.setOnClickListener(this);
		}


		/* View関連 */
		@Override
		public void onClick(final View view) {
			// Rowをタップ
			PageLinkAdapter.this.selectItem(this.getViewType(), this.getPos());
		}
	}

}
