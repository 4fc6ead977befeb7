/*
 * Fetches metadata for one YouTube video from a gdata URL built from videoid. Each media-group
 * element in the response becomes one Data holding the title, the default thumbnail URL and the
 * description. Title, thumbnail and description events write into the Data created at the group's
 * start, so they rely on being nested inside a group.
 */
package com.welterel.icata.android.xml.request;

import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.GdataYoutubeXml;
import com.welterel.icata.android.xml.AbstractXmlCallback1;

public class YoutubeRequest extends AbstractXmlCallback1<YoutubeRequest.Arg, GdataYoutubeXml, YoutubeRequest.Data>
 {
	/**
	 * The thumbnail name whose URL is kept.
	 */
	private static final String THUMBNAIL_DEF = "default";

	protected YoutubeRequest() {
		super(Arg.class, GdataYoutubeXml.class, Data.class);
	}

	/**<pre/>
	 * [クラス内共通デフォルト処理]
	 *
	 */
	@Override
	protected void beginExecute()
		throws AppException, AppSystemException
	{
		super.beginExecute();
		// The request URL is derived from the video id alone.
		this.args().url	= EnumURL.RequestGdataYoutubeCom.args(this.args().videoid);
	}

	/**<pre/>
	 * [パラメータチェック]
	 *
	 */
	@Override
	protected void checkParameters()
		throws AppException, AppSystemException
	{
		super.checkParameters();
		// The database id must be given even though only videoid shapes the request.
		this.assertNullAll("_id is null", this.args()._id);
		this.assertNoLength("videoid is null", this.args().videoid);
	}

	/**<pre/>
	 * [ＸＭＬ解析]
	 *
	 */
	@Override
	protected Data analyzeTag(GdataYoutubeXml XmlS, boolean isStart
		, boolean isEnd, boolean isAttr, boolean isText)
	{
		switch (XmlS)
		{
			case _entry_media$2group:
				// The start of a group creates the Data that the child elements fill in; the end
				// returns it, giving one result per group.
				if(isStart) {	// 開始
					this.iData().setData(new Data());
				}
				else if(isEnd) {	// 終了
					return this.iData().getData();
				}
				break;
			case _entry_media$2group_media$2title:
				if(isText) {
					this.iData().getData().title = this.getText();
				}
				if(isText) {	// テキストあり
					LogD(" EntryMedia_groupMedia_title(hasText) getText:"+this.getText()+"<<");
				}
				break;
			case _entry_media$2group_media$2thumbnail:
				if(isAttr) {	// 属性あり
					LogD(" EntryMedia_groupMedia_thumbnail(hasAttr) yt_name :"+this.<String>getAttrText(EnumAttrKey.yt_name)+"<<");
					LogD(" EntryMedia_groupMedia_thumbnail(hasAttr) url     :"+this.<String>getAttrText(EnumAttrKey.url)+"<<");
					// Only the thumbnail named "default" is kept; other sizes are ignored, and if
					// several are named "default" the last one wins.
					if(THUMBNAIL_DEF.equals(this.<String>getAttrText(EnumAttrKey.yt_name))) {	// "default"のみ
						this.iData().getData().thumbnail = this.<String>getAttrText(EnumAttrKey.url);
					}
				}
				break;
			case _entry_media$2group_media$2description:
				if(isText) {
					// The description is taken from the element text.
					this.iData().getData().description = this.getText();
				}
				if(isText) {	// テキストあり
					LogD(" EntryMedia_groupMedia_description(hasText) getText:"+this.getText()+"<<");
				}
				break;
			default:
				/** --- No Process --- **/
				break;
		}
		return null;
	}

	public static class Arg extends AbstractXmlpullCallback.Arg
	{
		public Long		_id		= null;	// DBのID
		public String	videoid	= null;	// YouTube(URLのパラメータ)
		public String	title	= null;
		public String	icon	= null;
		public String	comment	= null;
	}
	public static class Data
	{
		public String title		= null;
		public String thumbnail	= null;
		public String description	= null;
	}
}
