/*
 * Reads the print button element of a catalog view content XML into a Content that holds the
 * button's visibility and the caller's designid. analyzeTag fills iData from the tag events.
 * errExecute decides which failures end in cleared data instead of going to the base handler.
 * onAfter fills an empty result with a placeholder and hands the list to setResult.
 */
package com.welterel.icata.android.xml.common;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.CatalogContentXml;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.xml.AbstractXmlCallback1;

public abstract class AbstractGetCatalogviewContentxml<A extends AbstractGetCatalogviewContentxml.Arg> extends AbstractXmlCallback1<A, CatalogContentXml, Beans.Content> {

	// コンストラクタ
	//==================================================
	protected AbstractGetCatalogviewContentxml(Class<A> caller) {
		super(caller, CatalogContentXml.class, Beans.Content.class);
	}

	// 継承インターフェース
	//==================================================
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("volumeid is null", this.args().volumeid);
	}

// XML解析
	@Override
	protected Beans.Content analyzeTag(CatalogContentXml tag, boolean isStart, boolean isEnd, boolean isAttr, boolean isText) {
		switch (tag) {
			case _CatalogView_MenuBar_PrintBtn:
				if (isStart) this.iData().setData(new Beans.Content());
				if (isAttr) {
					this.iData().getData().designid = this.args().designid;
					// The vis attribute is stored as an int through boolean2Int; designid comes
					// from the arguments, not from the XML.
					this.iData().getData().print = SqlUtil.boolean2Int(this.getAttrBoolean(EnumAttrKey.vis));
				}
				if (isEnd) return this.iData().getData();
				break;
			default:
				break;
		}
		return null;
	}

// 戻り値処理
	@Override
	protected final void errExecute(Exception e) throws Exception {
		// The error bean state and the exception details are logged before any decision is made.
		this.LogE(" >>ErrorBean isEmpty() :" +  this.BeanErr.isEmpty() + "<<");
		this.LogE(" >>Exception :" + e + "<<");
		this.LogE(" >>AppException :" + (e instanceof AppException ? ((AppException) e).getEnum():"???") + "<<");
		this.LogE(" >>isDebug      :" + (e instanceof AppException ? ((AppException) e).getEnum().isDebug():"false") + "<<");

		// AppExceptions marked debug, or of kind NotFound, Unauthorized or Forbidden, only clear
		// the collected data and are not passed on; every other exception goes to the base
		// handler.
		if (e instanceof AppException && (((AppException) e).getEnum().isDebug()
		 || ((AppException) e).isEnum(EnumError.NotFound, EnumError.Unauthorized, EnumError.Forbidden))) {
			this.LogE(" >>AppException :" + ((AppException) e).getEnum() + "<<");
			if (this.iData().hasData()) this.iData().clearList();
		} else {
			super.errExecute(e);
		}
	}

	@Override
	protected final void onAfter() {
		// With no data, a placeholder with print -1 and an empty designid is added, so the result
		// is a list holding that entry instead of an empty one.
		if (!this.iData().hasData()) {
			Beans.Content data = new Beans.Content();
			data.print = -1;
			data.designid = "";
			this.iData().addData(data);
		}
		this.setResult(this.iData().getList());
	}



	// サブクラス型定義
	//==================================================
	public static class Arg extends AbstractXmlpullCallback.Arg {
		public String serviceid = null;
		public String volumeid  = null; // 処理に必須。
		public String designid  = null;
	}

}
