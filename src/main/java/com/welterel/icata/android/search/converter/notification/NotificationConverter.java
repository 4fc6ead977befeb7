/*
 * Maps the columns of a notification row onto a Structs.Notification, then derives its id from the
 * query parameters in detail_url. onColumn copies each column it knows into the matching field of
 * getData() and returns false for any other column. onEnd reads detail_url, so it gives a useful
 * result only after onColumn has set that field.
 */
package com.welterel.icata.android.search.converter.notification;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.NotificationTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;
import com.welterel.icata.android.util.FormatUtil;

import java.util.Map;

/**
 * 通知情報DB取得後変換処理
 */
public class NotificationConverter extends AbstractTableConverter<Structs.Notification, NotificationTable> {

	protected NotificationConverter() {
		super(Structs.Notification.class);
	}

	/**
	 * No per-row state is kept here, so starting a row only reports true.
	 */
	@Override
	public boolean onStart() {
		return true;
	}

	@Override
	public boolean onColumn(NotificationTable type) {
		switch (type) {
		case _id:
			getData()._id = getInt();
			break;
		case serviceid:
			getData().serviceid = getString();
			break;
		case notify_date:
			getData().notify_date = getString();
			break;
		case contents:
			getData().contents = getString();
			break;
		case detail:
			getData().detail = getString();
			break;
		case customappid:
			getData().customappid = getString();
			break;
		case detail_url:
			getData().detail_url = getString();
			break;
		case nsn:
			getData().nsn = getInt();
			break;
		case create_date:
			getData().create_date = getString();
			break;
		case update_date:
			getData().update_date = getString();
			break;
		case status:
			getData().status = getInt();
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	public boolean onEnd() {
		// With no row object it returns false before reading any field.
		if (getData() == null) return false;
		Map<String, String> map = FormatUtil.getMapQuery(getData().detail_url);
		LogD(" getData()  :" + getData() + "<<");
		LogD(" detail     :" + getData().detail + "<<");
		LogD(" detail_url :" + getData().detail_url + "<<");
		LogD("  ... map:" + map + "<<");
		// A null map from getMapQuery ends with false and leaves id unset. Otherwise id gets the
		// "id" query parameter, which is null when the query has no such key.
		if (map == null) return false;
		getData().id = map.get("id");
		LogD("  ... id :" + getData().id + "<<");
		return true;
	}

}
