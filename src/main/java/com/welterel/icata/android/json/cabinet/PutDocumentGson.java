/*
 * Registers a document on a cabinet by POSTing its metadata. checkParameters rejects missing or
 * unset fields, and beginExecute turns each Arg field into a form parameter and sets the
 * access-token header. errRetry handles a 403 by refreshing the token. The refreshed token is
 * written back into the shared Arg, and beginExecute reads the header from there. The constructor
 * gives the base class Arg as the argument type and CabinetBean.Upload as the result type.
 */
package com.welterel.icata.android.json.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractJson2Bean;
import com.welterel.icata.android.operation.http.AbstractPostParamsHttp;
import com.welterel.icata.android.operation.http.InterfaceHttp;
import com.welterel.icata.android.util.app.OpUtil;

/**
 * 摘要        : ドキュメントを登録。<br/>
 * リクエストメソッド:POST<br/>
 * リクエストパラメータ属性は以下の通り<br/>
 */
public class PutDocumentGson
		extends AbstractJson2Bean<PutDocumentGson.Arg, CabinetBean.Upload> {
	protected PutDocumentGson() {
		super(Arg.class, CabinetBean.Upload.class);
	}

	@Override
	protected void beginExecute() throws AppException,
			AppSystemException {
		super.beginExecute();
		args().method = InterfaceHttp.Method.POST;
		args().url = EnumURL.PutDocument.args();
		addParams("cabinetid", args().cabinetid);
		addParams("name", args().name);
		addParams("comment", args().comment);
		addParams("origname", args().origname);
		addParams("type", args().type);
		// filesize is a long, so it is sent as decimal text; for example, 2048 becomes "2048".
		addParams("filesize", Long.toString(args().filesize));
		addParams("md5", args().md5);
		// color and display are dereferenced here through param(), and checkParameters requires
		// both of them to be non-null.
		addParams("colormodel", args().color.param());
		addParams("pagedisplay", args().display.param());
		setHeader(args().accessToken);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken is not set", args().accessToken);
		assertNoLength("cabinetid is not set", args().cabinetid);
		assertNoLength("name is not set", args().name);
		// Only null is rejected here. comment defaults to an empty string, so a comment the caller
		// never set still passes.
		assertNullOne("comment is null !!", args().comment);
		assertNoLength("origname is not set", args().origname);
		assertNoLength("type is not set", args().type);
		// Both zero and negative sizes satisfy filesize < 1, which is the condition the message
		// names.
		assertTrue("filesize is zero !!", args().filesize < 1);
		assertNoLength("md5 is not set", args().md5);
		assertNullOne("color space is null !!", args().color);
		assertNullOne("pagedisplay space is null !!", args().display);
	}


	@Override
	protected boolean errRetry(Exception e, int retryCount)
			throws Exception {
		// Only an AppException with code 403 triggers a token refresh. Every other error goes to
		// the base retry rule, including a 403 that arrives as another exception type.
		if (e instanceof AppException //
				&& ((AppException) e).getCode() == 403) {
			// リフレッシュトークンを実行し、アクセストークンの更新
			args().accessToken = OpUtil.refreshToken(this);
			// A retry is requested only when a new token came back; a null refresh result returns
			// false.
			return args().accessToken != null;
		} else {
			return super.errRetry(e, retryCount);
		}
	}


	//////////////////////////////////////
	// 引数定義クラス、結果データ保持クラス

	/** ドキュメント登録の引数 */
	public static class Arg
			extends AbstractPostParamsHttp.Arg {
		/** アクセストークン */
		public String accessToken = null;
		/** キャビネットID */
		public String cabinetid = null;
		/** ドキュメント名 */
		public String name = null;
		/** コメント */
		public String comment = "";
		/** オリジナルファイル名 */
		public String origname = null;
		/** ファイルタイプ */
		public String type = "PDF";
		/** ファイルサイズ */
		public long filesize = 0;
		/** md5sum */
		public String md5 = null;
		/** 色空間 */
		public DefCabinet.Color color = DefCabinet.Color.RGB;
		/** ドキュメント表示形式 */
		public DefCabinet.Display display = DefCabinet.Display.PDF;
	}
}
