/*
 * Logs a user in with a login ID and password and maps the JSON reply into a UserDataBean.
 * beginExecute sets POST and the login URL, copies the app's client credentials from DefApp into
 * Arg, and hands them to setHeader. It sets readError so an error reply body is read too, then
 * adds loginid and password as form parameters. checkParameters runs assertNoLength on all four
 * strings.
 */
package com.welterel.icata.android.json.auth;

import com.google.gson.FieldNamingPolicy;
import com.welterel.icata.android.bean.UserDataBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractJson2Bean;
import com.welterel.icata.android.operation.http.AbstractPostParamsHttp;
import com.welterel.icata.android.operation.http.InterfaceHttp;

public class LoginGson extends AbstractJson2Bean<LoginGson.Arg, UserDataBean> {

	//==============================================================================================
	//<<Parameter>>
	//==============================================================================================
	//Arg :パラメータ
	public static class Arg extends AbstractPostParamsHttp.Arg {
		public String clientId     = null;
		public String clientSecret = null;
		public String loginid	   = null;
		public String password	   = null;
	}
	//ログインパスワードのパラメータ名
	private final static String LGOIN_API_PASSWORD_PARAMETER = "password";
	//ログインIDのパラメータ名
	private final static String LOGIN_API_LOGIN_ID_PARAMETER = "loginid";
	
	//==============================================================================================
	//<<Initialize>>
	//==============================================================================================
	protected LoginGson() { super(LoginGson.Arg.class, UserDataBean.class); }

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
		args().method = InterfaceHttp.Method.POST;
		args().url = EnumURL.Login.args();
		
		//BASIC認証ヘッダー情報追加
		args().clientId     = DefApp.thriftClientId();
		args().clientSecret = DefApp.thriftClientSecret();
		// エラーレスポンスも読み込む
		args().readError	 = true;
		// clientId and clientSecret were just replaced from DefApp, so any values a caller set in
		// Arg are ignored; setHeader receives the DefApp pair.
		setHeader(args().clientId, args().clientSecret);
		
		//リクエストパラメータ追加
		addParams(LOGIN_API_LOGIN_ID_PARAMETER, args().loginid); 
		// The form keys come from the constants "loginid" and "password"; the password is added as
		// given and is left out of the log lines below.
		addParams(LGOIN_API_PASSWORD_PARAMETER, args().password); 
		
		//リクエスト情報をログ出力
		LogD(" beginExecute() args().clientId     :" + args().clientId     + "<<");
		// Only whether a secret exists is logged, as "****"; its value is never printed.
		LogD(" beginExecute() args().clientSecret :" + (args().clientSecret != null ? "****" : null) + "<<");
	}
	
	//==============================================================================================
	//<<Support Method>>
	//==============================================================================================
	//入力値のチェック
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		
		// assertNoLength gets each field in turn, with a message naming that field.
		assertNoLength("clientId is not set"    , args().clientId);
		assertNoLength("clientSecret is not set", args().clientSecret);
		assertNoLength("loginid is not set", args().loginid);
		assertNoLength("password is not set", args().password);
	}
}
