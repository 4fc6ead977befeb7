/*
 * Requests information about a single file by extending AbstractGetFileInfo. Its Arg adds only an
 * access token, while volumeid and fileid are inherited. beginExecute builds the URL from those
 * two inherited ids, checkParameters checks the token, and checkedExecute sends the token as a
 * header. A 403 response triggers a token refresh in errRetry.
 */
package com.welterel.icata.android.xml.cabinet;

import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.util.app.OpUtil;
import com.welterel.icata.android.xml.common.AbstractGetFileInfo;

/**
 * ファイル情報
 */
public class GetFileInfoXml extends AbstractGetFileInfo<GetFileInfoXml.Arg> {
	/**
	 * 引数
	 */
	public static class Arg extends AbstractGetFileInfo.Arg {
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
	protected GetFileInfoXml(){
		// Passes the nested Arg class, which matches the generic parameter, so args() carries
		// accessToken alongside the inherited ids.
		super(Arg.class);
	}
	
	//--------------------------------------------------------------
	// Override
	//--------------------------------------------------------------
	
	///////////////////////////////////////////////////////
	
    @Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// Both volumeid and fileid come from the parent Arg, so this class adds no id field of its
		// own.
		this.args().url = EnumURL.GetFileInfoC.args(this.args().volumeid, this.args().fileid);
	}
	
	///////////////////////////////////////////////////////
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		// Only the token is checked here; any checks on the inherited ids are left to the parent.
		assertNoLength("accessToken is not set", this.args().accessToken);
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
				// The new token is stored for setHeader. A null result ends retrying, and errcount
				// is not consulted here.
				this.args().accessToken = OpUtil.refreshToken(this);
				return this.args().accessToken != null;
			}
		}
		// All other failures use the parent's retry decision.
		return super.errRetry(err, errcount);
	}
}
