/*
 * Shows notifications as rows with an unread mark, the text and a reformatted date, and handles a
 * tap on a row. The ViewHolder finds the row's views and sends clicks to selectItem. selectItem
 * marks an unread item as read in memory and queues a NotificationRead task. When the item has a
 * detail URL, it also logs the open and navigates to that URL.
 */
package com.welterel.icata.android.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.NotificationListBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.List;

/** <pre>
Notification List用アダプタ
</pre>
 */
public class NotificationListAdapter extends AbstractRecyclerAdapter<NotificationListBean, Structs.Notification, NotificationListAdapter.ViewHolder> {
//=============== Method
						/* Constructor */
	/** <pre>
Constructor
</pre>
	 @param	bean		DataとUri保持Bean
	 @param	data		データ
	 */
	public NotificationListAdapter(final NotificationListBean bean, final List<Structs.Notification> data) {
		// The layout given here is inflated for every row, and inCreateVH wraps each inflated row
		// in a ViewHolder.
		super(bean, data, 0, 0, R.layout.notification_list_item);
	}


	@Override
	ViewHolder inCreateVH(final View itemView, final int viewType) {
		return new ViewHolder(itemView, viewType);
	}

	@Override
	void inBind(final ViewHolder holder, final int position,
			final Structs.Notification data) {
		// A null item leaves the holder's views exactly as the previous bind left them.
		if (data == null) {
			return ;
		}
		// status 0 = 未読
		final int status = (0 == data.status) ? View.VISIBLE : View.INVISIBLE;
		holder.imgUnread.setVisibility(status);
		holder.contents.setText(data.contents);
		// Reparses notify_date from the seconds-and-zone pattern and shows it with slashes and
		// without seconds or the zone.
		holder.date.setText(DateUtil.strFromFormatTo(data.notify_date, "yyyy-MM-dd HH:mm:ss z", "yyyy/MM/dd HH:mm"));
	}


	/* View関連 */
	@Override
	boolean selectItem(final int viewType, final int position, final Object... tag) {
		final Structs.Notification data = getItemData(position);
		LogD(" selectItem(" + viewType + ":" + position + ") data : " + data + "<<" );
		if (data == null) {
			return false;
		}
		// status 1 = 既読
		if (1 != data.status) {
			data.status = 1;
			MngExec.addTask(EnumExecutor.NotificationRead, data);
		}
		// An item with no detail_url is only marked read; the method still returns true for every
		// non-null item.
		if (StringUtil.hasLength(data.detail_url)) {
			LogD(" data.id  :" + data.id + "<<");
			LogD(" data.nsn :" + data.nsn + "<<");
			LogD(" data.status :" + data.status + "<<");
			BeanLog.add(EnumLog.Notification, data.id);
			MngAct.next2Uri(data.detail_url);
		}
		return true;
	}


	/** <pre>
Notification Listの１行の View Holder
</pre>
	 */
	public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements View.OnClickListener {
		/**
		 * Unread indicator, made visible or invisible per item by inBind.
		 */
		private ImageView	imgUnread	= null;
		private TextView	contents	= null;
		private TextView	date		= null;

		public ViewHolder(final View layoutItem, final int viewType) {
			super(layoutItem, viewType);
			this.imgUnread	= (ImageView)ResUtil.findView(layoutItem, R.id.notification_list_item_image_unread);
			this.contents	= (TextView)ResUtil.findView(layoutItem, R.id.notification_list_item_contents);
			this.date		= (TextView)ResUtil.findView(layoutItem, R.id.notification_list_item_date);
			// The whole row is the click target, so a tap anywhere on it reaches selectItem
			// through onClick.
			layoutItem.setOnClickListener(this);
		}


		/* View関連 */
		@Override
		public void onClick(final View view) {
			// Rowをタップ
			selectItem(this.getViewType(), this.getPos());
		}
	}//class

}
