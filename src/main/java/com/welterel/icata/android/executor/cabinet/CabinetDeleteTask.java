/*
 * Deletes cabinet documents on the server one at a time, then removes from the local cabinet only
 * those the server accepted. The candidates are either every checked entry in BeanCabinet.listAll
 * or a single given document. For each successful delete, inBackground records the document in
 * listEnd, logs the deletion and queues an UploadDel task. inAfter then drops listEnd locally and
 * clears all check marks.
 */
package com.welterel.icata.android.executor.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.executor.TaskBase;

import java.util.ArrayList;
import java.util.List;

public class CabinetDeleteTask extends TaskBase<String> {
	/**
	 * listDel holds the documents to try; listEnd holds those whose delete request did not throw.
	 */
	private final List<CabinetBean.Document> listDel = new ArrayList<CabinetBean.Document>();
	private final List<CabinetBean.Document> listEnd = new ArrayList<CabinetBean.Document>();
	private String cabinetid = null;

	/**
	 * Takes the checked documents at construction time; checks changed later are not seen.
	 */
	public CabinetDeleteTask() {
		for (final CabinetBean.Document doc : BeanCabinet.listAll) {
			if (doc._isChecked) {
				listDel.add(doc);
			}
		}
	}

	public CabinetDeleteTask(final CabinetBean.Document doc) {
		listDel.add(doc);
	}

	@Override
	protected final void inBefore() throws Exception {
		LogD(" [inBefore] ----------(START)---------<<<");

		cabinetid = BeanCabinet.getId();

		if (!MngApp.isConnected()) {
			stop();
			return;
		}

		if (BeanUser.getLevel() < 2) {
			stop();
			return;
		}

		// Stops when nothing was selected, for example when no document is checked.
		if (listDel.size() < 1) {
			stop();
			return;
		}
		LogD(" listDel.size() :" + listDel.size() + "<<");
		LogD(" [inBefore] ----------(END)---------<<<");
	}

	@Override
	protected void inAfter() throws Exception {
		LogD(" [inAfter] ----------(START)---------<<<");
		LogD(" listEnd.size() :" + listEnd.size() + "<<");

		// Only server-confirmed deletions are removed locally.
		BeanCabinet.delDocumentList(listEnd);
		BeanCabinet.clearChecked();
		LogD(" [inAfter] ----------(END)---------<<<");
	}

	@Override
	protected void inBackground() throws Exception {

		// ----------------------------------------------------------------------------
		// CabinetDeleteTask
		// ----------------------------------------------------------------------------
		LogD(" [CabinetDeleteTask] ----------(開始)---------<<<");
		LogD(" BeanUser.accessToken :***<<");
		LogD(" MngApp.getAccessToken() :***<<");
		// Emptied first so that documents from an earlier run are not deleted locally again.
		listEnd.clear();

		// ----------------------------------------------------------------------------
		// DeleteDocumentGson
		// ----------------------------------------------------------------------------
		LogD(" ----------(DeleteDocumentGson)---------<<<");
		for (final CabinetBean.Document doc : listDel) {
			LogD(" DeleteDocumentGson doc.name :" + doc.name + "<<<");
			// An AppException for one document is printed and the loop moves on, so that document
			// stays out of listEnd and remains in the local list; other exception types leave
			// inBackground.
			try {
				jsonDD().clean();
				jsonDD().args().accessToken = MngApp.getAccessToken();
				jsonDD().args().cabinetid = cabinetid;
				jsonDD().args().id = doc.id;
				jsonDD().execute();
				// Added only after execute returns without throwing.
				listEnd.add(doc);

				// ログ記録
				BeanLog.add(EnumLog.DeleteFromCabinet, cabinetid, doc.id, doc.filesize, "pdf");

				MngExec.addTask(EnumExecutor.UploadDel, doc);

			} catch (final AppException e) {
				e.printStackTrace();
			}
		}
		LogD(" [CabinetDeleteTask] ----------(終了)---------<<<");
	}
}
