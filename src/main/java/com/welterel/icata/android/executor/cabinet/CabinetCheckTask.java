/*
 * Fetches the server's current info for one cabinet document and replaces the local entry only
 * when it has changed. inBefore stores the cabinet id and stops the task unless the app is
 * connected and the user level is at least 2. inBackground sends the document-info request for the
 * id of `from` and keeps the last returned item in `to`. inAfter compares the two and either calls
 * BeanCabinet.updateDocument or stops.
 */
package com.welterel.icata.android.executor.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;

public class CabinetCheckTask extends TaskBase<String> {

	/**
	 * Server copy of the document, filled by inBackground; while it is null, inAfter stops without
	 * updating.
	 */
	private CabinetBean.Document to = null;
	private String cabinetid = null;
	private final CabinetBean.Document from;

	public CabinetCheckTask(CabinetBean.Document doc) {
		from = doc;
	}

	@Override
	protected final void inBefore() throws Exception {
		LogD(" [inBefore] ----------(START)---------<<<");

		// Read before the guard checks so that inBackground can send it with the request.
		cabinetid = BeanCabinet.getId();

		if (!MngApp.isConnected()) {
			stop();
			return;
		}

		// Users below level 2 get no server call.
		if (BeanUser.getLevel() < 2) {
			stop();
			return;
		}

		BeanUtil.print(from);
		LogD(" [inBefore] ----------(END)---------<<<");
	}

	@Override
	protected void inAfter() throws Exception {
		LogD(" [inAfter] ----------(START)---------<<<");
		BeanUtil.print(to);
		boolean ret = false;
		if (to != null) {
			// compare returns true for "same", so ret is true only for a changed document.
			final boolean isSame = compare(from, to);
			ret = !isSame;
			LogD(" isSame :" + isSame + "<<");
		}
		if (ret) {
			BeanCabinet.updateDocument(to);
		} else {
			// 更新は不要
			stop();
		}
		LogD(" [inAfter] ----------(END)---------<<<");
	}

	@Override
	protected void inBackground() throws Exception {
		LogD(" [CabinetCheckTask] ----------(開始)---------<<<");
		LogD(" BeanUser.accessToken :***<<");
		LogD(" MngApp.getAccessToken() :***<<");

		// ----------------------------------------------------------------------------
		// GetDocumentInfoGson
		// ----------------------------------------------------------------------------
		LogD(" ----------(GetDocumentInfoGson)---------<<<");
		jsonGDI().clean();
		jsonGDI().args().accessToken = MngApp.getAccessToken();
		jsonGDI().args().cabinetid = cabinetid;
		jsonGDI().args().id = from.id;
		jsonGDI().execute();
		to = jsonGDI().iData().getLast();

		LogD(" [CabinetCheckTask] ----------(終了)---------<<<");
	}

	@Override
	protected void inException(final Exception e) {
		LogD("-------[inException]--(START)-----");
		e.printStackTrace();
		LogD("-------[inException]--(END)-----");
	}

	@Override
	protected void inCancel() {
		LogD("-------[inCancel]--(START)-----");
		LogD("-------[inCancel]--(END)-----");
	}

	/**
	 * Returns true only when both documents are non-null, BeanUtil.compare reports them equal over
	 * the listed field names, and no icon has newly appeared. For example, if old.icon_uri is null
	 * and doc.icon_uri is set, the result is false even when every other field matches, so inAfter
	 * updates the entry.
	 */
	private boolean compare(final CabinetBean.Document old, final CabinetBean.Document doc) {
		boolean ret = false;
		if (old != null && doc != null) {
			boolean isSame = false;
			isSame = BeanUtil.compare(old, doc, "icon_uri", "_isChecked", "_size", "_version", "_uri", "_pdf", "_icon");
			// an icon that has newly appeared counts as a change
			if (!isSame || (old.icon_uri == null && doc.icon_uri != null)) {

			} else {
				ret = true;
			}
		}
		return ret;
	}
}
