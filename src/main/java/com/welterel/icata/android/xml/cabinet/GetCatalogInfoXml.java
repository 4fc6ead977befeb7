/*
 * Requests the detail information of one catalog document by specialising the shared
 * AbstractGetCatalogInfo request. The nested Arg adds an access token and a document id to the
 * inherited fields. beginExecute builds the request URL from the inherited volumeid and the id,
 * checkParameters checks the token and id, and checkedExecute sends the token as a header. When
 * the server answers 403, errRetry replaces the token with a refreshed one.
 */
package com.welterel.icata.android.xml.cabinet;

import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.util.app.OpUtil;
import com.welterel.icata.android.xml.common.AbstractGetCatalogInfo;

/**
 * 資料詳細（個別）情報
 */
public class GetCatalogInfoXml extends AbstractGetCatalogInfo<GetCatalogInfoXml.Arg> {
	/**
	 * 引数
	 */
	public static class Arg extends AbstractGetCatalogInfo.Arg {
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
	protected GetCatalogInfoXml(){
		// Passes the nested Arg class, which matches the generic parameter, so args() gives the
		// type that carries accessToken and id.
		super(Arg.class);
	}
	
	//--------------------------------------------------------------
	// Override
	//--------------------------------------------------------------
	
	///////////////////////////////////////////////////////
	
    @Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// volumeid is inherited from the parent Arg, while id is this class's own field; both go
		// into the GetCatalogInfoC URL.
		this.args().url = EnumURL.GetCatalogInfoC.args(this.args().volumeid, this.args().id);
	}
	
	///////////////////////////////////////////////////////
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		// Each required value is passed to assertNoLength with a message that names the field.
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
				// The refreshed token is written back into args, the same field checkedExecute
				// sends as a header. A retry is requested only when a new token came back, and
				// errcount is not read on this path.
				this.args().accessToken = OpUtil.refreshToken(this);
				return this.args().accessToken != null;
			}
		}
		// Any other error, including an AppException with a different code, is left to the
		// parent's retry rule.
		return super.errRetry(err, errcount);
	}
}
