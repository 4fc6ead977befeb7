/*
 * Lists the app's error kinds, each carrying a status flag, title and message string resource ids,
 * and optional literal title and message strings. getTitle and getMsg prefer the literal string
 * and otherwise fall back to the resource through getString, which gives null for id 0.
 * valueOfTitle maps a title string back to a constant by its literal title. isDebug and isRelease
 * split the constants on the status flag.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.R;

//--------------------------------------------------------------------------------------------------------------------------------------
//エラー種別enum
//--------------------------------------------------------------------------------------------------------------------------------------
public enum EnumError {
	//--------------------------------------------------------------------------------------------------------------------------------------
	//重要エラー
	//--------------------------------------------------------------------------------------------------------------------------------------
	Unknown				(1, R.string.error_unknown,						R.string.error_fatal_desc, 						"Error",				"Unknown Error!!"),
	/**
	 * status decides isDebug, not the section heading. System, Runtime and Other carry 0, so
	 * isRelease() is true for them, while Unknown carries 1.
	 */
	System				(0, 0,											0,												"Error",				"System Error!!"),
	Runtime				(0, 0,											0,												"Error",				"Runtime Error!!"),
	Other				(0, 0,											0,												"Error",				"Other Error!!"),
	Message				(1, 0,											0,												"デバッグエラー",			"不明なメッセージ受信エラー"),
	ExecBackground		(1, 0,											0,												"デバッグエラー",			"バックグラウンド処理実行中です"),
	ExecAdd				(1, 0,											0,												"デバッグエラー",			"タスク追加エラー発生"),
	Convert				(1, 0,											0,												"デバッグエラー",			"型変換エラー"),
	IO					(1, 0,											0,												"Error",				"I/O Error!!"),
	Crypt				(1, 0,											0,												"Error",				"Crypt Error!!"),
	IllegalArgument		(1, 0,											0,												"Error",				"IllegalArgument Error!!"),
	Copy				(1, 0,											0,												"Error",				"Copy Error!!"),
	
	//--------------------------------------------------------------------------------------------------------------------------------------
	//重要エラー(リリースバージョン)
	//--------------------------------------------------------------------------------------------------------------------------------------
	SafeBreak			(0, R.string.error_safebreak,					R.string.error_safebreak_comment,				null,					null),
	Migration			(0, R.string.error_migration,					R.string.error_migration_comment, 				null,					null),
	NotEnoughFreeSpace	(0, R.string.error_not_enough_free_space,		R.string.error_not_enough_free_space_desc,		null,					null),
	MoveFreeSpace		(0, R.string.error_not_enough_free_space,		R.string.error_move_not_enough_free_space_desc,	null,					null),
	
	//--------------------------------------------------------------------------------------------------------------------------------------
	//一般エラー(リリースバージョン)
	//--------------------------------------------------------------------------------------------------------------------------------------
	Network				(0, R.string.error_network, 					R.string.error_unconnected_desc, 				null, 					null),
	/**
	 * msg is 0, so getMsg returns null for LoginExpired.
	 */
	LoginExpired		(0, R.string.error_login_expired,				0,												null,					null),
	Limit				(0, R.string.error_limit, 						R.string.error_limit_desc,						null,					null),
	Account				(0, R.string.error_account, 					R.string.error_account_desc,					null,					null),
	Unconnected			(0, R.string.error_network, 					R.string.error_unconnected_desc, 				null,					null),
	BadRequest			(0, R.string.error_network, 					R.string.error_unconnected_server,				null, 					null),
	Unauthorized		(0, R.string.error_server, 						R.string.error_unconnected_server,				null,					null),
	Forbidden			(0, R.string.error_server, 						R.string.error_unconnected_server,				null, 					null),
	NotFound			(0, R.string.error_not_found, 					R.string.error_not_found_desc,					null, 					null),
	ProxyAuth			(0, R.string.error_proxy, 						R.string.error_proxy_desc,						null, 					null),
	Server				(0, R.string.error_server, 						R.string.error_unconnected_server,				null,					null),
	ServerMaintenance	(0, R.string.error_server_maintenance, 			R.string.error_unconnected_server,				null,					null),
	Timeout				(0, R.string.error_server, 						R.string.error_unconnected_server, 				null, 					null),
	OAuth_Unconnected	(0, R.string.error_server, 						R.string.error_oauth_unconnected, 				"", 					null),
	/**
	 * The OAuth entries keep a code string in the literal title slot. So
	 * valueOfTitle("invalid_request") finds OAuth_400, and getTitle returns that code rather than
	 * the R.string.error_server text.
	 */
	OAuth_400			(0, R.string.error_server, 						R.string.error_oauth_user_not_found, 			"invalid_request", 		null),
	OAuth_401			(0, R.string.error_server, 						R.string.error_oauth_user_not_found, 			"invalid_client", 		null),
	OAuth_401_non		(0, R.string.error_server, 						R.string.error_oauth_user_not_found, 			"invalid_credentials", 	null),
	OAuth_403			(0, R.string.error_server, 						R.string.error_oauth_unauthorized_client,		"unauthorized_client", 	null),
	OAuth_403_non		(0, R.string.error_server, 						R.string.error_oauth_non_active, 				"non_active", 			null),
	OAuth_503			(0, R.string.error_server, 						R.string.error_oauth_server_maintenance, 		"", 					null),
	BadParameters		(0, R.string.error_internal, 					R.string.error_webapi_400, 						null, 					null),
	AppFinish			(0, R.string.finish_app, 						R.string.finish_app_message, 					null, 					null),	//アプリ終了
	CheckParameters		(0, R.string.error_unknown, 					R.string.error_webapi_400,						null,					null),

	
	
	;

	/**スタティックメソッド*/
	public static EnumError valueOfTitle(String title) {
		// A null title, or one that matches no literal title, falls back to Unknown, so this
		// method never returns null.
		if (title == null) {
			return EnumError.Unknown;
		}
		// The first match in declaration order wins, and many constants share a title: "Error"
		// gives Unknown and "デバッグエラー" gives Message. Constants whose literal title is null can
		// never be returned by a match.
		for (EnumError e : values()) {
			if(title.equals(e.titleStr)) {
				return e;
			}
		}
		return EnumError.Unknown;
	}

	/**config*/
	private int status;
	/**
	 * String resource ids; 0 means none, and getString turns 0 into null.
	 */
	private int title;
	private int msg;
	/**
	 * Literal overrides; when they are non-null, getTitle and getMsg use them instead of the
	 * resource ids.
	 */
	private String titleStr;
	private String msgStr;
	

	/**コンストラクタ*/
	private EnumError(int status, int title, int msg, String title2, String msg2) {
		this.status = status;
		this.title = title;
		this.msg = msg;
		this.titleStr = title2;
		this.msgStr = msg2;
	}

	/**呼び出し系*/
	public String getTitle() {
		// Example: Unknown has both a literal and a resource title, and this returns the literal
		// "Error".
		if (this.titleStr != null) {
			return this.titleStr;
		}
		return getString(this.title);
	}
	public String getMsg() {
		if (this.msgStr != null) {
			return this.msgStr;
		}
		return getString(this.msg);
	}
	public int getStatus() {
		return this.status;
	}
	public boolean isDebug() {
		// isDebug and isRelease are exact complements, both read from status alone.
		return (this.status != 0) ? true : false;
	}
	public boolean isRelease() {
		return (this.status == 0) ? true : false;
	}
	
	//文字列リソースの取得（0の場合null）
	String getString(int stringtID) {
		// This guard keeps id 0 out of the resource lookup, so entries without a resource give
		// null.
		if (stringtID == 0) {
			return null;
		}
		return SysApp.MngApp.getString(stringtID);
	}

}
