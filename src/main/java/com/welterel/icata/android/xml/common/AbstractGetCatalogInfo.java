/*
 * Builds a catalog detail from a catalog-info XML stream, one tag event at a time. analyzeTag is
 * called for each start, attribute, text and end event of a known tag and fills the detail held in
 * iData. The root start creates or reuses the detail, and nested tags fill dates, page display
 * mode, specs, the icon URI and movie links. The root end registers the detail through
 * addServiceVolume and returns it. The dataM field carries the movie being filled across the
 * start, text and attribute events of one movie URI tag.
 */
package com.welterel.icata.android.xml.common;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.def.DefMovie;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.CatalogInfoXml;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.xml.AbstractXmlCallback1;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class AbstractGetCatalogInfo<A extends AbstractGetCatalogInfo.Arg> extends AbstractXmlCallback1<A, CatalogInfoXml, CatalogDetailBean.Detail> {

	// 変数
	//--------------------------------------------------
	private Beans.Movie dataM = null;

	// クラスインターフェース
	//==================================================
	protected AbstractGetCatalogInfo(Class<A> caller) {
		super(caller, CatalogInfoXml.class, CatalogDetailBean.Detail.class);
	}

	// 継承インターフェース
	//==================================================
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		// Both serviceid and volumeid must have a value; otherwise the given text becomes the
		// failure message.
		assertNoLength("serviceid is null", this.args().serviceid);
		assertNoLength("volumeid is null",  this.args().volumeid );
	}

	@Override
	protected final Object analyzeTag(CatalogInfoXml tag, boolean isStart, boolean isEnd, boolean isAttr, boolean isText) {
		switch (tag) {
			case _response_catalog:
				if (isStart) {
					// 再利用時はセットしない
					if (this.args().bean == null) {
						this.iData().setData(new CatalogDetailBean.Detail());
					} else {
						this.iData().setData(this.args().bean);
					}
					this.iData().getData().specs =  new LinkedHashMap<String, String>();
					this.iData().getData().movie_download = false;
					this.iData().getData().pagedisplay = "T";
					this.iData().getData()._lastdate = DateUtil.longNow();
				} else if (isEnd) {
					// The finished detail is registered via addServiceVolume before it is handed
					// back; only this end event returns a non-null value.
					CatalogDetailBean.addServiceVolume(this.iData().getData());
					return this.iData().getData();
				}
				break;
			case _response_catalog_adddate:
				// Date text in the yyyy/MM/dd HH:mm:ss pattern is stored as a long.
				if (isText) this.iData().getData().adddate = DateUtil.longFromFormat(this.getText(), "yyyy/MM/dd HH:mm:ss");
				break;
			case _response_catalog_updatedate:
				if (isText) this.iData().getData().updatedate = DateUtil.longFromFormat(this.getText(), "yyyy/MM/dd HH:mm:ss");
				break;
			case _response_catalog_catalogview_pagedisplay:
				if (isText) this.iData().getData().pagedisplay = this.getText();
				break;
			case _response_catalog_specgroup_order:
				// The spec group order, name and value are kept with setTag so that the spec end
				// event can read them back through getTagInt and getTagText.
				if (isText) this.setTag(this.getText());
				break;
			case _response_catalog_specgroup_spec:
				if (isEnd) {
					// Only specs in the group whose order is 1 are kept. A later spec with the
					// same name overwrites the value, and the LinkedHashMap keeps the position of
					// its first insertion.
					if (this.getTagInt(CatalogInfoXml._response_catalog_specgroup_order) == 1) {
						this.iData().getData().specs.put(this.getTagText(CatalogInfoXml._response_catalog_specgroup_spec_name),
														 this.getTagText(CatalogInfoXml._response_catalog_specgroup_spec_value));
					}
				}
				break;
			case _response_catalog_specgroup_spec_name:
				if (isText) this.setTag(this.getText());
				break;
			case _response_catalog_specgroup_spec_value:
				if (isText) this.setTag(this.getText());
				break;
			case _response_catalog_filelink_link_file_iconuri:
				// iconuri is only a fallback: it is taken while pageiconuri is still null, and a
				// pageiconuri tag always overwrites it, so when both are present pageiconuri wins
				// in either order.
				if (isText && this.iData().getData().pageiconuri == null) this.iData().getData().pageiconuri = this.getText();
				break;
			case _response_catalog_filelink_link_file_pageiconuri:
				if (isText) this.iData().getData().pageiconuri = this.getText();
				break;
			case _response_catalog_movielink_link_file:
				// Each link file start replaces movie_list with a new empty list, which the movie
				// URI starts below then append to.
				if (isStart) this.iData().getData().movie_list = new ArrayList<Beans.Movie>();
				break;
			case _response_catalog_movielink_link_file_id:
				if (isText) this.iData().getData().movie_id = this.getText();
				break;
			case _response_catalog_movielink_link_file_pageiconuri:
				if (isText) this.iData().getData().movie_pageiconuri = this.getText();
				break;
			case _response_catalog_movielink_link_file_movie_provider:
				if (isText) this.iData().getData().movie_provider = this.getText();
				break;
			case _response_catalog_movielink_link_file_movie_duration:
				if (isText) this.iData().getData()._duration = this.getInt();
				break;
			case _response_catalog_movielink_link_file_movie_movieuri_uri:
				if (isStart) {
					// A new Movie is appended at the URI start, so the text and attribute events
					// that follow fill that same entry through dataM.
					dataM = new Beans.Movie();
					this.iData().getData().movie_list.add(dataM);
				}
				if (isText) dataM.uri = this.getText();
				if (isAttr) {
					this.dataM.protocol = DefMovie.getProtocol(this.getAttrText(EnumAttrKey.protocol));
					this.dataM.quality  = DefMovie.getQuality( this.getAttrText(EnumAttrKey.quality) );
					// Any URI with the DOWNLOAD protocol marks the whole detail as downloadable;
					// only the root start resets the flag.
					if (this.dataM.protocol == DefMovie.Protocol.DOWNLOAD) {
						this.iData().getData().movie_download = true;
					}
				}
				break;
			default:
				break;
		}
		return null;
	}
	// サブクラス型定義
	//==================================================
	public static class Arg extends AbstractXmlpullCallback.Arg {
		public String serviceid = null;
		public String volumeid  = null;
		public CatalogDetailBean.Detail        bean = null;  // オプション。Detailを渡した場合はそれに対して追加する。
	}
}
