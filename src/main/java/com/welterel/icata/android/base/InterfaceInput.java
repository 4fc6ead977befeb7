package com.welterel.icata.android.base;

import java.io.InputStream;

/**
 * <p>タイトル: InterfaceInput</p>
 * <p>説明　　: サービスコンテンツのダウンロード処理</p>
 */
public interface InterfaceInput {
	/**
	 * <p>説明　　: サービスコンテンツのダウンロード時の<br>
	 *            : 入力ストリームの読み込み処理<br>
	 *            : インタフェースメソッド</p>
	 * @param input          .. サービスコンテンツの
	 *                       : 入力ストリーム
	 * @param fileName       .. サービスコンテンツファイル名
	 * @param isSync         .. 読み込み中断の有無
	 * @return long          .. 読み込みバイト数
	 * @throws Exception     .. 読み込みエラー時の
	 *                       : 各種例外
	 */
	long onRead(InputStream input, String fileName, boolean isSync) throws Exception;
}
