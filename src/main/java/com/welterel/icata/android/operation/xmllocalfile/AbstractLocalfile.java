/*
 * Reads the file at Arg.filepath and passes its content to a reader hook, then runs an after-hook.
 * httpExec resets counters and calls fileCore. fileCore opens a FileInputStream, wraps it in a
 * BufferedInputStream and passes it to onRead. onRead uses args().listenerInput when set;
 * otherwise readStream collects the decoded characters into _sb. If reading throws, onAfter(true)
 * runs before the exception is rethrown; if it succeeds, onAfter(false) runs. IOExceptions thrown
 * by either after-hook are only logged.
 */
package com.welterel.icata.android.operation.xmllocalfile;

import com.welterel.icata.android.base.InterfaceAfter;
import com.welterel.icata.android.base.InterfaceInput;
import com.welterel.icata.android.base.InterfaceOutput;
import com.welterel.icata.android.base.InterfaceResponse;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppRuntimeException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.operation.AbstractArgOperation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

/**
 * ローカルファイルへのアクセス.
 */
public abstract class AbstractLocalfile<A extends AbstractLocalfile.Arg, R> extends AbstractArgOperation<A, R>
		implements InterfaceResponse, InterfaceInput, InterfaceOutput, InterfaceAfter {

	/** <b>読み取ったサイズ</b> .  */
	private long total = 0;
	/** <b>使用した文字エンコード</b> .  */
	private String charset = null;
	/** <b>正常終了フラグ</b> .  */
	private boolean isSuccess = false;
	/** <b>レスポンス文字列保持用</b> .  */
	private StringBuilder _sb = null;
	/** <b>Inputstream保持用</b> .  */
	private InputStream _in = null;

	/**
	 * コンストラクタ .
	 * @param cls Argパラメーターに渡すオペレーションバインダークラス
	 */
	AbstractLocalfile(final Class<A> cls) {
		super(cls);
	}

	/**
	 * レスポンス入力ストリームを返却する.
	 * @return 入力ストリーム
	 */
	public final InputStream getResInput() {
		return _in;
	}

	/**
	 * ファイルを読み込む.
	 * 失敗時はonAfter(true)、成功時はonAfter(false)を呼び出す.
	 * @return 読み込みサイズ
	 */
	public final long httpExec() throws AppException, AppSystemException, InterruptedException {

		// 基本情報のクリア
		clearCount();

		// The outer catch sees the exception the inner clauses produced, so the error hook runs
		// and the caller receives that translated form.
		try {
			try {
				// ファイル読み込み
				total = fileCore();

			} catch (final InterruptedException e) {
				LogV("  InterruptedException  :" + e + "<<");

				// 「中断」
				throw e;

			} catch (final SocketTimeoutException e) {
				// SocketTimeoutException is an IOException, so its clause must come before the
				// IOException clause; both become system exceptions.
				LogV("  SocketTimeoutException  :" + e + "<<");

				// システム例外発生 ＊＊＊
				throw ExceptionUtil.makeSystem(e);

			} catch (final IOException e) {
				LogV("  (IOException)  :" + e + "<<");

				// IO例外発生 ＊＊＊
				throw ExceptionUtil.makeSystem(e);

			} catch (final AppException | AppRuntimeException e) {
				// App exceptions pass through unchanged; they are listed before Exception so the
				// last clause does not wrap them.
				LogV("  AppException | AppRuntimeException :" + e + "<<");

				// アプリ例外発生 ＊＊＊
				throw e;

			} catch (final Exception e) {
				e.printStackTrace();

				// システム例外発生 ＊＊＊
				throw ExceptionUtil.makeSystem(e);
			}
		} catch (final Throwable e) {
			// A failure in the error hook is only logged, so the exception rethrown below is still
			// the one from reading.
			try {
				// 異常終了時の後処理
				onAfter(true);
			} catch (final IOException e1) {
				LogV("  IOException  :" + e1 + "<<");
				e1.printStackTrace();
			}
			throw e;
		}

		// 正常終了時の後処理
		try {
			// Reached only when fileCore returned normally; a failing hook here does not change
			// the returned total.
			onAfter(false);
		} catch (final IOException e2) {
			LogV("  IOException  :" + e2 + "<<");
			e2.printStackTrace();
		}

		// Holds whatever onRead returned: readStream's character count, or the listener's own
		// value.
		return total;
	}

	@Override
	public void clean() {
		super.clean();
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		// 閲覧ファイル名
		assertNoLength("Filepath is none.", args().filepath);
	}

	@Override
	protected void errExecute(final Exception e) throws Exception {
		// With noException set, the error is only logged and the superclass handling is skipped.
		if (args().noException) {
			// 例外発生抑止
			LogD("[[No Exception HTTP]] : " + getClass().getSimpleName() + "(" + e + ")");

		} else {
			super.errExecute(e);
		}
	}

	@Override
	protected void endExecute() throws Exception {
		super.endExecute();
	}

	@Override
	public boolean onResponse(final HttpURLConnection con, final boolean isResult) throws Exception {
		// With no listener the response counts as accepted (true).
		return args().listenerResponse == null || args().listenerResponse.onResponse(con, isResult);
	}

	@Override
	public long onRead(final InputStream in, final String charset, final boolean isSuccess) throws Exception {
		// A listener replaces the default reading, so in that case _sb is not rebuilt.
		return (args().listenerInput != null)
				? args().listenerInput.onRead(in, charset, isSuccess)
				: readStream(in, charset);
	}

	@Override
	public void onAfter(final boolean inError) throws IOException, AppException {
		if (args().listenerAfter != null) {
			args().listenerAfter.onAfter(inError);
		}
	}

	/**
	 * InputStreamを読み込みレスポンス文字列を設定する.
	 * @param in <b>レスポンスストリーム</b> .
	 * @param charset <b>エンコード</b> .
	 * @return <b>読み込み文字数</b> .
	 * @throws IOException IO例外が発生した場合
	 * @throws AppException アプリ例外が発生した場合
	 */
	private long readStream(final InputStream in, final String charset) throws IOException, AppException {
		LogD("----(readStream)----[START]-----------");

		// レスポンス文字列のクリア
		_sb = new StringBuilder();
		// n counts decoded chars, not bytes; a character stored as three UTF-8 bytes adds 1.
		long n = 0;

		// With a one-char buffer, BufferedReader.read returns 1 per character and -1 at end of
		// stream, which ends the loop.
		final char[] c = new char[1];
		int length = 0;

		// レスポンス読込
		final InputStreamReader sr = new InputStreamReader(in, charset);
		final BufferedReader br = new BufferedReader(sr);

		// 読み込み
		do {
			// レスポンスの読み込み
			length = br.read(c, 0, 1);

			// Keeps the final -1 from being added to n.
			if (0 < length) {
				// フィールドに連結する
				_sb.append(c, 0, length);
				n += length;
			}
		} while (-1 < length);

		LogD("----(readStream)----[END](" + n + ":byte)-----------");

		return n;
	}

	/**
	 * 文字列エンコードの取得
	 * @return 文字コード名
	 */
	private String getCharset() {
		// Charset.forName throws for an unknown or null name; name() yields the canonical form,
		// e.g. "utf8" becomes "UTF-8".
		return Charset.forName(args().charset).name();
	}

	/**
	 * 処理本体
	 * 1.パラメーターをフィールドに保持
	 * 2.ファイルオープン
	 * 3.ファイル読み込み
	 * @return 読み込みサイズ
	 */
	private long fileCore() throws Exception {
		MngAct.getFocusActivity().getResources().getAssets();
		// 入力ストリーム
		_in = null;

		final String filepath = args().filepath;
		charset = getCharset();
		// Set before opening the file, so onRead here always receives true.
		isSuccess = true;

		try {

			// ファイルを開く
			_in = new FileInputStream(new File(filepath));

			// バッファリング
			_in = new BufferedInputStream(_in);

			// 本体で読み込む ＊＊1＊＊
			return onRead(_in, charset, isSuccess);

		} finally {

			// The finally block runs after a return and after an exception; with closeInput false
			// the stream stays open and reachable through getResInput, and the caller must close
			// it.
			if (args().closeInput) {
				// 入力ストリームを閉じる
				if (_in != null) {
					_in.close();
					// After a closing read, getResInput returns null.
					_in = null;
				}
			}
		}
	}

	@Override
	public long onWrite(final OutputStream stream) throws Exception {
		// 書き込みなし
		return 0;
	}

	/**
	 * <b>アレグ</b> .
	 */
	public static class Arg {

		/** 閲覧ファイルファイルパス 】*/
		public String filepath = null;

		/** 例外発生抑止 】(どんな例外発生も抑止します) */
		public boolean noException = false;

		/** 終了処理で、inputstrのclose 】 */
		public boolean closeInput = true;

		/** レスポンス確認処理 】*/
		public InterfaceResponse listenerResponse = null;

		/** 入力読み込み処理 】*/
		public InterfaceInput listenerInput = null;

		/** 接続後処理 】*/
		public InterfaceAfter listenerAfter = null;

		/** 文字コード	】*/
		public String charset = null;
		{
			// 文字コード
			charset = "UTF-8";
		}
	}
}
