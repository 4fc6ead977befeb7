/*
 * Fetches the cabinet list with the caller's access token and maps the JSON reply into a
 * CabinetBean.Info. beginExecute sets the cabinet-list URL and passes the token to setHeader.
 * checkParameters runs assertNoLength on the token. On an AppException with code 403, errRetry
 * replaces the token with one from OpUtil.refreshToken and returns true only when that token is
 * non-null.
 */
package com.welterel.icata.android.json.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractJson2Bean;
import com.welterel.icata.android.operation.http.AbstractPostParamsHttp;
import com.welterel.icata.android.util.app.OpUtil;

// キャビネット一覧取得処理
public class GetCabinetGson extends AbstractJson2Bean<GetCabinetGson.Arg, CabinetBean.Info> {
	
	//==============================================================================================
	//<<Parameter>>
	//==============================================================================================
	//Arg :パラメータ
	public static class Arg extends AbstractPostParamsHttp.Arg {
		public String accessToken = null; //アクセストークン
	}

	//==============================================================================================
	//<<Initialize>>
	//==============================================================================================
	protected GetCabinetGson() { super(Arg.class, CabinetBean.Info.class); }
	//==============================================================================================
	//<<Override Method>>
	//==============================================================================================
	//オペレーション処理初期化
	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		args().url = EnumURL.GetCabinet.args();
		setHeader(args().accessToken);	
	}
	
	//==============================================================================================
	//<<Support Method>>
	//==============================================================================================
	//入力値のチェック
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		
		assertNoLength("accessToken is not set", args().accessToken);	
	}
	
	//リトライ処理
	@Override
	protected boolean errRetry(Exception ex, int cnt) throws Exception {
		// Only a 403 AppException takes the token path. Every other failure, including exceptions
		// that are not AppException, uses the base rule for attempt count cnt.
		if (!(ex instanceof AppException) || ((AppException)ex).getCode() != 403)
			return super.errRetry(ex, cnt);
		// 403の場合はアクセストークンを更新して再試行
		args().accessToken = OpUtil.refreshToken(this);
    	// A null token returns false and no further attempt is asked for. A non-null token is kept
    	// in Arg, where beginExecute reads it for setHeader.
    	return args().accessToken != null;
	}
}
