/*
 * Deletes one document from a cabinet and maps the JSON reply into a CabinetBean. The URL is built
 * from the cabinet ID and document ID, and the caller's access token goes to setHeader.
 * checkParameters runs assertNoLength on all three strings. For an AppException with code 403,
 * errRetry fetches a new token through OpUtil.refreshToken before asking for another attempt.
 */
package com.welterel.icata.android.json.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractJson2Bean;
import com.welterel.icata.android.operation.http.AbstractPostParamsHttp;
import com.welterel.icata.android.util.app.OpUtil;

// キャビネット内ドキュメント削除
public class DeleteDocumentGson extends AbstractJson2Bean<DeleteDocumentGson.Arg, CabinetBean> {

	//==============================================================================================
	//<<Parameter>>
	//==============================================================================================
	public static class Arg extends AbstractPostParamsHttp.Arg {
		public String accessToken = null; //アクセストークン
		public String cabinetid   = null; //検索対象のキャビネットID
		public String id          = null; //削除対象のドキュメントID
	}
	
	//==============================================================================================
	//<<Initialize>>
	//==============================================================================================
	protected DeleteDocumentGson() { super(Arg.class, CabinetBean.class); }

	//==============================================================================================
	//<<Override Method>>
	//==============================================================================================
	//オペレーション処理初期化
	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// Both IDs go into the URL through EnumURL.DeleteDocument, cabinet ID first and document
		// ID second.
		args().url = EnumURL.DeleteDocument.args(args().cabinetid, args().id);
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
		assertNoLength("cabinetid is not set", args().cabinetid);
		assertNoLength("id is not set", args().id);
	}
	
	//リトライ処理
	@Override
	protected boolean errRetry(Exception ex, int cnt) throws Exception {
		// Any other exception, or an AppException with another code, gets the base class decision
		// for attempt cnt.
		if (!(ex instanceof AppException) || ((AppException)ex).getCode() != 403)
			return super.errRetry(ex, cnt);
		// 403の場合はアクセストークンを更新して再試行
		args().accessToken = OpUtil.refreshToken(this);
    	// The refreshed token replaces args().accessToken, which beginExecute passes to setHeader.
    	// A null result returns false, so no further attempt is asked for.
    	return args().accessToken != null;
	}
}
