/*
 * Fills the volume half of a Beans.ServiceVolume from one volume-table row. The row _id is stored
 * as volume_id, name as volume_name and siteurl as siteurlV, so they do not collide with the
 * service fields of the same bean. onEnd only writes a debug log line.
 */
package com.welterel.icata.android.search.converter.service;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.VolumeTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class VolumeAppConverter extends AbstractTableConverter<Beans.ServiceVolume, VolumeTable> {

	protected VolumeAppConverter() {
		super(Beans.ServiceVolume.class);
	}

	@Override
	public boolean onColumn(VolumeTable column) {
		switch (column) {
			case _id:
				getData().volume_id = getString();
				return true;
			case service_id:
				getData().service_id = getString();
				return true;
			case volumeid:
				getData().volumeid = getString();
				return true;
			case name:
				getData().volume_name = getString();
				return true;
			case comment:
				getData().comment = getString();
				return true;
			case mailurl:
				getData().mailurl = getString();
				return true;
			case siteurl:
				getData().siteurlV = getString();
				return true;
			case specname_for_catalogname:
				getData().specname_for_catalogname = getString();
				return true;
			case specname_for_information:
				getData().specname_for_information = getString();
				return true;
			case specname_for_listdisplay:
				// specname_for_listdisplay is read as a list through getString2List, not as a
				// single string.
				getData().specname_for_listdisplay = getString2List();
				return true;
		}
		return false;
	}

	@Override
	public boolean onEnd() {

		// serviceid is not set by this converter, so the log shows whatever value the bean already
		// holds, beside the row's service_id.
		LogD("  onEnd() → %s, %s\n", getData().serviceid, getData().service_id);

		return true;
	}
}
