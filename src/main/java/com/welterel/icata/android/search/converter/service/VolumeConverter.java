/*
 * Maps one volume-table row onto an ICataVolume, copying each known column into its same-named
 * field, except _id, which becomes id. ordernum is read as an int and specname_for_listdisplay as
 * a list. Unlike VolumeAppConverter, it also keeps ordernum, create_date and update_date.
 */
package com.welterel.icata.android.search.converter.service;

import com.welterel.icata.android.db.table.VolumeTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

import jp.co.welterel.icata.commons.api.types.structs.ICataVolume;

public class VolumeConverter extends AbstractTableConverter<ICataVolume, VolumeTable> {

	protected VolumeConverter() {
		super(ICataVolume.class);
	}

	@Override
	public boolean onColumn(VolumeTable column) {
		switch (column) {
			case _id:
				getData().id = getString();
				return true;
			case service_id:
				getData().service_id = getString();
				return true;
			case ordernum:
				getData().ordernum = getInt();
				return true;
			case volumeid:
				getData().volumeid = getString();
				return true;
			case name:
				getData().name = getString();
				return true;
			case comment:
				getData().comment = getString();
				return true;
			case mailurl:
				getData().mailurl = getString();
				return true;
			case siteurl:
				getData().siteurl = getString();
				return true;
			case specname_for_catalogname:
				getData().specname_for_catalogname = getString();
				return true;
			case specname_for_information:
				getData().specname_for_information = getString();
				return true;
			case specname_for_listdisplay:
				getData().specname_for_listdisplay = getString2List();
				return true;
			case create_date:
				getData().create_date = getString();
				return true;
			case update_date:
				getData().update_date = getString();
				return true;
		}
		// Any column with no case above returns false and leaves the bean unchanged.
		return false;
	}
}
