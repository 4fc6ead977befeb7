/*
 * Runs an HTTP GET whose XML body is parsed into an enum-keyed DOM, then hands that DOM to the
 * subclass. beginExecute fixes the method and timeouts and sets this object as listenerInput,
 * whose onRead takes the body. onRead fills the parser's DOM for Web API bodies or checks an error
 * body instead. runExecute then calls onBefore, httpExec, analyzeDom on that DOM, onAfter and
 * getResult in that order. The parser is the state shared between reading and analysis.
 */
package com.welterel.icata.android.operation.xmlpull;

import com.welterel.icata.android.base.InterfaceInput;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.operation.http.AbstractOAuthHttp;
import com.welterel.icata.android.operation.http.InterfaceHttp;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;

import org.xmlpull.v1.XmlPullParserException;

/**
 * XMLプル解析クラス
 * <p>
 * DOM形式でXMLパースするクラス<br>
 * </p>
 * @param <A> 引数
 * @param <E> WebAPI情報 の Enumタイプ
 * @param <R> 結果
 */
public abstract class AbstractXmlpullDom<A extends AbstractXmlpullDom.Arg, E extends Enum<E> & InterfaceWebApiXml, R>
		extends AbstractOAuthHttp<A, R>
		implements InterfaceWebApiXml, InterfaceInput { // 固定

	/** 引数 */
	public static class Arg extends AbstractOAuthHttp.Arg {
		/** 解析する文字コード */
		public String encoding = "UTF-8"; // 変更する場合のみ
	}


	/** 解析 */
	private final XmlEnumParser<E> paser;

	/**
	 * Handles bodies flagged as not Web API, turning an error code of 400 or more into an
	 * exception.
	 */
	private final XmlError error;                                // 共通エラー

	/**
	 * コンストラクタ
	 * @param argClass 引数クラス
	 * @param enumClass Enumタイプ
	 */
	protected AbstractXmlpullDom(Class<A> argClass, Class<E> enumClass) {
		super(argClass);

		paser = new XmlEnumParser<E>(enumClass);
		error = new XmlError();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		// The settings below run after the parent's, so they replace any method and timeout values
		// it set.
		super.beginExecute();
		args().method = InterfaceHttp.Method.GET; // 変更する場合のみ
		args().listenerInput = this; // 固定
		args().coTimeout = 5000;
		args().soTimeout = 30000;
		args().retryTimeout = 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final R runExecute() throws Exception {
		onBefore();
		httpExec();
		// Placed after httpExec because the DOM it reads is filled by onRead's parse.
		analyzeDom(getDom());
		onAfter();
		return getResult(); // 固定
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long onRead(InputStream in, String key, boolean isWebApi) throws
			IOException,
			AppException { // 固定
		try {
			LogD("=========[[onRead: XMLパース開始]]=========");
			if(isWebApi) {
				paser.analyze(in, args().encoding);
			} else {
				error.analyze(in, args().encoding);
				error.errorException(); // エラーの場合はここで例外を発行(400以上)
			}
			LogD("=========[[onRead: XMLパース終了]]=========");
		} catch(XmlPullParserException e) {
			e.printStackTrace();
			throw ExceptionUtil.makeApp(EnumError.IO, e); // 変更する場合のみ
		}
		LogD("=========[[onRead: 終了]]=========");
		// The returned count is always 0, whichever branch ran.
		return 0; // 変更する場合のみ
	}

	/**
	 * 設定取得
	 * @return 設定
	 */
	@Override
	public int getKind() {
		if(paser == null) {
			return 0;
		}
		return paser.getKind();
	}

	/**
	 * 属性取得
	 * @return 属性IDセット
	 */
	@Override
	public EnumSet<EnumAttrKey> getAttr() {
		if(paser == null) {
			return null;
		}
		return paser.getAttr();
	}

	/**
	 * ヘッダー設定
	 * @param data データ
	 */
	protected void setHeader(String... data) {
		args().exHeader = DefHttp.addAuth(args().exHeader, data); // 変更する場合のみ
	}

	/**
	 * Domクラス取得
	 * @return Domクラス
	 */
	private XmlEnumDom<E> getDom() {
		// Hands back whatever DOM the parser's last analyze produced.
		if(paser == null) {
			return null;
		}
		return paser.getDom();
	}

	/**
	 * 解析実行前記述
	 */
	protected void onBefore() {
		// 変更する場合のみ
	}

	/**
	 * 解析実行後記述
	 */
	protected void onAfter() {
		// 変更する場合のみ
	}

	/**
	 * DOM解析
	 * @param dom DOMクラス
	 * @throws AppException
	 */
	protected abstract void analyzeDom(XmlEnumDom<E> dom) throws AppException;


}
