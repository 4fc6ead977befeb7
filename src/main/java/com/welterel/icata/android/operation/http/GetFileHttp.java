/*
 * Downloads a GET response to a file. onConnect opens a randomly named temporary download file,
 * and onRead streams the body into it and then renames it to the requested path, so the target
 * path is filled only after the whole body has been written. endExecute then decides whether to
 * send an access-token-expired message, using shared UI and bean state.
 */
package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GetFileHttp
	extends AbstractOAuthHttp<GetFileHttp.Arg, Long> {

	/** output  temp file. */
	private String _temp = null;
	private OutputStream _out = null;

	public GetFileHttp() {
		super(GetFileHttp.Arg.class);
	}

	// ***** Override ********************************* //

	// < AbsHttp >

	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();

		args().method = InterfaceHttp.Method.GET;
	}
	
	protected void errExecute(Exception e) throws Exception {
		super.errExecute(e);
	}
	
	protected void endExecute() throws Exception {
		super.endExecute();

		// タブレット以外はカタログ閲覧画面表示中のみ通知
		if (!SysApp.IS_TABLET) {
			// On non-tablets nothing is sent unless the catalog browse screen has focus. If
			// BeanUri.OAuthResult is 0 there, it is set to -1 and this run sends nothing, so only
			// a later run reaches the message.
			if (!(MngAct.getFocusActivity() instanceof CatalogBrowseActivity)) {
				return;
			}
			if (BeanUri.OAuthResult == 0) {
				BeanUri.OAuthResult = -1;
				return;
			}
		}

		// ダイアログ表示でなければ認証切れログアウト表示
		if (!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) {
			BeanSD.resCode = getResCode();
			MngMsg.sendObject(EnumMsg.AccTokenExpired, args().oauthid, getResCode());
		}
	}
	// 入力チェック
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		
		// An empty target path fails here, before any connection is opened.
		assertNoLength("File is none.", args().file);
	}

	public final Long runExecute() throws AppException, AppSystemException, InterruptedException {
		return httpExec();
	}

	// < AbsOAuthHttp >

	protected void onConnect() throws IOException, AppException {
		
		// output
		_temp = AppUtil.getTmpDownloadRand();
		// A fresh temporary path is made for each connection, and the body is buffered before it
		// reaches the file.
		_out = new BufferedOutputStream(new FileOutputStream(_temp));
	}

	public long onRead(InputStream in, String label, boolean success) throws IOException, AppException {
		long size = 0;

		// input rows
		byte[] bytes = new byte[args().sizeBuffer];
		int nread = 0;
		try {
			do {
				nread = in.read(bytes, 0, bytes.length);
				if (nread > 0) {
					_out.write(bytes, 0, nread);
					size += nread;
				}
			} while (nread >= 0);
		} finally {
			// The file is closed in every case. The rename below runs only if reading and closing
			// finish without an exception, so a failed download leaves the temporary file and does
			// not touch the target.
			_out.flush();
			_out.close();
		}
		FileUtil.rename(_temp, args().file);
		
		return size;
	}

	// ***** @subclass ********************************* //
	
	/** arguments. */
	public static class Arg 
		extends AbstractOAuthHttp.Arg {

		/** output file */
		public String file = null;
	}

}  // class
