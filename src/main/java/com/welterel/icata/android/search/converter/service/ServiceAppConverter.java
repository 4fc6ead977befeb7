/*
 * Fills the service half of a Beans.ServiceVolume from one service-table row; VolumeAppConverter
 * fills the same bean type from volume rows. Fields are renamed where the two tables share column
 * names: the row _id becomes service_id, name and subname become service_name and service_subname,
 * and siteurl becomes siteurlS. This keeps them apart from the volume's volume_id, volume_name and
 * siteurlV. Integer codes for type, access type and delivery type are mapped to enums with
 * findByValue.
 */
package com.welterel.icata.android.search.converter.service;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.ServiceTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

import jp.co.welterel.icata.commons.api.types.enums.AccessType;
import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;
import jp.co.welterel.icata.commons.api.types.enums.PublicType;

public class ServiceAppConverter extends AbstractTableConverter<Beans.ServiceVolume, ServiceTable> {

	protected ServiceAppConverter() {
		super(Beans.ServiceVolume.class);
	}

	@Override
	public boolean onColumn(ServiceTable column) {
		switch (column) {
			case _id:
				getData().service_id = getString();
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
				getData().service_name = getString();
				return true;
			case subname:
				getData().service_subname = getString();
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
				// The S suffix separates this URL from the volume site URL that VolumeAppConverter
				// stores in siteurlV.
				getData().siteurlS = getString();
				return true;
			case type:
				getData().type = PublicType.findByValue(getInt());
				return true;
			case access_type:
				getData().access_type = AccessType.findByValue(getInt());
				return true;
			case code:
				getData().code = getString();
				return true;
			case published_date:
				getData().published_date = getString();
				return true;
			case designid:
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
		// create_date and update_date have no case here, so they reach this false return;
		// ServiceConverter copies both.
		return false;
	}
}
