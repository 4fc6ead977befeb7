/*
 * Fills a Beans.Index from a download-index table row, one field per column with the same name;
 * _id is read as a long, i_no and clevel as ints, and the rest as strings.
 */
package com.welterel.icata.android.search.converter.download;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.DownloadIndexTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class DownloadIndexConverter extends AbstractTableConverter<Beans.Index, DownloadIndexTable> {
	protected DownloadIndexConverter() {
		super(Beans.Index.class);
	}

	@Override
	public boolean onColumn(final DownloadIndexTable column) {
		switch (column) {
			case _id: {
				getData()._id = getLong(); // _id
				return true;
			}
			case i_no: {
				getData().i_no = getInt(); // i_no
				return true;
			}
			case clevel: {
				getData().clevel = getInt(); // clevel
				return true;
			}
			case nodeend: {
				getData().nodeend = getString(); // nodeend
				return true;
			}
			case indexname: {
				getData().indexname = getString(); // indexname
				return true;
			}
			case indexid: {
				getData().indexid = getString(); // indexid
				return true;
			}
			case pagelink: {
				getData().pagelink = getString(); // pagelink
				return true;
			}
		}
		// Columns outside the switch return false, leaving their fields as they were.
		return false;
	}
}
