/*
 * Turns one row of the browse-restricted content table into a Structs.BrowseRestrictedContent.
 * onColumn copies each recognised column into the bean. The languages and messages columns are
 * held in two fields until onEnd combines them into the _localized map and parses the update-date
 * string into _updatedate. Because those two fields outlive a single column callback, each record
 * needs onStart, then its onColumn calls, then onEnd.
 */
package com.welterel.icata.android.search.converter.service;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.BrowseRestrictedContentTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.app.AppUtil;

public class BrowseRestrictedContentConverter extends AbstractTableConverter<Structs.BrowseRestrictedContent, BrowseRestrictedContentTable> {

	/**
	 * Raw languages column text, kept for the current record until onEnd passes it with messages
	 * to AppUtil.spec2map.
	 */
	private String languages = null;
	private String messages  = null;

	protected BrowseRestrictedContentConverter() {
		super(Structs.BrowseRestrictedContent.class);
	}

	@Override
	public boolean onColumn(BrowseRestrictedContentTable column) {
		switch (column) {
			case _id:
				getData()._id = getLong();
				return true;
			case serviceid:
				getData().serviceid = getString();
				return true;
			case volumeid:
				getData().volumeid = getString();
				return true;
			case contentid:
				getData().contentid = getString();
				return true;
			case specname_for_contentid:
				getData().specname_for_contentid = getString();
				return true;
			case browse_restricted_update_date:
				getData().browse_restricted_update_date = getString();
				return true;
			case default_message:
				getData().default_message = getString();
				return true;
			case languages:
				this.languages = getString();
				return true;
			case messages:
				this.messages = getString();
				return true;
			case _lastdate:
				getData()._lastdate = getString2longDate();
				return true;
		}

		return false;
	}

	@Override
	public boolean onStart() {
		// Clearing both fields stops a row that lacks these columns from reusing the previous
		// record's values in onEnd.
		this.languages = null;
		this.messages = null;
		return true;
	}

	@Override
	public boolean onEnd() {

		getData()._localized = AppUtil.spec2map(languages, messages);
		// The pattern expects a date, a time and a trailing zone name separated by spaces.
		getData()._updatedate = DateUtil.longFromFormat(getData().browse_restricted_update_date, "yyyy-MM-dd HH:mm:ss z");

		return true;
	}
}
