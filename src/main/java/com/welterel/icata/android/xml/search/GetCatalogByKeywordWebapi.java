/*
 * Runs a keyword catalog search against the web API and turns each catalog element of the XML
 * response into a CatalogDetailBean.Detail. beginExecute builds the URL from the API address,
 * version, app key, volume, UTF-8-encoded search text and paging values, and copies serviceid into
 * oauthid. analyzeTag is called once per tag event: values saved with setTag (total, spec-group
 * order, spec name and value) are read back later with getTagInt or getTagText, and movie URIs are
 * filled in through the dataM field. endExecute passes the response code on as a token-expiry
 * message unless the OAuth web dialog is showing.
 */
package com.welterel.icata.android.xml.search;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.DefMovie;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.CatalogInfoXml;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.xml.AbstractXmlCallback1;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**<pre>
 *
 * GetCatalogByKeywordWebapi
 *
 * 
 *
 * </pre>
 */
public class GetCatalogByKeywordWebapi
 extends AbstractXmlCallback1<GetCatalogByKeywordWebapi.Arg, CatalogInfoXml, CatalogDetailBean.Detail>
 {
	/**
	 * The movie currently being filled; it is added to the list as soon as its uri element starts,
	 * so later text and attribute events update the bean already in the list.
	 */
	private Beans.Movie dataM = null;

	protected GetCatalogByKeywordWebapi() {
		super(Arg.class, CatalogInfoXml.class, CatalogDetailBean.Detail.class);
	}

	/**<pre>
	 * [クラス内共通デフォルト処理]
	 * クラス内処理に先立って共通にすべき処理を記載する。
	 * 例.Dialog表示
	 * 例.Valueのセット
	 * </pre>
	 * @throws AppException
	 * @throws AppSystemException
	 */
	@Override
	protected void beginExecute()
		throws AppException, AppSystemException
	{
		super.beginExecute();

		// URL
		try {
			// The search text is URL-encoded as UTF-8, so "a b" is sent as "a+b". Java always
			// supports UTF-8, so the catch is not expected to run, but if it did the URL would be
			// left unset.
			this.args().url = EnumURL.GetCatalogByKeyword.toOnline(this.args().apiurl
				, DefApp.safeVer(this.args().webapi_version)
				, this.args().appkey
				, this.args().volumeid
				, URLEncoder.encode(this.args().searchtext, "UTF-8")
				, this.args().offset
				, this.args().size);
		} catch (UnsupportedEncodingException e) { e.printStackTrace(); }

		// OAuthID
		this.args().oauthid	= this.args().serviceid;
	}

	/**<pre>
	 * [クラス内共通エンド処理]
	 * 共通の後始末等を行う。
	 * </pre>
	 * @throws Exception
	 */
	@Override
	protected void endExecute()
		throws Exception
	{
		super.endExecute();

		// Expired対応
		if(!this.helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) {	// Dialog非表示
			// When the ServiceOAuthWeb dialog is not showing, the response code is stored in
			// BeanSD and sent with the service id as an AccTokenExpired message.
			BeanSD.resCode = this.getResCode();										//リクエスト結果をセット
			MngMsg.sendObject(EnumMsg.AccTokenExpired, this.args().oauthid, this.getResCode());
		}
	}

	/**<pre>
	 * [クラス内共通パラメータチェック]
	 * クラス内処理に関する共通のパラメータチェックを記載する。
	 * 例.nullチェック
	 * </pre>
	 * @throws AppException
	 * @throws AppSystemException
	 */
	@Override
	protected void checkParameters()
		throws AppException, AppSystemException
	{
		super.checkParameters();
		this.assertNoLength("apiurl is null", this.args().apiurl);
		this.assertNoLength("appkey is null", this.args().appkey);
		this.assertNoLength("serviceid is null", this.args().serviceid);
		this.assertNoLength("volumeid is null", this.args().volumeid);
		this.assertNoLength("searchtext is null", this.args().searchtext);
		// Each condition states the bad case named in its message: a negative offset, or a size
		// below 1 such as 0, is rejected, while offset 0 with size 20 passes.
		this.assertTrue("offset is minus", this.args().offset < 0);
		this.assertTrue("size is zero", this.args().size < 1);
	}

	/**<pre>
	 * [クラス内共通ＸＭＬ解析]
	 * クラス内処理に関する共通の処理を記載する。
	 * </pre>
	 * @param XmlS
	 * @param isStart	開始タグ
	 * @param isEnd		終了タグ
	 * @param isAttr	属性あり
	 * @param isText	テキストあり
	 */
	@Override
	protected CatalogDetailBean.Detail analyzeTag(CatalogInfoXml XmlS, boolean isStart
		, boolean isEnd, boolean isAttr, boolean isText)
	{
		switch (XmlS)
		{
			case _response:
				if(isAttr) {
					// The four response counters are only logged; total is also kept as this
					// element's tag so each catalog can read it when it ends.
					int count = this.<Integer>getAttrInt(EnumAttrKey.count);
					int total = this.<Integer>getAttrInt(EnumAttrKey.total);
					int rs = this.<Integer>getAttrInt(EnumAttrKey.rs);
					int ofs = this.<Integer>getAttrInt(EnumAttrKey.ofs);
					LogD("  [カタログ検索] count  :"+count+"<<<");
					LogD("  [カタログ検索] total  :"+total+"<<<");
					LogD("  [カタログ検索] rs     :"+rs+"<<<");
					LogD("  [カタログ検索] ofs    :"+ofs+"<<<");
					this.setTag(this.<String>getAttrText(EnumAttrKey.total));
				}
				break;
			case _response_catalog:
				/// カタログデータリスト
				if(isStart) {
					// Each catalog starts from a Detail prefilled from the request arguments.
					// volumeid, catalogid and pageiconuri are then cleared so they hold only
					// values from this catalog's XML, and the spec map and _extra are reset.
					this.iData().setData(BeanUtil.createAll(this.args(), CatalogDetailBean.Detail.class));	// 各値をセット
					this.iData().getData().volumeid = null;
					this.iData().getData().catalogid = null;
					this.iData().getData().specs = new LinkedHashMap<String, String>();
					this.iData().getData().pageiconuri = null;
					this.iData().getData()._extra = 0;
				}
				else if(isEnd) {
					// _extra receives the response total, so total="57" gives 57 on every catalog
					// of the page.
					this.iData().getData()._extra = this.getTagInt(CatalogInfoXml._response);
					/// movieがpagegroup表示アイコンとして指定された場合のみ
					if(StringUtil.hasLength(this.iData().getData().movie_pageiconuri)) {
						// A non-empty movie page icon overrides any icon from the file link.
						this.iData().getData().pageiconuri = this.iData().getData().movie_pageiconuri;
					}
					// The finished detail is registered through addServiceVolume before it is
					// returned.
					CatalogDetailBean.addServiceVolume(this.iData().getData());
					LogD("  [カタログ検索] _response_catalog (END)<<<");
					BeanUtil.print(this.iData().getData());
					return this.iData().getData();
				}
				break;
			case _response_catalog_volumeid:
				/// 制作コード
				if(isText) {
					this.iData().getData().volumeid = this.getText();
				}
				break;
			case _response_catalog_id:
				/// カタログID
				if(isText) {
					this.iData().getData().catalogid = this.getText();
				}
				break;
			case _response_catalog_specgroup_order:
				/// スペックグループ順
				if(isText) {
					// The spec-group order is kept as tag text and read as a number when each spec
					// ends.
					this.setTag(this.getText());
				}
				break;
			case _response_catalog_specgroup_spec:
				/// スペック順
				if(isEnd) {
					// Only specs in the group with order 1 and a non-empty name are stored. The
					// LinkedHashMap keeps document order, and a repeated name replaces the value
					// but keeps its first position.
					if(this.getTagInt(CatalogInfoXml._response_catalog_specgroup_order) == 1
						&& StringUtil.hasLength(this.getTagText(CatalogInfoXml._response_catalog_specgroup_spec_name))) {	// スペック名あり
						this.iData().getData().specs.put(this.getTagText(CatalogInfoXml._response_catalog_specgroup_spec_name)	// スペック名
							, this.getTagText(CatalogInfoXml._response_catalog_specgroup_spec_value));	// スペック値
					}
				}
				break;
			case _response_catalog_specgroup_spec_name:
				/// スペック名
				if(isText) {
					this.setTag(this.getText());
				}
				break;
			case _response_catalog_specgroup_spec_value:
				/// スペック値
				if(isText) {
					this.setTag(this.getText());
				}
				break;
			case _response_catalog_filelink_link_file_pageiconuri:
				/// ページアイコンURI
				if(isText) {
					this.iData().getData().pageiconuri = this.getText();
				}
				break;
			case _response_catalog_movielink_link_file:
				/// ムービーリスト: file
				if(isStart) {
					// Each file element starts a new movie list, replacing any list from an
					// earlier file in the same catalog.
					this.iData().getData().movie_list = new ArrayList<Beans.Movie>();
				}
				break;
			case _response_catalog_movielink_link_file_id:
				/// ムービーID: file
				if(isText) {
					this.iData().getData().movie_id = this.getText();
				}
				break;
			case _response_catalog_movielink_link_file_pageiconuri:
				/// ページアイコンURI: file
				if(isText) {
					this.iData().getData().movie_pageiconuri = this.getText();
				}
				break;
			case _response_catalog_movielink_link_file_movie_provider:
				/// プロバイダ
				if(isText) {
					this.iData().getData().movie_provider = this.getText();
				}
				break;
			case _response_catalog_movielink_link_file_movie_duration:
				/// 実行時間
				if(isText) {
					// The duration is read as an integer from the element text.
					this.iData().getData()._duration = this.getInt();
				}
				break;
			case _response_catalog_movielink_link_file_movie_movieuri_uri:
				/// 動画: uri
				if(isStart) { this.dataM = new Beans.Movie();
					this.iData().getData().movie_list.add(this.dataM);				// set
				}
				if(isText) {	// uri
					this.dataM.uri = this.getText();
				}
				if(isAttr) {	// attribute
					// The protocol and quality attribute strings are mapped through DefMovie.
					this.dataM.protocol = DefMovie.getProtocol(this.getAttrText(EnumAttrKey.protocol));	// protocol
					this.dataM.quality = DefMovie.getQuality(this.getAttrText(EnumAttrKey.quality));		// quality
				}
				break;
			default:
				/** --- No Process --- **/
				break;
		}
		return null;
	}

	/**<pre>
	 * [クラス内引数]Arg
	 * リクエスト毎の引数を宣言を行う。
	 *
	 * </pre>
	 */
	public static class Arg extends AbstractXmlpullCallback.Arg
	{
		public String	apiurl		= null;
		public String	appkey		= null;
		/**
		 * The sample values shown are typical inputs; offset and size page through the results.
		 */
		public String	serviceid	= null;	// "testgroup_testpublisher"
		public String	volumeid	= null;	// "1365088740"
		public String	searchtext	= null;	// "INDEX"
		public String	webapi_version	= null;	// webapi.version
		public int		offset		= 0;	// 0
		public int		size		= 0;	// 20
	}
}
