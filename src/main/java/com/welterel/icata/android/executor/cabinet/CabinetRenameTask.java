/*
 * Sends a document's name and comment to the server, updates the rack data, then updates the local
 * entry. inBefore stops the task unless connected with user level 2 or more, and captures the rack
 * from BeanCabinet. After the rename request, inBackground upserts that rack and deletes the
 * rack's file when OpUtil.upsertRack returns true. inAfter passes the same doc object to
 * BeanCabinet.updateDocument.
 */
package com.welterel.icata.android.executor.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.app.OpUtil;

public class CabinetRenameTask extends TaskBase<String> {

	/**
	 * Null when BeanCabinet has no rack data, in which case the rack step is skipped.
	 */
	private CatalogRackBean.Data rack = null;
	private final CabinetBean.Document doc;

	public CabinetRenameTask(final CabinetBean.Document doc) {
		this.doc = doc;
	}

	@Override
	protected final void inBefore() throws Exception {
		LogD(" [inBefore] ----------(START)---------<<<");

		if (!MngApp.isConnected()) {
			stop();
			return;
		}

		if (BeanUser.getLevel() < 2) {
			stop();
			return;
		}
		rack = BeanCabinet.getRackData();

		LogD(" doc :" + doc + "<<");
		LogD(" doc.id :" + doc.id + "<<");
		LogD(" rack   :" + rack + "<<");
		LogD(" [inBefore] ----------(END)---------<<<");
	}

	@Override
	protected void inAfter() throws Exception {
		LogD(" [inAfter] ----------(START)---------<<<");
		BeanCabinet.updateDocument(doc);
		LogD(" [inAfter] ----------(END)---------<<<");
	}

	@Override
	protected void inBackground() throws Exception {
		LogD(" [CabinetRenameTask] ----------(開始)---------<<<");
		LogD(" BeanUser.accessToken :***<<");
		LogD(" MngApp.getAccessToken() :***<<");

		// ----------------------------------------------------------------------------
		// RenameDocumentGson
		// ----------------------------------------------------------------------------
		LogD(" ----------(GetDocumentInfoGson)---------<<<");
		jsonRD().clean();
		jsonRD().args().accessToken = MngApp.getAccessToken();
		jsonRD().args().cabinetid = BeanCabinet.getId();
		jsonRD().args().id = doc.id;
		// The task sends whatever name and comment doc holds, so the caller sets the new values on
		// doc before running it.
		jsonRD().args().name = doc.name;
		jsonRD().args().comment = doc.comment;
		jsonRD().execute();

		// 書棚データの更新
		if (rack != null && OpUtil.upsertRack(this, rack)) {
			LogD(" rack._file：" + rack._file + "<<");
			LogD("  ... isExistFile ：" + FileUtil.isExistFile(rack._file) + "<<");
			FileUtil.delFile(rack._file);
		}

		LogD(" [CabinetRenameTask] ----------(終了)---------<<<");
	}
}
