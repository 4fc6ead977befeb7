/*
 * Prints an existing PDF file by copying its bytes unchanged into the output the Android print
 * framework supplies. The file path and document name are fixed at construction. onLayout reports
 * a document-type info named after the given name. onWrite streams the file at the path in
 * fixed-size chunks, then reports all pages as written, whatever ranges were requested. Both
 * callbacks check the cancellation signal first and report cancellation instead of doing the work.
 */
package com.welterel.icata.android.activity.print;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.FileUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * PDF印刷用アダプタ
 */
public class PdfPrintAdapter extends PrintDocumentAdapter implements InterfaceApp {

	/**
	 * Chunk size for the copy loop; a 2500-byte file is read as 1024, 1024 and 452 bytes.
	 */
	private static final int DEF_BUFF_SIZE = 1024;
	private final String path;
	private final String name;

	public PdfPrintAdapter(String path, String name) {
		this.path = path;
		this.name = name;
	}

	@Override
	public void onStart() {
		LogD("-------- onStart() -------------<<");
	}

	@Override
	public void onFinish() {
		LogD("-------- onFinish() -------------<<");
	}

	@Override
	public void onLayout(PrintAttributes oldAttributes,
	                     PrintAttributes newAttributes,
	                     CancellationSignal cancellationSignal,
	                     LayoutResultCallback callback,
	                     Bundle metadata) {

		LogD("-------- onLayout() -------------<<");

		// 印刷内容の再作成を行う場合、そのタイミングでキャンセルの可否を判定する。
		// キャンセルされていた場合は、再作成は行わないことを通知する。
		if ( cancellationSignal.isCanceled() ) {
			callback.onLayoutCancelled();
			return;
		}

		// Only the name and content type are given, with no page count; the layout is then
		// reported as changed (true), so the framework asks for a fresh onWrite.
		PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(name)
		.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
		.build();

		LogD(" onLayout  pdi   :" + pdi + "<<");

		// ドキュメント情報の作成が終わったら、完了通知を行う。
		callback.onLayoutFinished(pdi, true);
	}

	@Override
	public void onWrite(PageRange[] ranges,
	                    ParcelFileDescriptor fileDescriptor,
	                    CancellationSignal cancellationSignal,
	                    WriteResultCallback callback) {

		// PDFファイルのコピー
		InputStream  in = null;
		// Both streams are declared outside the try block so the finally block can close whichever
		// of them were opened.
		OutputStream os = null;

		try {
			// 印刷内容の出力前にキャンセルの可否を判定する。
			// キャンセルされた場合は、その時点で出力を終了することを通知する。
			if ( cancellationSignal.isCanceled() ) {
				callback.onWriteCancelled();
				return;
			}

			LogD(" onWrite  PDF name    :" + name + "<<");
			LogD(" onWrite  PDF path    :" + path + "<<");
			LogD(" onWrite  PDF size    :" + FileUtil.getSize(path) + "<<");
			LogD(" onWrite  pages       :" + ranges + "<<");
			// The requested ranges are only logged; they never limit the output, since the whole
			// file is copied and ALL_PAGES is reported.
			if (ranges != null) {
				for (PageRange pageRange : ranges) {
					int start = pageRange.getStart();
					int end   = pageRange.getEnd();
					LogD("  ...  page       :" + pageRange + "(" + start + "→" +end + ")<<");
				}
			}
			LogD(" onWrite  destination :" + fileDescriptor + "<<");
			LogD(" onWrite  getFileDescriptor()  :" + fileDescriptor.getFileDescriptor() + "<<");

			// 出力(のためのコピー)
			in = new FileInputStream(path);
			// Writes straight into the descriptor supplied by the print framework rather than into
			// a file path.
			os = new FileOutputStream(fileDescriptor.getFileDescriptor());

			int byteRead = 0;
			int total = 0;
			byte[] buf = new byte[DEF_BUFF_SIZE];

			// read returns -1 at end of file, so the loop stops on any result that is not
			// positive.
			while ((byteRead = in.read(buf)) > 0) {
				os.write(buf, 0, byteRead);
				total += byteRead;
			}
			// The running total is used only for this log line.
			LogD(" onWrite  sum     :" + total + "<<");

			// PrintManagerへコピーを行った時点でPDFの出力処理は完了したことを通知する。
			callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

		} catch (FileNotFoundException e) {
			// A missing or unreadable source file is reported to the framework as a failure
			// carrying the exception text.
			LogE(" onWrite FileNotFoundException:" + e + "<<<");
			callback.onWriteFailed(e.toString());
		} catch (Exception e) {
			// Any other error, including an IOException during the copy, is reported the same way.
			LogE(" onWrite Exception:" + e + "<<<");
			callback.onWriteFailed(e.toString());
		} finally {
			// Runs on success, failure and the early cancel return; the null checks cover streams
			// that were never opened.
			try {
				if (in != null) in.close();
				if (os != null) os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			LogD(" onWrite  finally   <<");
		}

	}
}
