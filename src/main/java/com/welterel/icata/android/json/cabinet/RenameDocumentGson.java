/*
 * Updates a document's name and comment on a cabinet with a POST that carries cabinetid, id, name
 * and comment, plus the access-token header. checkParameters requires the token, the cabinet id,
 * the document id and the name. In errRetry, a 403 AppException refreshes the token into the
 * shared Arg and asks for a retry when a token came back, while other errors use the base rule.
 * The result type is CabinetBean.
 */
package com.welterel.icata.android.json.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractJson2Bean;
import com.welterel.icata.android.operation.http.AbstractPostParamsHttp;
import com.welterel.icata.android.operation.http.InterfaceHttp;
import com.welterel.icata.android.util.app.OpUtil;

/**
 * 摘要      : ドキュメントのメタデータを更新する<br/>
 * リクエストメソッド:POST<br/>
 * リクエストパラメータ属性は以下の通り<br/>
 */
public class RenameDocumentGson
		extends AbstractJson2Bean<RenameDocumentGson.Arg, CabinetBean> {
	protected RenameDocumentGson() {
		super(Arg.class, CabinetBean.class);
	}

	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		args().method = InterfaceHttp.Method.POST;
		args().url = EnumURL.RenameDocument.args();
		setHeader(args().accessToken);
		addParams("cabinetid", args().cabinetid);
		addParams("id", args().id);
		addParams("name", args().name);
		// comment is not validated and defaults to null, so it is passed exactly as the caller set
		// it.
		addParams("comment", args().comment);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken is not set", args().accessToken);
		assertNoLength("cabinetid is not set", args().cabinetid);
		assertNoLength("id is not set", args().id);
		assertNoLength("name is not set", args().name);
	}

	@Override
	protected boolean errRetry(Exception e, int retryCount)
			throws Exception {
		// Only a 403 AppException takes the refresh path; anything else is decided by the base
		// class.
		if (e instanceof AppException //
				&& ((AppException) e).getCode() == 403) {
			// リフレッシュトークンを実行し、アクセストークンの更新
			args().accessToken = OpUtil.refreshToken(this);
			// A null refresh result returns false, so this branch requests no retry.
			return args().accessToken != null;
		} else {
			return super.errRetry(e, retryCount);
		}
	}

	//////////////////////////////////////
	// 引数定義クラス、結果データ保持クラス

	/** ドキュメント更新の引数 */
	public static class Arg extends AbstractPostParamsHttp.Arg {
		/** アクセストークン */
		public String accessToken = null;
		/** キャビネットID */
		public String cabinetid = null;
		/** ドキュメントID */
		public String id = null;
		/** ドキュメント名 */
		public String name = null;
		/** コメント */
		public String comment = null;
	}

}
