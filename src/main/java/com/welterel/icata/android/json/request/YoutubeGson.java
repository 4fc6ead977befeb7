/*
 * Fetches details for one video and maps the JSON reply into Data. checkParameters asserts that
 * videoid and serviceid are set through assertNoLength. beginExecute then builds the request URL
 * from EnumURL.GetMovieInfo with both ids, reuses serviceid as oauthid, and calls setHeader.
 */
package com.welterel.icata.android.json.request;

import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractJson2Bean;
import com.welterel.icata.android.operation.http.AbstractPostParamsHttp;

/**
 *
 * <p>
 * タイトル: YoutubeGson.java
 * </p>
 * <p>
 * 説明: 動画情報取得用LIB
 * </p>
 *
 */
public class YoutubeGson extends AbstractJson2Bean<YoutubeGson.Arg, YoutubeGson.Data> {

	protected YoutubeGson() {
		super( Arg.class, Data.class );
	}

	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();

		// Both url and oauthid are assigned from the checked arguments before setHeader runs.
		args().url = EnumURL.GetMovieInfo.args( args().videoid, args().serviceid );
		args().oauthid = args().serviceid;

		this.setHeader();
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		//必須チェック
		super.assertNoLength( "videoid is not set", args().videoid );
		super.assertNoLength( "serviceid is not set", args().serviceid );
	}

	public static class Arg extends AbstractPostParamsHttp.Arg {
		public String	videoid		= null;
		public String	serviceid	= null;
	}

	/**
	 * Only name, thumbnailURL and shortDescription are mapped from the reply.
	 */
	public static class Data {
		/** 動画名 */
		public String	name				= null;
		/** サムネイル */
		public String	thumbnailURL		= null;
		/** 簡単な説明 */
		public String	shortDescription	= null;
	}
}
