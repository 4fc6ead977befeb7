/*
 * Sends a logout request authorized by the caller's access token and maps the JSON reply into a
 * UserDataBean. beginExecute sets only the logout URL, turns on readError so an error reply body
 * is read as well, and passes the token to setHeader. The request method stays at whatever the
 * base Arg holds. Reply keys use Gson's lower-case-with-underscores naming, so a JSON key
 * access_token binds a Java field accessToken.
 */
package com.welterel.icata.android.json.auth;

import com.google.gson.FieldNamingPolicy;
import com.welterel.icata.android.bean.UserDataBean;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractJson2Bean;
import com.welterel.icata.android.operation.http.AbstractPostParamsHttp;

// ログアウト処理
public class LogoutGson extends AbstractJson2Bean<LogoutGson.Arg, UserDataBean> {
	
	//==============================================================================================
	//<<Parameter>>
	//==============================================================================================
	//Arg :パラメータ
	public static class Arg extends AbstractPostParamsHttp.Arg {
		/**
		 * The token of the session to end; setHeader receives it as is.
		 */
		public String accessToken = null;
	}
	
	//==============================================================================================
	//<<Initialize>>
	//==============================================================================================
	protected LogoutGson() { super(LogoutGson.Arg.class, UserDataBean.class); }
	//==============================================================================================
	//<<Override Method>>
	//==============================================================================================
	@Override
	protected FieldNamingPolicy getFieldNamingPolicy() {
		//FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES(〇〇_△△_▲▲)
		return FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
	}

	//オペレーション処理初期化
	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		args().url = EnumURL.Logout.args();
		// エラーレスポンスも読み込む
		args().readError	 = true;
		setHeader(args().accessToken);	
	}
}
