/*
 * Requests a fresh access token by trading in a refresh token, and maps the JSON reply into a
 * UserDataBean. The caller fills only Arg.refresh_token. beginExecute sets POST and the token URL,
 * copies the app's client ID and secret from DefApp into Arg, and passes them to setHeader. It
 * then adds the grant_type and refresh_token form parameters. checkParameters runs assertNoLength
 * on all three strings, and reply keys are bound with Gson's lower-case-with-underscores naming.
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

// アクセストークン取得処理
public class AccesstokenGson extends AbstractJson2Bean<AccesstokenGson.Arg, UserDataBean> {
	
	//==============================================================================================
	//<<Parameter>>
	//==============================================================================================
	//Arg :パラメータ
	public static class Arg extends AbstractPostParamsHttp.Arg {
		public String clientId     = null;
		public String clientSecret = null;
		/**
		 * The refresh token from an earlier token grant; it is sent as given as the refresh_token
		 * form value.
		 */
		public String refresh_token = null;
	}
	//GRANT_TYPEのパラメータ名
	private final static String ACCESSTOKEN_API_GRANT_TYPE_PARAMETER = "grant_type";
	//リフレッシュトークンのパラメータ名
	private final static String ACCESSTOKEN_API_REFRESH_TOKEN_PARAMETER = "refresh_token";
	
	//==============================================================================================
	//<<Initialize>>
	//==============================================================================================
	protected AccesstokenGson() { super(AccesstokenGson.Arg.class, UserDataBean.class); }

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
		args().url = EnumURL.Token.args();
		//BASIC認証ヘッダー情報追加
		args().clientId     = DefApp.thriftClientId();
		args().clientSecret = DefApp.thriftClientSecret();
		// The two credentials were just overwritten from DefApp, so values a caller put in
		// Arg.clientId or Arg.clientSecret are never sent; setHeader gets the DefApp pair for the
		// Basic header.
		setHeader(args().clientId, args().clientSecret);
		//リクエストパラメータ追加
		//grant_type		=>![refresh_token]
		//refresh_token		=>![（アクセストークン取得時に得たリフレッシュトークンを設定）]
		addParams(ACCESSTOKEN_API_GRANT_TYPE_PARAMETER   , "refresh_token"); 
		// grant_type is always the literal "refresh_token", so only a refresh grant is ever
		// requested here.
		addParams(ACCESSTOKEN_API_REFRESH_TOKEN_PARAMETER, args().refresh_token); 
		
		//リクエスト情報をログ出力
		LogD(" beginExecute() args().clientId     :" + args().clientId     + "<<");
		// The secret's value never reaches the log: a non-null secret prints as "****" and a null
		// one prints as null.
		LogD(" beginExecute() args().clientSecret :" + (args().clientSecret != null ? "****" : null) + "<<");
	}
	
	//==============================================================================================
	//<<Support Method>>
	//==============================================================================================
	//入力値のチェック
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		
		// Each required string goes to assertNoLength with a message naming it, so the message
		// shows which value is absent.
		assertNoLength("clientId is not set"    , args().clientId);
		assertNoLength("clientSecret is not set", args().clientSecret);
		assertNoLength("refresh_token is not set", args().refresh_token);
	}
}
