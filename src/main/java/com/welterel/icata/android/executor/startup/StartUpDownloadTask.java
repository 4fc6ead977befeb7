/*
 * Applies a change of the local download save location at startup, using localPath and localPref
 * held in the shared BeanInit. inBefore clears BeanDown.listAll. inBackground then removes the
 * document, catalog and movie download executors. If a new localPath is set, it copies the current
 * local top directory there, deletes the old one and re-adds the queue monitor. Otherwise it
 * deletes every download record. inAfter saves localPref as the download destination, clears both
 * BeanInit fields, recreates the local top and flags the rack for reload. inException clears the
 * same two fields before the default handling.
 */
package com.welterel.icata.android.executor.startup;

import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.transaction.download.DownloadDelete;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.io.IOException;

public class StartUpDownloadTask extends TaskBase<Object> {
	/**
	 * Registers BeanInit as this task's bean; its localPath chooses the branch in inBackground.
	 */
	public StartUpDownloadTask() {
		setBean(BeanInit);
	}
	
	@Override
	protected void inBefore() throws Exception {
		LogD("-----------((inBefore))-----------------");
		BeanDown.listAll.clear();
	}

	@Override
	protected void inAfter() throws Exception {
		LogD("-----------((inAfter))-----------------");
		LogD("  (0) localPref :"+BeanInit.localPref+"<<");
		LogD("  (0) MngConfig   :"+MngConfig.getString(EnumConfig.download_save_destination)+"<<");

		// A null localPref leaves the previously saved download_save_destination unchanged.
		if (BeanInit.localPref!=null) {
			MngConfig.saveData(EnumConfig.download_save_destination, BeanInit.localPref);
		}
		// Both fields are cleared here and in inException, so a request is used only once; a later
		// run with localPath still null takes the deleteDbAll branch.
		BeanInit.localPath = null;
		BeanInit.localPref = null;
		//ローカル保存場所のTOPを作成
		AppUtil.makeLocalTop();
		BeanRack.isReload = true;
		LogD("  (1) localPref :"+BeanInit.localPref+"<<");
		LogD("  (1) MngConfig   :"+MngConfig.getString(EnumConfig.download_save_destination)+"<<");
	}
	
	@Override
	protected void inException(Exception e) {
		LogD("-----------((inException))--["+e+"]---------------");
		LogD("  (0) localPref :"+BeanInit.localPref+"<<");
		LogD("  (0) MngConfig   :"+MngConfig.getString(EnumConfig.download_save_destination)+"<<");
		BeanInit.localPath = null;
		BeanInit.localPref = null;
		super.inException(e);
	}


	@Override
	protected void inBackground() throws Exception {
		LogD("-----------((inBackground))-----------------");

		// Download executors are removed before any files move or records are deleted.
		cancelMonitor();

		if (!(BeanInit.localPath == null)) {
			copyProgress();
			startMonitor();
		} else {
			// With no new path given, every download record is deleted, with isAll set to true.
			deleteDbAll();
		}
	}

    private void cancelMonitor() {
		MngExec.delEnum(EnumExecutor.DownloadDocument, EnumExecutor.DownloadCatalog, EnumExecutor.DownloadMovie);
	}

	private void startMonitor() {
		// The queue monitor is re-added only when local saving is possible.
		if (!AppUtil.canLocalSave()) return;
		MngExec.addTask(EnumExecutor.DownloadQueueMonitor);
	}

	private void deleteDbAll()
			throws Exception {
		delD().clean();
		delD().selectDb(true);
		delD().args().isAll = true;
		delD().execute();
	}

	private void copyAll() throws IOException, AppException {
		String pathFrom = AppUtil.getEnumPath(EnumPath.LocalTop);
		String pathTo = BeanInit.localPath;

		LogD(" [copyAll]  BeanInit.localPath :"+BeanInit.localPath+"<<");
		LogD(" [copyAll]  pathFrom  :"+pathFrom+"<<");
		LogD(" [copyAll]  pathTo    :"+pathTo+"<<");

		if (FileUtil.isExistDir(pathFrom)) {
			LogD(" [copyAll] コピー開始"+" : pathFrom → pathTo"+"<<");

			int cntCopy = FileUtil.copyDir(pathFrom, pathTo);
			if (cntCopy < 0) {
				throw ExceptionUtil.makeApp(EnumError.Copy,"failed to copy locallist dir.");
			}
			LogD(" [copyAll] cntCopy :"+cntCopy+"<<");
			int cntDel = FileUtil.delDir(pathFrom, true);
			LogD(" [copyAll] cntDel  :"+cntDel+"<<");
			if (cntDel < 1) {
				throw ExceptionUtil.makeApp(EnumError.Copy,"failed to delete locallist dir.");
			}
		} else if (pathFrom==null) {
			// nop.
		} else { // dir not exist.
			LogD(" [copyAll] コピーしない"+" <<");
		}
	}

	private void copyProgress() throws AppException {
		String pathFrom = AppUtil.getEnumPath(EnumPath.LocalTop);
		String pathTo = BeanInit.localPath;

		LogD(" [copyProgress]  BeanInit.localPath :"+BeanInit.localPath+"<<");
		LogD(" [copyProgress]  pathFrom  :"+pathFrom+"<<");
		LogD(" [copyProgress]  pathTo    :"+pathTo+"<<");

		// There are three cases: an existing directory is copied and then deleted, a null path
		// does nothing, and a path with no directory is only logged.
		if (FileUtil.isExistDir(pathFrom)) {
			// The source directory is deleted as soon as runTask returns.
			MngExec.runTask(EnumExecutor.CopyDir, pathFrom, pathTo);
			LogD(" [copyProgress]  FileUtil.delDir :"+pathFrom+"<<");
			int cntDel = FileUtil.delDir(pathFrom, true);
			LogD(" [copyProgress] cntDel  :"+cntDel+"<<");
			// For example, cntDel 0 throws an AppException of type Copy. That reaches inException,
			// which clears localPath and localPref without saving localPref.
			if (cntDel < 1) {
				throw ExceptionUtil.makeApp(EnumError.Copy,"failed to delete locallist dir.");
			}
		} else if (pathFrom==null) {
			// nop.
		} else { // dir not exist.
			LogD(" [copyProgress] コピーしない"+" <<");
		}
	}

}
