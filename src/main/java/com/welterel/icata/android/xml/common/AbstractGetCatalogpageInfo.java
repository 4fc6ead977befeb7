/*
 * Parses a catalog index XML stream into three kinds of result: pages in iData1, index nodes in
 * iData2 and one catalog detail in iData3, each returned from analyzeTag when its element ends. As
 * each page ends, analyzeTag records it by id in mapP. onAfter then links every index node to its
 * page by pagelink and sorts the nodes by order number. The detail also sums the file sizes of the
 * icon, prev and tablet images of all pages. mapP is the state shared between parsing and onAfter,
 * and onBefore empties it so that pages from an earlier parse are never linked.
 */
package com.welterel.icata.android.xml.common;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.CatalogIndexXml;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.xml.AbstractXmlCallback3;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractGetCatalogpageInfo<A extends AbstractGetCatalogpageInfo.Arg>
	extends AbstractXmlCallback3<A, CatalogIndexXml, Beans.Page, Beans.Index, CatalogDetailBean.Detail> {

	// 変数
	//--------------------------------------------------
	private final Map<String, Beans.Page> mapP = new HashMap<String, Beans.Page>();


	// コンストラクタ
	//==================================================
	protected AbstractGetCatalogpageInfo(Class<A> caller) {
		super(caller, CatalogIndexXml.class, Beans.Page.class, Beans.Index.class, CatalogDetailBean.Detail.class);
	}


	// 継承インターフェース
	//==================================================
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		// Only volumeid is checked here; serviceid is not required by this class.
		assertNoLength("volumeid is null", this.args().volumeid);
	}

	@Override
	protected void onBefore() {
		mapP.clear();
	}

	@Override
	protected final void onAfter() {
		// There is nothing to link or sort when no index node was collected.
		if (!ListUtil.hasSize(iData2().getList())) return;

		// Pageをセット
		for (Beans.Index bean : iData2().getList()) {
			// A node whose pagelink matches no parsed page keeps its page field unchanged.
			if (mapP.containsKey(bean.pagelink)) bean.page = mapP.get(bean.pagelink);
		}

		// ソート
		Collections.sort(iData2().getList(), new Comparator<Beans.Index>() {
			@Override
			public int compare(Beans.Index lhs, Beans.Index rhs) {
				if (lhs == null && rhs == null) return 0;
				if (lhs == null) return -1;
				if (rhs == null) return 1;
				if (lhs.i_no == rhs.i_no) return 0;
				return lhs.i_no >= rhs.i_no ? 1 : -1;
			}
		});
	}

	@Override
	protected Object analyzeTag(CatalogIndexXml tag, boolean isStart, boolean isEnd, boolean isAttr, boolean isText) {

		switch (tag) {

			// ******************** Page
			case _response_catalog_page:
				if (isStart) this.iData1().setData(new Beans.Page());
				else if (isEnd) {
					// A later page with an id already seen is still returned but does not replace
					// the mapped one, so nodes link to the first page with that id.
					if (!mapP.containsKey(this.iData1().getData().pageid)) mapP.put(this.iData1().getData().pageid, this.iData1().getData());
					return this.iData1().getData();
				}
				break;
			case _response_catalog_page_id:
				if (isText) this.iData1().getData().pageid = this.getText();
				break;
			case _response_catalog_page_number:
				if (isText) this.iData1().getData().pagename = this.getText();
				break;
			case _response_catalog_page_pid:
				if (isText) this.iData1().getData().pid = this.getInt();
				break;
			case _response_catalog_page_groupid:
				if (isText) this.iData1().getData().gid = this.getInt();
				break;
			case _response_catalog_page_pos:
				// getPagePosNum turns the position text into the numeric pos value.
				if (isText) this.iData1().getData().pos = DefApp.getPagePosNum(this.getText());
				break;
			case _response_catalog_page_imagelink:
				if (isEnd) {
					// At the end of each page's image links, the icon, prev and tablet file sizes
					// are added to the detail's _size; orig is not counted. For sizes 100, 200 and
					// 300 the total grows by 600. This relies on the detail having been created
					// and zeroed at the catalog start, which precedes the nested pages.
					this.iData3().getData()._size += this.iData1().getData().icon.size;
					this.iData3().getData()._size += this.iData1().getData().prev.size;
					this.iData3().getData()._size += this.iData1().getData().tablet.size;
				}
				break;
			case _response_catalog_page_imagelink_id:
				if (isText) this.iData1().getData().fileid = this.getText();
				break;
			case _response_catalog_page_imagelink_icon:
				// Each image takes its URL from the element text, width and height from attributes
				// as doubles, and filesize as a long, which feeds the size total at the imagelink
				// end.
				if (isText) this.iData1().getData().icon.url = this.getText();
				if (isAttr) {
					this.iData1().getData().icon.width  = this.getAttrDouble(EnumAttrKey.width );
					this.iData1().getData().icon.height = this.getAttrDouble(EnumAttrKey.height);
					this.iData1().getData().icon.size   = this.getAttrLong(EnumAttrKey.filesize);
				}
				break;
			case _response_catalog_page_imagelink_prev:
				if (isText) this.iData1().getData().prev.url = this.getText();
				if (isAttr) {
					this.iData1().getData().prev.width  = this.getAttrDouble(EnumAttrKey.width );
					this.iData1().getData().prev.height = this.getAttrDouble(EnumAttrKey.height);
					this.iData1().getData().prev.size   = this.getAttrLong(EnumAttrKey.filesize);
				}
				break;
			case _response_catalog_page_imagelink_tablet:
				if (isText) this.iData1().getData().tablet.url = this.getText();
				if (isAttr) {
					this.iData1().getData().tablet.width  = this.getAttrDouble(EnumAttrKey.width );
					this.iData1().getData().tablet.height = this.getAttrDouble(EnumAttrKey.height);
					this.iData1().getData().tablet.size   = this.getAttrLong(EnumAttrKey.filesize);
				}
				break;
			case _response_catalog_page_imagelink_orig:
				if (isText) this.iData1().getData().orig.url = this.getText();
				if (isAttr) {
					this.iData1().getData().orig.width  = this.getAttrDouble(EnumAttrKey.width );
					this.iData1().getData().orig.height = this.getAttrDouble(EnumAttrKey.height);
					this.iData1().getData().orig.size   = this.getAttrLong(EnumAttrKey.filesize);
				}
				break;

			// ******************** Index
			case _response_catalog_catalogcategory_node:
				if (isStart) this.iData2().setData(new Beans.Index());
				else if (isEnd) {
					return this.iData2().getData();
				}
				break;
			case _response_catalog_catalogcategory_node_order:
				// i_no is the order number that the sort in onAfter uses.
				if (isText) this.iData2().getData().i_no = this.getInt();
				break;
			case _response_catalog_catalogcategory_node_id:
				if (isText) this.iData2().getData().indexid = this.getText();
				break;
			case _response_catalog_catalogcategory_node_clevel:
				if (isText) this.iData2().getData().clevel = this.getInt();
				break;
			case _response_catalog_catalogcategory_node_name:
				if (isText) this.iData2().getData().indexname = this.getText();
				break;
			case _response_catalog_catalogcategory_node_nodeend:
				if (isText) this.iData2().getData().nodeend = this.getText();
				break;
			case _response_catalog_catalogcategory_node_pagelink_id:
				// Only the first page link id of a node is kept; once pagelink has text, later ids
				// are skipped.
				if (isText && this.iData2().getData().pagelink.length()<1) this.iData2().getData().pagelink = this.getText();
				break;

			// ******************** Detail
			case _response_catalog:
				if (isStart) {
					this.iData3().setData(new CatalogDetailBean.Detail());
					this.iData3().getData().pagedisplay = "T";
					this.iData3().getData().specs =  new LinkedHashMap<String, String>();
					this.iData3().getData().movie_download = false;
					this.iData3().getData()._lastdate = DateUtil.longNow();
					// _size starts at zero so that the image link totals count only the pages of
					// this parse.
					this.iData3().getData()._size = 0;
				} else if (isEnd) {
					CatalogDetailBean.addServiceVolume(this.iData3().getData());
					return this.iData3().getData();
				}
				break;
			case _response_catalog_adddate:
				if (isText) this.iData3().getData().adddate = DateUtil.longFromFormat(this.getText(), "yyyy/MM/dd HH:mm:ss");
				break;
			case _response_catalog_updatedate:
				if (isText) this.iData3().getData().updatedate = DateUtil.longFromFormat(this.getText(), "yyyy/MM/dd HH:mm:ss");
				break;
			case _response_catalog_catalogview_pagedisplay:
				if (isText) this.iData3().getData().pagedisplay = this.getText();
				break;
			case _response_catalog_specgroup_order:
				// Order, name and value are kept with setTag for the spec end event to read back.
				if (isText) this.setTag(this.getText());
				break;
			case _response_catalog_specgroup_spec:
				if (isEnd) {
					// Specs are kept only from group order 1 and only when the name is non-empty,
					// so an empty key never enters the map.
					if (this.getTagInt(CatalogIndexXml._response_catalog_specgroup_order) == 1
					 && StringUtil.hasLength(this.getTagText(CatalogIndexXml._response_catalog_specgroup_spec_name))) {
						this.iData3().getData().specs.put(this.getTagText(CatalogIndexXml._response_catalog_specgroup_spec_name),
								this.getTagText(CatalogIndexXml._response_catalog_specgroup_spec_value));
					}
				}
				break;
			case _response_catalog_specgroup_spec_name:
				if (isText) this.setTag(this.getText());
				break;
			case _response_catalog_specgroup_spec_value:
				if (isText) this.setTag(this.getText());
				break;
			default:
				break;
		}
		return null;
	}

	// サブクラス型定義
	//==================================================
	public static class Arg extends AbstractXmlpullCallback.Arg {
		public String    serviceid = null;
		public String    volumeid  = null; // 処理に必須。
	}
}
