package com.welterel.icata.android.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * PDFユーティリティ
 */
public class PdfUtil {

	/** ヘッダ: %PDF-1.7 */
	private static final String PDF_HEADER = "%PDF-";

	/** ヘッダを探す範囲 (先頭1024バイト) */
	private static final int SIZE_HEADER_AREA = 1024;

	/**
	 * PDFバージョンの取得 (ヘッダ %PDF-x.y)
	 * @param path PDFファイルパス
	 * @return バージョン (例 1.7)、ヘッダの番号が読めない場合 0.0
	 * @throws IOException 読み込みエラー、PDFヘッダなし
	 */
	public static double getVersion(final String path) throws IOException {
		final byte[] buff = new byte[SIZE_HEADER_AREA];
		int size = 0;
		final InputStream in = new FileInputStream(path);
		try {
			int len;
			while (size < buff.length && (len = in.read(buff, size, buff.length - size)) > 0) {
				size += len;
			}
		}
		finally {
			in.close();
		}

		// ISO-8859-1 keeps one char per byte, so binary bytes cannot hide the header.
		final String head = new String(buff, 0, size, StandardCharsets.ISO_8859_1);
		final int pos = head.indexOf(PDF_HEADER);
		if (pos < 0) {
			throw new IOException("not a PDF: " + path);
		}

		// The version is the digits and dot after the header, e.g. "1.7" of "%PDF-1.7".
		int end = pos + PDF_HEADER.length();
		while (end < head.length()
				&& (Character.isDigit(head.charAt(end)) || head.charAt(end) == '.')) {
			end++;
		}
		try {
			return Double.parseDouble(head.substring(pos + PDF_HEADER.length(), end));
		}
		catch (NumberFormatException e) {
			return 0.0;
		}
	}
}
