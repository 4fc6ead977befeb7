package com.welterel.icata.android.base;

import java.io.OutputStream;

/**
 * <p>タイトル: InterfaceOutput</p>
 * <p>説明　　: サービスコンテンツのアップロード処理</p>
 */
public interface InterfaceOutput {
	/**
	 * <p>説明　　: サービスコンテンツのアップロード時の<br>
	 *            : 出力ストリームの書き込み処理<br>
	 *            : インタフェースメソッド</p>
	 *
	 * @param output         .. サービスコンテンツの
	 *                       : 出力ストリーム
	 * @return long          .. 書き込みバイト数
	 * @throws Exception     .. 書き込みエラー時の
	 *                       : 各種例外
	 */
	long onWrite(OutputStream output) throws Exception;
}
