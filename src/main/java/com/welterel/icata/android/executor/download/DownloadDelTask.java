/*
 * Removes a downloaded catalog. It cancels waiting catalog, movie and document download tasks for
 * the same bean, then deletes its rows through two delete transactions keyed by service, volume
 * and catalog id. Afterwards it sets BeanRack.isReload and sends the bean on.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.transaction.download.DownloadDelete;
import com.welterel.icata.android.transaction.download.DownloadEmbeddedDelete;

public class DownloadDelTask extends CommandBase {
	private final DownloadListBean.Data data;

	public DownloadDelTask(DownloadListBean.Data data) { this.data = data; }

	@Override
	protected void inRun() throws Exception {
		LogD("-------[DownloadDelTask::inRun]--(START)-----");

		// The cancelling happens before either delete, in each of the three download executors.
		MngExec.cancelWaitTask(EnumExecutor.DownloadCatalog, data);
		MngExec.cancelWaitTask(EnumExecutor.DownloadMovie, data);
		MngExec.cancelWaitTask(EnumExecutor.DownloadDocument, data);
		delDb(data);
		delEmbeddedDb(data);
		BeanRack.isReload = true;
		sendObject(data);

		LogD("-------[DownloadDelTask::inRun]--(END)-----");
	}

	/**
	 * Both delete helpers follow the same pattern: clean the transaction, call selectDb(true), set
	 * the three key fields, then return the int from execute(). inRun ignores that result.
	 */
	private int delDb(DownloadListBean.Data data) throws Exception {
		LogD("-----------((delDb START))-----------------");

		delD().clean();
		delD().selectDb(true);
		delD().args().serviceid = data.serviceid;
		delD().args().volumeid = data.volumeid;
		delD().args().catalogid = data.catalogid;
		LogD("-----------((delDb END))-----------------");
		return delD().execute();
	}
	private int delEmbeddedDb(DownloadListBean.Data data) throws Exception {
		LogD("-----------((delDb START))-----------------");

		delDEMC().clean();
		delDEMC().selectDb(true);
		delDEMC().args().serviceid = data.serviceid;
		delDEMC().args().volumeid = data.volumeid;
		delDEMC().args().catalogid = data.catalogid;
		LogD("-----------((delDb END))-----------------");
		return delDEMC().execute();
	}
}
