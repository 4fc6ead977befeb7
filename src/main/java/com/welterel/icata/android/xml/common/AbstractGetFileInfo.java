/*
 * Parses a file-info response into a single Data bean with id, name and origuri. The bean is
 * created at the file element's start tag and returned at its end tag, and the child elements'
 * text fills it in between. All three arguments must be non-empty; errors use the inherited
 * handling.
 */
package com.welterel.icata.android.xml.common;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.FileInfoXml;
import com.welterel.icata.android.xml.AbstractXmlCallback1;

public abstract class AbstractGetFileInfo<A extends AbstractGetFileInfo.Arg> extends AbstractXmlCallback1<A, FileInfoXml, AbstractGetFileInfo.Data> {

	/*****************************************************************
	 * 
	 * API共通(override可)
	 * 
	 *****************************************************************/

	protected AbstractGetFileInfo(Class<A> klass) {
		super(klass, FileInfoXml.class, Data.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		// All three ids are required here, unlike the other calls in this package, which do not
		// check serviceid.
		assertNoLength("serviceid is null", args().serviceid);
		assertNoLength("volumeid is null", args().volumeid);
		assertNoLength("fileid is null", args().fileid);
	}

	/*****************************************************************
	 * 
	 * ネイティブ固有(override可)
	 * 
	 *****************************************************************/
	@Override
	protected Data analyzeTag(FileInfoXml e, boolean isStart, boolean isEnd, boolean isAttr, boolean isText) {
		switch (e) {
		case _response_file:
			if (isStart) {
				iData().setData(new Data());
			}
			if (isEnd) {
				// Returned even when some children were absent; their fields then stay null.
				return iData().getData();
			}
			break;
		case _response_file_id:
			if (isText) {
				// Child text is written into the bean created at the file element's start, so
				// children outside a file element would find no current bean.
				iData().getData().id = getText();
			}
			break;
		case _response_file_name:
			if (isText) {
				iData().getData().name = getText();
			}
			break;
		case _response_file_origuri:
			if (isText) {
				iData().getData().origuri = getText();
			}
			break;
		default:
			break;
		}
		return null;
	}

	/*****************************************************************
	 * 
	 * データ型 (内部クラス)
	 * 
	 *****************************************************************/
	public static class Data {

		/* member */
		public String id = null;
		/**
		 * Each field stays null unless its child element delivers text.
		 */
		public String name = null;
		public String origuri = null;
	}

	/*****************************************************************
	 * 
	 * 引数関連
	 * 
	 *****************************************************************/
	public static class Arg extends AbstractXmlpullCallback.Arg {

		/* instance member */
		public String serviceid = null;
		public String volumeid = null;
		public String fileid = null;

		public Arg() {
		}
	}
}
