/*
 * Requests the extended content information of a catalog by extending
 * AbstractGetCatalogviewExcontent. The nested Arg adds an access token and a catalogid. The
 * request URL is filled in beginExecute from the inherited volumeid and the catalogid, and
 * checkParameters verifies both added fields. checkedExecute sends the token in the header.
 * errRetry turns a 403 into a token refresh and defers every other error to the parent.
 */
package com.welterel.icata.android.xml.cabinet;

import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.util.app.OpUtil;
import com.welterel.icata.android.xml.common.AbstractGetCatalogviewExcontent;

/**
 * 拡張コンテンツ情報
 */
public class GetCatalogviewExcontentXml extends AbstractGetCatalogviewExcontent<GetCatalogviewExcontentXml.Arg> {
	/**
	 * 引数
	 */
	public static class Arg extends AbstractGetCatalogviewExcontent.Arg {
		/**
		 * アクセストークン
		 */
		public String accessToken = null;

		/**
		 * 資料ID
		 */
		public String catalogid = null;
	}
	
	//--------------------------------------------------------------
	// LifeCycle
	//--------------------------------------------------------------
	
	///////////////////////////////////////////////////////
	
	/**
	 * コンストラクタ
	 */
	protected GetCatalogviewExcontentXml(){
		// Passes the nested Arg class, which matches the generic parameter, so args() has the
		// added accessToken and catalogid fields.
		super(Arg.class);
	}
	
	//--------------------------------------------------------------
	// Override
	//--------------------------------------------------------------
	
	///////////////////////////////////////////////////////
	
    @Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// volumeid comes from the parent Arg; catalogid is this class's own field. Together they
		// fill the GetCatalogviewExcontentC URL.
		this.args().url = EnumURL.GetCatalogviewExcontentC.args(this.args().volumeid, this.args().catalogid);
	}
	
	///////////////////////////////////////////////////////
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		// Each added field is checked with its own message naming the value that is not set.
		assertNoLength("accessToken is not set", this.args().accessToken);
		assertNoLength("catalogid is not set", this.args().catalogid);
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
				// The refreshed token is stored where checkedExecute reads it. Returning false
				// when refreshToken yields null stops the retry, and errcount plays no part on
				// this path.
				this.args().accessToken = OpUtil.refreshToken(this);
				return this.args().accessToken != null;
			}
		}
		// Non-403 errors and exceptions that are not AppException fall through to the parent's
		// retry rule.
		return super.errRetry(err, errcount);
	}
}
