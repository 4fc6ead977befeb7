/*
 * Reads the link layout of one catalog page from a local file. It adds page-group and position
 * arguments to the shared link-layout parser and builds the file path from every id in
 * beginExecute. checkParameters rejects an empty path, and parsing into link beans is inherited.
 */
package com.welterel.icata.android.xml.downloadcatalog;

import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.xml.downloadcommon.AbstractGetCatalogviewLinklayout;

/**<pre>
 *
 * GetCatalogviewLinklayoutLocalFile
 *
 * 
 *
 * </pre>
 */
public class GetCatalogviewLinklayoutLocalFile
 extends AbstractGetCatalogviewLinklayout<GetCatalogviewLinklayoutLocalFile.Arg>
 {
	protected GetCatalogviewLinklayoutLocalFile() { super(Arg.class); }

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

		// ファイルパス取得
		this.args().filepath	= AppUtil.getEnumPath(EnumPath.LocalCatalogLinkArea
			, this.args().serviceid, this.args().volumeid, this.args().catalogid
			, this.args().pagegroupid, this.args().pos, this.args().pageid);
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
		// The derived path must not be empty.
		this.assertNoLength("filepath is null", this.args().filepath);
	}

	/**
	 * Adds the page group and position to the inherited service, volume, catalog and page ids.
	 */
	public static class Arg extends AbstractGetCatalogviewLinklayout.Arg
	{
		public int			pagegroupid;// $pagegroup_id
		public String		pos;		// $pos
	}
}
