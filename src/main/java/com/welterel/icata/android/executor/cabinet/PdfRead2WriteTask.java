/*
 * Copies a PDF into one fixed working path and records the result on a document bean. The source
 * is either the bean's content URI, read through the content resolver, or its file path.
 * inBackground deletes any earlier copy, copies the file and rejects files of 500 MiB or more. It
 * then checks storage and fills in the bean's path, size, version and type. The _version field
 * doubles as a status: -1.0 means too large and -3.0 means an exception. On an exception or a
 * cancel the partial copy is deleted.
 */
package com.welterel.icata.android.executor.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.PdfUtil;
import com.welterel.icata.android.util.app.AppUtil;

public class PdfRead2WriteTask extends TaskBase<CabinetBean.Document> {
	/**
	 * 500 * 1024 * 1024 = 524,288,000 bytes. This is evaluated in int arithmetic, which stays
	 * below 2,147,483,647 and so does not overflow before widening to long.
	 */
	private static final long MAX_PDF_FILESIZE = 500 * 1024 * 1024;
	private final CabinetBean.Document data;
	private final String password;
	private final String path_pdf;
	
	public PdfRead2WriteTask(CabinetBean.Document doc, String pwd) {
		this.data = doc;
		this.password = pwd;
		// The target path is fixed at construction from BeanCabinet.getId(), so it uses the
		// cabinet id current at that moment.
		this.path_pdf = AppUtil.getEnumPath(EnumPath.FilesDocumentUp, BeanCabinet.getId());
	}
	/*****************************************************************************************************
	 *	関数      :inBefore
	 *	機能      :タスク実行前に呼び出し
	 *****************************************************************************************************/
	@Override
	final protected void inBefore() {
		LogD(" [inBefore] ----------(START)---------<<<");
		LogD("  path_pdf      :"+path_pdf+"<<");
		LogD("   ... size     :"+FileUtil.getSize(path_pdf)+"<<");
		BeanUtil.print(data);
	}
	/*****************************************************************************************************
	 *	関数      :inAfter
	 *	機能      :タスクを実行後に呼び出し
	 *****************************************************************************************************/
	@Override
	protected void inAfter() throws Exception {
		LogD(" [inAfter] ----------(START)---------<<<");
		LogD("  data.id         :"+data.id+"<<");
		LogD("  data._pdf       :"+data._pdf+"<<");
		LogD("   ... size       :"+FileUtil.getSize(data._pdf)+"<<");
		LogD("  data.filesize   :"+data.filesize+"<<");
		LogD("  data._version   :"+data._version+"<<");
		LogD("  data.type       :"+data.type+"<<");
		LogD(" [inAfter] ----------(END)---------<<<");
	}

	@Override
	protected void inBackground() throws Exception {
		LogD(" [PdfRead2WriteTask] ----------(開始)---------<<<");
		if(null==data){
			return;
		}
		// Removes any copy left by an earlier run, so the size checks and the version read below
		// see only this run's file.
		FileUtil.delFile(path_pdf);
		// Resets the status, so an earlier run's -1.0 or -3.0 cannot carry over.
		data._version = 0;
		if(null!=data._uri){
			// A URI source has no size known up front, so it is copied first and measured
			// afterwards at the check below.
			FileUtil.copyFile(
				MngApp.getContentResolver().openInputStream(data._uri),
				path_pdf
			);
		}else{
			// -1.0 : file too large
			if(FileUtil.getSize(data._pdf)>=MAX_PDF_FILESIZE){
				data._version = -1.0;
				// The -1.0 status is left on the bean for whoever reads it after the task stops.
				stop();
				return ;
			}
			LogD(" [PdfRead2WriteTask] getDecryptedDoc("+data._pdf+", "+"****"+")<<<");
			FileUtil.copyFile(
				data._pdf,
				path_pdf
			);
		}
		// Measures the copy itself, which covers the URI branch and any file that grew after the
		// first check.
		if(FileUtil.getSize(path_pdf)>=MAX_PDF_FILESIZE){
			data._version = -1.0;
			stop();
			return ;
		}
		checkAvailableSpace();
		data._pdf = path_pdf;
		data.filesize = FileUtil.getSize(path_pdf);
		// The version is read from the working copy, not from the source.
		data._version = PdfUtil.getVersion(path_pdf);
		data.type = "PDF";
		LogD(" [PdfRead2WriteTask] data._version :"+data._version+"<<");
		// A result of 0.0 is stored as 1.0, so a run that gets this far never leaves the bean at
		// 0.
		if(data._version==0.0){
			data._version = 1.0;
		}
		//log
		if(data._version==1.0){
			// For version 1.0 the log entry gets an empty string; any other version is logged with
			// its value.
			BeanLog.add(EnumLog.LaunchWithFile,data.origname,data.filesize,data.type,"");
		}else{
			BeanLog.add(EnumLog.LaunchWithFile,data.origname,data.filesize,data.type,data._version);
		}
		LogD(" [PdfRead2WriteTask] ----------(終了)---------<<<");
	}

	@Override
	protected void inException(Exception e) {
		LogD("-------[inException]--(START:"+FileUtil.getSize(path_pdf)+")-----");
		e.printStackTrace();
		// Deletes the partial copy so no half-written file remains at the working path.
		FileUtil.delFile(path_pdf);
		// -3.0 : error while processing
		data._version = -3.0;
		LogD("-------[inException]--(END:"+FileUtil.getSize(path_pdf)+")-----");
	}

	@Override
	protected void inCancel() throws Exception {
		LogD("-------[inCancel]--(START:"+FileUtil.getSize(path_pdf)+")-----");
		// The copy is deleted on cancel, but _version is left as it was.
		FileUtil.delFile(path_pdf);
		LogD("-------[inCancel]--(END:"+FileUtil.getSize(path_pdf)+")-----");
	}

	private void checkAvailableSpace() throws Exception{
		LogD("-------[checkAvailableSpace]--(START)-----");
		// Clears the search object first so that arguments from an earlier use do not leak into
		// this one.
		srhDSS().clean();
		srhDSS().selectDb(false);
		srhDSS().args().checkRatio = true;
		srhDSS().args().checkPrefSize = true;
		srhDSS().execute();
		LogD("-------[checkAvailableSpace]--(END)-----");
	}
}
