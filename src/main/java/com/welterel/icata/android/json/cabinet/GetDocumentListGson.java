/*
 * Fetches one page of documents in a cabinet, sorted by a chosen key and order, and builds each
 * entry of the streamed JSON into a CabinetBean.Document. The caller sets the token, cabinet ID,
 * offset, count and sort fields. beginExecute puts these into the URL and passes the token to
 * setHeader. analyzeTag creates one Document per object and returns it when that object ends.
 * getResTotalCount reads the total count from the response headers.
 */
package com.welterel.icata.android.json.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractJsonCallback1;
import com.welterel.icata.android.operation.gson.AbstractGsonCallback;
import com.welterel.icata.android.template.json.DocumentInfoJson;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.util.app.OpUtil;

import java.util.List;

// キャビネット内ドキュメント一覧取得
public class GetDocumentListGson extends AbstractJsonCallback1<GetDocumentListGson.Arg, DocumentInfoJson, CabinetBean.Document> {

	//==============================================================================================
	//<<定義群>>
	//==============================================================================================
	//並び順
	public enum SORTORDER {asc, desc}
	//並び替えキー
	public enum SORTKEY {name, filesize, created }

	//Arg:パラメータ
	public static class Arg extends AbstractGsonCallback.Arg {
		/**
		 * Sent through setHeader, and replaced by errRetry when a 403 AppException arrives.
		 */
		public String accessToken = null; //アクセストークン
		public String cabinetid   = null; //検索対象のキャビネットID
		/**
		 * ofs starts at -1 and lmt at 0; beginExecute puts both into the URL as they stand.
		 */
		public int    ofs         = -1;   //表示開始位置
		public int    lmt         = 0;    //表示件数
		/**
		 * The sort defaults are created and asc. The enum constant's name() is the exact text
		 * sent, so SORTKEY.filesize becomes "filesize".
		 */
		public SORTKEY   sortkey     = SORTKEY.created;   //並び替えキー
		public SORTORDER sortorder   = SORTORDER.asc;     //並び順
	}
	
	//==============================================================================================
	//<<Initialize>>
	//==============================================================================================
	protected GetDocumentListGson() { super(GetDocumentListGson.Arg.class, DocumentInfoJson.class, CabinetBean.Document.class); }

	//==============================================================================================
	// <<レスポンスヘダーから結果件数を取得>>
	//==============================================================================================
	public final int getResTotalCount() {
		// The TotalCount header is read from the response headers as a list of strings.
		List<String> valList = DefHttp.Header.TotalCount.getList(getResHeaders());
		LogD(" getResTotalCount() :" + valList + "<<");
		// A missing header or an empty list gives -1. Otherwise only the first value counts:
		// ["120"] gives 120, and -1 is passed to StringUtil.toInt as the fallback.
		if (valList == null || valList.size() < 1) return -1;
		return StringUtil.toInt(valList.get(0), -1);
	}
	
	//==============================================================================================
	//<<Override Method>>
	//==============================================================================================
	//オペレーション処理初期化
	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// The URL takes the cabinet ID, ofs, lmt, the sort key name and the sort order name in
		// that order; with the default sort, "created" and "asc" are sent.
		args().url = EnumURL.GetDocumentList.args(args().cabinetid, args().ofs, args().lmt, args().sortkey.name(), args().sortorder.name());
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
		assertTrue("ofs is not set", args().ofs < 0);
		assertTrue("lmt is not set", args().lmt < 1);
		assertTrue("sortkey is not set", args().sortkey == null);
		assertTrue("sortorder is not set", args().sortorder == null);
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
		// Each list entry's object begin puts a new Document in iData. Its end derives _icon from
		// the id read in between and returns the Document, so one Document is emitted per entry.
		case _$:
			if      (isBgn) { iData().setData(new CabinetBean.Document()); }
			else if (isEnd) {   iData().getData()._icon = AppUtil.getEnumPath(EnumPath.CabinetDocumentImage, iData().getData().id);
						return iData().getData(); }
			break;
		// Field tags act only when isValue is true, writing into the Document created at the
		// current object's begin.
		case _id:					   if (isValue) iData().getData().id        = getString(); break;
		case _name:					   if (isValue) iData().getData().name      = getString(); break;
		case _origname:				   if (isValue) iData().getData().origname  = getString(); break;
		case _comment:				   if (isValue) iData().getData().comment   = getString(); break;
		case _status:	
			// EnumUtil.getValueOf maps the status text to a DefCabinet.Status, with UNKNOWN passed
			// as the default.
			if (isValue)		   iData().getData().status = EnumUtil.getValueOf(DefCabinet.Status.UNKNOWN, getString());
			break;
		case _type:					   if (isValue) iData().getData().type      = getString(); break;
		// Dates are parsed from the pattern yyyy/MM/dd HH:mm:ss into long values through DateUtil.
		case _created:				   if (isValue) iData().getData().created   = DateUtil.longFromFormat(getString(), "yyyy/MM/dd HH:mm:ss"); break;
		case _updated:				   if (isValue) iData().getData().updated   = DateUtil.longFromFormat(getString(), "yyyy/MM/dd HH:mm:ss"); break;
		case _filesize:				   if (isValue) iData().getData().filesize  = getLong(); break;
		case _author$0id:				   if (isValue) iData().getData().author_id  = getString(); break;
		case _icon_uri:					if (isValue) iData().getData().icon_uri   = getString(); break;
		// The extradata keys fill ext_length, ext_direction and ext_layout. The error keys fill
		// err_code and err_message.
		case _extradata_length:			if (isValue) iData().getData().ext_length   = getInt(); break;
		case _extradata_pageDirection:	if (isValue) iData().getData().ext_direction   = getString(); break;
		case _extradata_pageLayout:		if (isValue) iData().getData().ext_layout   = getString(); break;
		case _error_code:				if (isValue) iData().getData().err_code   = getInt(); break;
		case _error_message:			if (isValue) iData().getData().err_message   = getString(); break;
		// This class has no progress case, so a _progress value lands here and is skipped like any
		// other unhandled tag with a value.
		default: if (isValue) { skipValue(); } break;
		}
		return null;
	}
}
