/*
 * Requests Brightcove video details for one video id and maps the JSON reply into Data.
 * checkParameters asserts videoid through assertNoLength, and beginExecute runs the base setup and
 * then setHeader. The constructor is protected, so instances come from a subclass or from this
 * package.
 */
package com.welterel.icata.android.json.request;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractJson2Bean;
import com.welterel.icata.android.operation.http.AbstractPostParamsHttp;

/**
 *
 * <p>
 * タイトル: BrightcoveGson.java
 * </p>
 * <p>
 * 説明: brightcoveURL取得用LIB
 * </p>
 *
 */
public class BrightcoveGson extends AbstractJson2Bean<BrightcoveGson.Arg, BrightcoveGson.Data> {

	protected BrightcoveGson() {
		super( Arg.class, Data.class );
	}

	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();

		this.setHeader();
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		//必須チェック
		super.assertNoLength( "videoid is not set", args().videoid );
	}

	/**
	 * videoid is the only request field this class adds to the base HTTP arguments.
	 */
	public static class Arg extends AbstractPostParamsHttp.Arg {
		public String videoid	= null;
	}

	public static class Data {
		/** 動画名 */
		public String	name				= null;
		/** 動画時間 */
		public String	length				= null;
		/** URL */
		public String	FLVURL				= null;
		/** サムネイル */
		public String	thumbnailURL		= null;
		/** 簡単な説明 */
		public String	shortDescription	= null;
	}
}
