/*
 * Fills a CatalogRackBean.DataT from a tag row. The _id column becomes id, and type is an integer
 * mapped back through TagType.findByValue. _unsync and _delete are integer flags read as booleans.
 * The remaining columns are copied as strings or ints into fields of the same name, and unknown
 * columns make onColumn return false.
 */
package com.welterel.icata.android.search.converter.rack;

import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.db.table.TagTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

import jp.co.welterel.icata.commons.api.types.enums.TagType;

public class TagLinkDataConverter extends AbstractTableConverter<CatalogRackBean.DataT, TagTable> {
	protected TagLinkDataConverter() {
		super(CatalogRackBean.DataT.class);
	}
	@Override
	public boolean onColumn(TagTable type) {
		switch(type) {
		// id gets the tag's own key, the same field that RackLinkDataConverter fills from tag_id.
		case _id:		getData().id		= getString();		break;
		case user_id:	getData().user_id	= getString();		break;
		case project_id:getData().project_id= getString();		break;
		case type:		getData().type		= TagType.findByValue(getInt());		break;
		case name:		getData().name		= getString();		break;
		case create_date:getData().create_date	= getString();		break;
		case update_date:getData().update_date	= getString();		break;
		case usn:		getData().usn		= getInt();			break;
		case modified_user_id:	getData().modified_user_id	= getString();		break;
		case _last_sync_time:	getData()._last_sync_time	= getString();		break;
		case _unsync:	getData()._unsync	= getInt2boolean();		break;
		case _delete:	getData()._delete	= getInt2boolean();		break;
		default:
			return false;
		}
		return true;
	}
}
