package com.welterel.icata.android.base;

import java.net.HttpURLConnection;

/**
 * <p>タイトル: InterfaceResponse</p>
 * <p>説明　　: ネットワーク通信時の応答処理</p>
 */
public interface InterfaceResponse {
	/**
	 * <p>説明　　: ネットワーク通信時の応答処理<br>
	 *            : インタフェースメソッド</p>
	 *
	 * @param connection     .. HttpURLConnection
	 * @param isGuiShow      .. ユーザへのGUI表示可否
	 * @return boolean       .. 処理結果
	 *
	 * @throws Exception     .. 通信エラー時の
	 *                       : 各種例外
	 */
	boolean onResponse(HttpURLConnection connection, boolean isGuiShow) throws Exception;

}
