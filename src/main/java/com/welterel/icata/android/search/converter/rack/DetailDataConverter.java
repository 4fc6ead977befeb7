/*
 * Builds a CatalogDetailBean.Detail from a catalog detail row. onColumn copies most columns
 * straight into the bean, but keeps specnames and specvalues in fields of the converter. onEnd
 * joins those two into the specs map through AppUtil.spec2map. It also copies pageiconuri into
 * movie_pageiconuri when a movie provider is set. onStart clears the two held strings, so a row
 * without those columns does not inherit the previous row's values.
 */
package com.welterel.icata.android.search.converter.rack;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.search.helper.AbstractTableConverter;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

/**
 * DBコンバータクラス
 * ＲＡＣＫから選択されたアイテムのデータ情報を取得する<br>
 *
 */
public class DetailDataConverter extends AbstractTableConverter<CatalogDetailBean.Detail, CatalogDetailTable> {
	// 属性情報はDB参照後にまとめてセットする
	// 属性項目名
	private String specnames =  null;
	// 属性項目値
	private String specvalues =  null;
	protected DetailDataConverter() {
		super(CatalogDetailBean.Detail.class);
	}
	@Override
	public boolean onColumn(CatalogDetailTable type) {
		switch(type) {
		case _id:			getData()._id		= getLong();		break;
		case serviceid:		getData().serviceid	= getString();		break;
		case volumeid:		getData().volumeid	= getString();		break;
		case catalogid:		getData().catalogid	= getString();		break;
		case pageiconuri:	getData().pageiconuri= getString();		break;
		case pagedisplay:	getData().pagedisplay= getString();		break;
		// Date columns are read into long values through getString2longDate.
		case adddate:		getData().adddate	= getString2longDate();	break;
		case updatedate:	getData().updatedate= getString2longDate();	break;
		case _extra:		getData()._extra	= getInt();			break;
		// _status becomes a DefCatalog.Status value through getInt2enum.
		case _status:		getData()._status	= getInt2enum(DefCatalog.Status.class); break;
		case _lastdate:		getData()._lastdate	= getString2longDate(); break;
		case specnames:   	specnames 			= getString(); 		break;
		case specvalues:  	specvalues 			= getString(); 		break;
		case movieid:	  	getData().movie_id 	= getString(); 	break;
		case provider:	  	getData().movie_provider 	= getString(); 	break;
		case duration:	  	getData()._duration	= getInt();			break;
		default:
			return false;
		}
		return true;
	}
	@Override
	public boolean onStart() {
		specnames =  null;
		specvalues =  null;
		return true;
	}
	@Override
	public boolean onEnd() {
		// Both spec strings are passed together and may still be null if their columns were not
		// read for this row.
		getData().specs = AppUtil.spec2map(this.specnames, this.specvalues);
		// アイコンインデックス画像を取得する
		if (StringUtil.hasLength(getData().movie_provider)) {
			getData().movie_pageiconuri = getData().pageiconuri;
		}
		return true;
	}
}
