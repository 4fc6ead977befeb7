/*
 * Requests link area information for a catalog page by extending AbstractGetCatalogviewLinklayout.
 * Its Arg adds only an access token; catalogid and pageid come from the parent Arg. beginExecute
 * builds a URL from volumeid, catalogid and pageid, and checkParameters checks the token and
 * catalogid. The token is sent as a header. When the server returns 403, errRetry swaps in a
 * refreshed token.
 */
package com.welterel.icata.android.xml.cabinet;

import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.util.app.OpUtil;
import com.welterel.icata.android.xml.common.AbstractGetCatalogviewLinklayout;

/**
 * リンク領域情報
 */
public class GetCatalogviewLinklayoutXml extends AbstractGetCatalogviewLinklayout<GetCatalogviewLinklayoutXml.Arg> {
	/**
	 * 引数
	 */
	public static class Arg extends AbstractGetCatalogviewLinklayout.Arg {
		/**
		 * アクセストークン
		 */
		public String accessToken = null;
	}
	
	//--------------------------------------------------------------
	// LifeCycle
	//--------------------------------------------------------------
	
	///////////////////////////////////////////////////////
	
	/**
	 * コンストラクタ
	 */
	protected GetCatalogviewLinklayoutXml(){
		// Passes the nested Arg class, which matches the generic parameter, so args() adds
		// accessToken to the inherited fields.
		super(Arg.class);
	}
	
	//--------------------------------------------------------------
	// Override
	//--------------------------------------------------------------
	
	///////////////////////////////////////////////////////
	
    @Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// The URL uses three inherited values, volumeid, catalogid and pageid, in that order, to
		// fill GetCatalogviewLinkareaC.
		this.args().url = EnumURL.GetCatalogviewLinkareaC.args(this.args().volumeid, this.args().catalogid, this.args().pageid);
	}
	
	///////////////////////////////////////////////////////
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken is not set", this.args().accessToken);
		// pageid is used in the URL but is not checked here; only the token and catalogid are.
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
				// The refreshed token replaces the stored one that setHeader uses, and a retry is
				// requested only if it is non-null.
				this.args().accessToken = OpUtil.refreshToken(this);
				return this.args().accessToken != null;
			}
		}
		// Any other error goes to the parent's retry rule together with errcount.
		return super.errRetry(err, errcount);
	}
}
