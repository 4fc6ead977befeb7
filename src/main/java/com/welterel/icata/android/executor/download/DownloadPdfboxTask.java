/*
 * Fetches the print PDFs of a group's one or two pages and, for a two-page group, merges them into
 * one file. The constructor fixes the paths: files[0] and files[1] hold each present page's file.
 * files[2] holds the final file, which is the lone page's own path or, when both pages exist, a
 * separate group path. inRun downloads the missing page files through downloadPdf, then merges
 * them into files[2] unless that file already exists.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.base.AbstractInputEx;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.PdfboxUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.util.app.OpUtil;

import java.io.InputStream;

/**
 * ページ印刷情報をリクエストする
 */

public class DownloadPdfboxTask extends CommandBase {

	private final Beans.Group bean;
	private final String[] files = {null, null, null};

	public DownloadPdfboxTask(Beans.Group bean) {
		this.bean = bean;
		LogD("  bean : " + bean + "<<<");
		LogD("  bean.pages.length : " + bean.pages.length + "<<<");
		BeanUtil.print(bean);
		for(int i=0; i<bean.pages.length; i+=1) {
			Beans.Page page = bean.pages[i];
			if(page != null) {
				files[i] = AppUtil.getEnumPath(EnumPath.PagePrintPid,
					bean.serviceid, bean.volumeid, bean.catalogid, page.pid);
				// With a single page, files[2] stays that page's path: if only pages[1] is
				// present, files[2] equals files[1], so the existence check after downloading ends
				// the run without a merge.
				files[2] = files[i];
				LogD("  files[" + i + "] : " + files[i] + "<<<");
			}
		}
		if(files[0] != null && files[1] != null) {
			files[2] = AppUtil.getEnumPath(EnumPath.PagePrintGid,
				bean.serviceid, bean.volumeid, bean.catalogid, bean.gid);
		}
	}

	@Override
	protected void inRun() throws Exception {
		LogD(" [DownloadPdfboxTask] ----------(開始)---------<<<");
		LogD("  files[] : " + files[0] + ", " + files[1] + ", " + files[2] + "<<");
		if(FileUtil.isExistFilesNullSafe(files)) {
			return;
		}
		//----------(2ページ情報のダウンロード処理)
		downloadPdf( OpUtil.fileid2url(this, bean) );
		//---------- 2ページファイルが存在したら処理終了
		if(FileUtil.isExistFile(files[2])) {
			return;
		}
		// Reached only when files[2] is still missing after the downloads, which for a two-page
		// group means the merged file has not been made yet; page 0 and page 1 are joined into it.
		if(StringUtil.hasLength(files)) {
			PdfboxUtil.merge2save(files[2], true, files[0], files[1]);
		}
		for(String file : files) {
			LogD(" file_ " +" (" + FileUtil.isExistFile(file) + ")："
				+ file + "<<<");
		}
		LogD(" [DownloadPdfboxTask] ----------(終了)---------<<<");
	}

	private void downloadPdf(String[] urls) throws Exception {
		//---------- 正面と裏面のダウンロード(有り得たら)
		for(int i=0; i<2; i+=1) {
			// Must be final because the anonymous reader below captures it, so each slot's stream
			// is saved into its own files[num].
			final int num = (bean.now + i) % 2;
			if(bean.pages[num] != null && !FileUtil.isExistFile(files[num])) {
				FileUtil.makeFileDirs(files[num]);
				httpGS().clean();
				httpGS().args().oauthid = bean.serviceid;
				httpGS().args().url = urls[num];
				httpGS().args().coTimeout = 6000;
				httpGS().args().soTimeout = 60000;
				httpGS().args().retryTimeout = 0;
				// No file argument is set on this request; instead this listener receives the
				// response stream and saves it as a PDF into the page's file through
				// PdfboxUtil.load2save.
				httpGS().args().listenerInput = new AbstractInputEx() {
					@Override
					public long onReadEx(InputStream ins, String oauthid, boolean isTwo)
						throws Exception {
							//----------(１ページ情報のセーブ処理)
							PdfboxUtil.load2save(ins, files[num], true);
							return 0;
						}
					};
				httpGS().execute();
				LogD(" downloadPdf(" + num + ") :" + bean.pages[num].pid
					+ "：" + FileUtil.isExistFile(files[num]) + "<<");
				MngMsg.sendArgs(EnumMsg.DownloadPdfFile, bean.gid, num);
			}
		}
	}

}
