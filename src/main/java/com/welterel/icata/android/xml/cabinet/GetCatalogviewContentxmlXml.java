/*
 * Requests the content XML information of a catalog by extending AbstractGetCatalogviewContentxml.
 * The nested Arg adds an access token and a catalogid. beginExecute fills the URL from the
 * inherited volumeid and that catalogid. checkParameters requires both new fields, and
 * checkedExecute sends the token as a header. On a 403 response, errRetry refreshes the token
 * through OpUtil and stores it, so the stored value is the one used for any retry.
 */
package com.welterel.icata.android.xml.cabinet;

import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.util.app.OpUtil;
import com.welterel.icata.android.xml.common.AbstractGetCatalogviewContentxml;

/**
 * コンテンツXML情報
 */
public class GetCatalogviewContentxmlXml extends AbstractGetCatalogviewContentxml<GetCatalogviewContentxmlXml.Arg> {
	/**
	 * 引数
	 */
	public static class Arg extends AbstractGetCatalogviewContentxml.Arg {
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
	protected GetCatalogviewContentxmlXml(){
		// Passes the nested Arg class, which matches the generic parameter, so args() includes
		// accessToken and catalogid.
		super(Arg.class);
	}
	
	//--------------------------------------------------------------
	// Override
	//--------------------------------------------------------------
	
	///////////////////////////////////////////////////////
	
    @Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// The URL is built from the inherited volumeid and the catalogid declared in this Arg.
		this.args().url = EnumURL.GetCatalogviewContentxmlC.args(this.args().volumeid, this.args().catalogid);
	}
	
	///////////////////////////////////////////////////////
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		// These checks run after the parent's checks and cover the two fields this Arg adds.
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
				// Only an AppException with code 403 reaches this branch. The result is true
				// exactly when refreshToken returned a non-null token, and errcount is not used
				// here.
				this.args().accessToken = OpUtil.refreshToken(this);
				return this.args().accessToken != null;
			}
		}
		// Every other failure is handed to the parent's retry logic unchanged.
		return super.errRetry(err, errcount);
	}
}
