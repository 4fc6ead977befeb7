/*
 * Maps one row of the upload-list table onto a CabinetBean.Upload: onColumn is given each column
 * in turn and copies its value into the matching field of the object returned by getData, using
 * the typed getter that fits the field. onStart and onEnd do no work and return true.
 */
package com.welterel.icata.android.search.converter.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.db.table.UploadListTable;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class CabinetUploadConverter extends AbstractTableConverter<CabinetBean.Upload, UploadListTable> {
	protected CabinetUploadConverter() {
		super(CabinetBean.Upload.class);
	}

	@Override
	public boolean onStart() {
		return true;
	}

	@Override
	public boolean onColumn(final UploadListTable column) {
		switch (column) {
			case _id: {
				getData()._id = getLong(); // ローカルID
				return true;
			}
			// Several columns land in differently named fields: documentid goes to id, filepath to
			// _path and pdf_version to _version.
			case documentid: {
				getData().id = getString(); // document_id
				return true;
			}
			case url: {
				getData().url = getString(); // url
				return true;
			}
			case name: {
				getData().name = getString(); // name
				return true;
			}
			case comment: {
				getData().comment = getString(); // comment
				return true;
			}
			case origname: {
				getData().origname = getString(); // origname
				return true;
			}
			case type: {
				getData().type = getString(); // type
				return true;
			}
			case filesize: {
				getData().filesize = getLong(); // filesize
				return true;
			}
			case filepath: {
				getData()._path = getString(); // _path
				return true;
			}
			case pdf_version: {
				getData()._version = getDouble(); // _version
				return true;
			}
			case size: {
				getData()._size = getLong(); // _size
				return true;
			}
			// Unlike the other columns, status is converted from an integer to a
			// DefCabinet.Status, with UNKNOWN handed to getInt2enum.
			case status: {
				getData()._status = getInt2enum(DefCabinet.Status.UNKNOWN);
				return true;
			}
			case startdate: {
				getData()._startdate = getString2longDate(); // _startdate
				return true;
			}
			case enddate: {
				getData()._enddate = getString2longDate(); // _enddate
				return true;
			}
		}
		// Any column not listed above is left unset and reported as unhandled with false.
		return false;
	}

	@Override
	public boolean onEnd() {
		return true;
	}
}
