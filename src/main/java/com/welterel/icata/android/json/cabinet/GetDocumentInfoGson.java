/*
 * Reads one document's details from a cabinet and turns the streamed JSON into a
 * CabinetBean.Document. beginExecute builds the URL from the cabinet and document IDs and passes
 * the token to setHeader. checkParameters runs assertNoLength on the token and both IDs. errRetry
 * swaps in a refreshed token on a 403 AppException. The parser calls analyzeTag for each tag: the
 * root's begin creates the Document, value tags fill its fields, and the root's end sets the icon
 * path and returns the finished object.
 */
package com.welterel.icata.android.json.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractJsonCallback1;
import com.welterel.icata.android.operation.gson.AbstractGsonCallback;
import com.welterel.icata.android.template.json.DocumentInfoJson;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.util.app.OpUtil;

// キャビネット内文書情報取得
public class GetDocumentInfoGson extends AbstractJsonCallback1<GetDocumentInfoGson.Arg, DocumentInfoJson, CabinetBean.Document> {
	
	//==============================================================================================
	//<<Parameter>>
	//==============================================================================================
	//Arg :パラメータ
	public static class Arg extends AbstractGsonCallback.Arg {
		public String accessToken  = null; //アクセストークン
		public String cabinetid    = null; //検索対象のキャビネットID
		public String id           = null; //取得対象のドキュメントID
	}

	//==============================================================================================
	//<<Initialize>>
	//==============================================================================================
	protected GetDocumentInfoGson() { super(Arg.class, DocumentInfoJson.class, CabinetBean.Document.class); }
	//==============================================================================================
	//<<Override Method>>
	//==============================================================================================
	//オペレーション処理初期化
	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// EnumURL.GetDocumentInfo takes the cabinet ID first, then the document ID.
		args().url = EnumURL.GetDocumentInfo.args(args().cabinetid, args().id);
		setHeader(args().accessToken);	
	}
	
	//==============================================================================================
	//<<Support Method>>
	//==============================================================================================
	//入力値のチェック
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		
		assertNoLength("accessToken is not set", args().accessToken);
		assertNoLength("cabinetid is not set", args().cabinetid);
		assertNoLength("id is not set", args().id);		
	}
	
	//リトライ処理
	@Override
	protected boolean errRetry(Exception ex, int cnt) throws Exception {
		// Other failures take the base retry rule. On 403 the refreshed token replaces
		// args().accessToken, and a null token returns false.
		if (!(ex instanceof AppException) || ((AppException)ex).getCode() != 403)
			return super.errRetry(ex, cnt);
		// 403の場合はアクセストークンを更新して再試行
		args().accessToken = OpUtil.refreshToken(this);
    	return args().accessToken != null;
	}

	// 解析タグ処理
	@Override
	protected Object analyzeTag(DocumentInfoJson detail, boolean isBgn, boolean isEnd, boolean isArray, boolean isValue) {
		switch (detail) {
		// The root object brackets the fields. Its begin puts a new Document in iData, and its end
		// derives _icon from the id read in between. For example, an id of "d1" gives the
		// CabinetDocumentImage path for "d1". Only that end returns the Document; every other call
		// reaches the final return null.
		case _$:
			if      (isBgn) { iData().setData(new CabinetBean.Document());
										  }
			else if (isEnd) {   iData().getData()._icon = AppUtil.getEnumPath(EnumPath.CabinetDocumentImage, iData().getData().id);
						return iData().getData(); }
			break;
		// Field tags act only when isValue is true, so their begin and end calls change nothing.
		// Each value is read with the getter that matches the field's type.
		case _id:					   if (isValue) iData().getData().id        = getString(); break;
		case _name:					   if (isValue) iData().getData().name      = getString(); break;
		case _origname:				   if (isValue) iData().getData().origname  = getString(); break;
		case _comment:				   if (isValue) iData().getData().comment   = getString(); break;
		case _status:	
			// The status text becomes a DefCabinet.Status through EnumUtil.getValueOf, with
			// UNKNOWN passed as the default.
			if (isValue)		   iData().getData().status = EnumUtil.getValueOf(DefCabinet.Status.UNKNOWN, getString());
			break;
		case _type:					   if (isValue) iData().getData().type      = getString(); break;
		// created and updated are parsed from text in the pattern yyyy/MM/dd HH:mm:ss into long
		// values through DateUtil.
		case _created:				   if (isValue) iData().getData().created   = DateUtil.longFromFormat(getString(), "yyyy/MM/dd HH:mm:ss"); break;
		case _updated:				   if (isValue) iData().getData().updated   = DateUtil.longFromFormat(getString(), "yyyy/MM/dd HH:mm:ss"); break;
		case _filesize:				   if (isValue) iData().getData().filesize  = getLong(); break;
		case _author$0id:				   if (isValue) iData().getData().author_id  = getString(); break;
		// progress is read as a double and kept on the Document.
		case _progress:				   if (isValue) iData().getData().progress  = getDouble(); break;
		case _icon_uri:					if (isValue) iData().getData().icon_uri   = getString(); break;
		// The extradata keys fill ext_length as an int and ext_direction and ext_layout as
		// strings. The error keys fill err_code and err_message on the same Document.
		case _extradata_length:			if (isValue) iData().getData().ext_length   = getInt(); break;
		case _extradata_pageDirection:	if (isValue) iData().getData().ext_direction   = getString(); break;
		case _extradata_pageLayout:		if (isValue) iData().getData().ext_layout   = getString(); break;
		case _error_code:				if (isValue) iData().getData().err_code   = getInt(); break;
		case _error_message:			if (isValue) iData().getData().err_message   = getString(); break;
		// A tag with no case here that carries a value is passed to skipValue, so the reader moves
		// past it.
		default: if (isValue) { skipValue(); } break;
		}
		return null;
	}
}
