/*
 * Requests page information for one catalog document by extending the shared
 * AbstractGetCatalogpageInfo request. The nested Arg adds an access token and a document id. The
 * URL comes from the inherited volumeid and that id, and both the token and the id are checked
 * before execution. checkedExecute puts the token in the request header. A 403 response makes
 * errRetry fetch a new token, and it asks for a retry only if one was obtained.
 */
package com.welterel.icata.android.xml.cabinet;

import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.util.app.OpUtil;
import com.welterel.icata.android.xml.common.AbstractGetCatalogpageInfo;

/**
 * ページ情報
 */
public class GetCatalogpageInfoXml extends AbstractGetCatalogpageInfo<GetCatalogpageInfoXml.Arg> {
	/**
	 * 引数
	 */
	public static class Arg extends AbstractGetCatalogpageInfo.Arg {
		/**
		 * アクセストークン
		 */
		public String accessToken = null;

		/**
		 * 資料ID
		 */
		public String id = null;
	}
	
	//--------------------------------------------------------------
	// LifeCycle
	//--------------------------------------------------------------
	
	///////////////////////////////////////////////////////
	
	/**
	 * コンストラクタ
	 */
	protected GetCatalogpageInfoXml(){
		// Passes the nested Arg class, which matches the generic parameter, so args() exposes
		// accessToken and id.
		super(Arg.class);
	}
	
	//--------------------------------------------------------------
	// Override
	//--------------------------------------------------------------
	
	///////////////////////////////////////////////////////
	
    @Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// Combines the parent's volumeid with this Arg's id to fill the GetCatalogpageInfoC URL.
		this.args().url = EnumURL.GetCatalogpageInfoC.args(this.args().volumeid, this.args().id);
	}
	
	///////////////////////////////////////////////////////
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		// The token and id are each checked with a message naming the field, after the parent's
		// own checks.
		assertNoLength("accessToken is not set", this.args().accessToken);
		assertNoLength("id is not set", this.args().id);
	}
	
	///////////////////////////////////////////////////////
	
	@Override
	protected void checkedExecute() throws Exception {
		super.checkedExecute();
		this.setHeader(this.args().accessToken);
	}
	
	///////////////////////////////////////////////////////
	
	@Override
	protected boolean errRetry(Exception err, int errcount) throws Exception {
		if (err instanceof AppException) {
			AppException ae = (AppException)err;
			if (ae.getCode() == 403) {
				// The new token overwrites args().accessToken, the value that setHeader uses. A
				// null refresh result returns false, so no retry follows.
				this.args().accessToken = OpUtil.refreshToken(this);
				return this.args().accessToken != null;
			}
		}
		// Errors other than an AppException with code 403 follow the parent's retry decision,
		// which receives errcount.
		return super.errRetry(err, errcount);
	}
}
