package com.welterel.icata.android.util;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.welterel.icata.android.def.SysApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * PdfBoxユーティリティ (pdfbox-android)
 */
public class PdfboxUtil {

	/**
	 * PDFの結合・保存
	 * @param pathSave 保存先パス
	 * @param isOverwrite 上書き (false: 保存先があれば何もしない)
	 * @param paths 結合するPDFのパス (この順にページを並べる)
	 * @return 保存した場合 true
	 * @throws IOException 読み込み・保存エラー
	 */
	public static boolean merge2save(final String pathSave, final boolean isOverwrite,
			final String... paths) throws IOException {
		if (!isOverwrite && FileUtil.isExistFile(pathSave)) {
			return false;
		}
		init();
		final PDFMergerUtility merger = new PDFMergerUtility();
		merger.setDestinationFileName(pathSave);
		for (final String path : paths) {
			merger.addSource(path);
		}
		merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
		return true;
	}

	/**
	 * PDFの読み込み・保存
	 * <p>The stream is read as a PDF before anything is written, so data that is not a PDF
	 * leaves no file. The stream is not closed.
	 * @param ins PDFの入力ストリーム
	 * @param pathSave 保存先パス (親ディレクトリは作成済みのこと)
	 * @param isOverwrite 上書き (false: 保存先があれば何もしない)
	 * @return 保存した場合 true
	 * @throws IOException 読み込み・保存エラー
	 */
	public static boolean load2save(final InputStream ins, final String pathSave,
			final boolean isOverwrite) throws IOException {
		if (!isOverwrite && FileUtil.isExistFile(pathSave)) {
			return false;
		}
		init();
		final PDDocument doc = PDDocument.load(ins);
		try {
			doc.save(new File(pathSave));
		}
		finally {
			doc.close();
		}
		return true;
	}

	/**
	 * PdfBoxの初期化 (アセットの読み込み先)
	 */
	private static void init() {
		if (!PDFBoxResourceLoader.isReady()) {
			PDFBoxResourceLoader.init(SysApp.MngApp);
		}
	}
}
