/*
 * Maps one service-table row onto an ICataService, copying each known column into the field of the
 * same name, except _id, which goes to id. It reads the same table as ServiceAppConverter but
 * keeps the plain field names and also copies create_date and update_date. Stored integers for the
 * public type, access type and delivery type are turned into enum values through each enum's
 * findByValue.
 */
package com.welterel.icata.android.search.converter.service;

import com.welterel.icata.android.db.table.ServiceTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

import jp.co.welterel.icata.commons.api.types.enums.AccessType;
import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;
import jp.co.welterel.icata.commons.api.types.enums.PublicType;
import jp.co.welterel.icata.commons.api.types.structs.ICataService;

public class ServiceConverter extends AbstractTableConverter<ICataService, ServiceTable> {

	protected ServiceConverter() {
		super(ICataService.class);
	}

	@Override
	public boolean onColumn(ServiceTable column) {
		switch (column) {
			case _id:
				getData().id = getString();
				return true;
			case ordernum:
				getData().ordernum = getInt();
				return true;
			case appkey:
				getData().appkey = getString();
				return true;
			case serviceid:
				getData().serviceid = getString();
				return true;
			case name:
				getData().name = getString();
				return true;
			case subname:
				getData().subname = getString();
				return true;
			case iconimage:
				getData().iconimage = getString();
				return true;
			case titleimage:
				getData().titleimage = getString();
				return true;
			case titleimage_smartphone:
				getData().titleimage_smartphone = getString();
				return true;
			case apiurl:
				getData().apiurl = getString();
				return true;
			case siteurl:
				getData().siteurl = getString();
				return true;
			case type:
				// The column holds the numeric value of a PublicType, so this case reads it with
				// getInt rather than getString.
				getData().type = PublicType.findByValue(getInt());
				return true;
			case access_type:
				getData().access_type = AccessType.findByValue(getInt());
				return true;
			case code:
				getData().code = getString();
				return true;
			case create_date:
				getData().create_date = getString();
				return true;
			case update_date:
				getData().update_date = getString();
				return true;
			case published_date:
				getData().published_date = getString();
				return true;
			case designid:
				// designid is the only column here read with getString2safe; the other text
				// columns use getString.
				getData().designid = getString2safe();
				return true;
			case gamedios_version:
				getData().gamedios_version = getString();
				return true;
			case webapi_version:
				getData().webapi_version = getString();
				return true;
			case delivery_type:
				getData().delivery_type = DeliveryType.findByValue(getInt());
				return true;
			case showroom_url:
				getData().showroom_url = getString();
				return true;
		}
		// Columns outside these cases are not copied and make onColumn return false.
		return false;
	}
}
