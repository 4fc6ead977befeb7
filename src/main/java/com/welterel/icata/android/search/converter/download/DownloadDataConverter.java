/*
 * Turns a download-list table row into a DownloadListBean.Data and then derives display and file
 * fields from it. onStart clears the two spec strings, onColumn copies each column into the bean
 * while keeping specnames and specvalues aside, and onEnd refuses rows whose Lid stayed 0, builds
 * the specs map, and computes the local image and movie paths, the list-display value and the
 * information spec name from the gathered values. Dates are parsed from strings to longs, flags
 * from ints to booleans, and status and delivery_type become enum values.
 */
package com.welterel.icata.android.search.converter.download;

import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.search.helper.AbstractTableConverter;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.Map;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;

public class DownloadDataConverter extends AbstractTableConverter<DownloadListBean.Data, DownloadListTable> {
	/**
	 * Raw spec name and value strings of the current row; they only become getData().specs in
	 * onEnd, which is why onStart resets them.
	 */
	private String specnames = null;
    private String specvalues = null;

    protected DownloadDataConverter() {
		super(DownloadListBean.Data.class);
	}

	@Override
	public boolean onStart() {
		specnames = null;
		specvalues = null;
		return true;
	}

	@Override
	public boolean onColumn(final DownloadListTable column) {
		switch (column) {
			case _id: {
				getData().Lid = getLong(); // Lid
				return true;
			}
			case pageiconuri: {
				getData().pageiconuri = getString(); // pageiconuri
				return true;
			}
			case size: {
				getData().Lsize = getLong(); // Lsize
				return true;
			}
			case localsize: {
				getData().Llocalsize = getLong(); // Llocalsize
				return true;
			}
			// status is mapped through the DefDownload.Status enum class, while delivery_type
			// below goes through DeliveryType.findByValue on the integer.
			case status: {
				getData().Lstatus = getInt2enum(DefDownload.Status.class);
				return true;
			}
			case issuedate: {
				getData().Lissuedate = getString2longDate();
				return true;
			}
			case startdate: {
				getData().Lstartdate = getString2longDate();
				return true;
			}
			case enddate: {
				getData().Lenddate = getString2longDate();
				return true;
			}
			case adddate: {
				getData().adddate = getString2longDate();
				return true;
			}
			case updatedate: {
				getData().updatedate = getString2longDate();
				return true;
			}
			case lastcheckdate: {
				getData().Llastcheckdate = getString2longDate();
				return true;
			}
			case isdownloadedbookmark: {
				getData().Lisdownloadedbookmark = getInt2boolean();
				return true;
			}
			case isdeleted: {
				getData().Lisdeleted = getInt2boolean();
				return true;
			}
			case isupdated: {
				getData().Lisupdated = getInt2boolean();
				return true;
			}
			case extra: {
				getData().Lextra = getInt();
				return true;
			}
			case sorder: {
				getData().Lsorder = getInt();
				return true;
			}
			case pagecount: {
				getData().Lpagecount = getInt();
				return true;
			}
			case appkey: {
				getData().appkey = getString(); // appkey
				return true;
			}
			case apiurl: {
				getData().apiurl = getString(); // apiurl
				return true;
			}
			case serviceid: {
				getData().serviceid = getString(); // serviceid
				return true;
			}
			case volumeid: {
				getData().volumeid = getString(); // volumeid
				return true;
			}
			case catalogid: {
				getData().catalogid = getString(); // catalogid
				return true;
			}
			case pagedisplay: {
                getData().pagedisplay = getString(); // pagedisplay
				return true;
			}
			case firstpos: {
				getData().Lfirstpos = getString(); // Lfirstpos
				return true;
			}
			case servicename: {
				getData().service_name = getString(); // service_name
				return true;
			}
			case volumename: {
				getData().volume_name = getString(); // volume_name
				return true;
			}
			// catalogname fills name, and catalognamespec fills specname_for_catalogname.
			case catalogname: {
				getData().name = getString(); // name
				return true;
			}
			case catalognamespec: {
				getData().specname_for_catalogname = getString(); // specname_for_catalogname
				return true;
			}
			case information: {
				getData().Linformation = getString(); // Linformation
				return true;
			}
			// listdisplay is read as a list by getString2List; onEnd later passes it with the
			// specs map to AppUtil.specs2display.
			case listdisplay: {
				getData().specname_for_listdisplay = getString2List();  // specname_for_listdisplay
				return true;
			}
			case specnames: {
				specnames = getString(); // specname
				return true;
			}
			case specvalues: {
				specvalues = getString(); // specvalue
				return true;
			}
			case webapi_version: {
				getData().webapi_version = getString(); // webapi_version
				return true;
			}
			case gamedios_version: {
				getData().gamedios_version = getString(); // gamedios_version
				return true;
			}
			case delivery_type: {
				getData().delivery_type = DeliveryType.findByValue(getInt()); // delivery_type
				return true;
			}
			case duration: {
				getData()._duration = getInt(); // _duration
				return true;
			}
			case showroom_url: {
				getData().showroom_url = getString(); // showroom_url
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onEnd() {
		// A row whose Lid is still 0 after all columns is refused with false before any derived
		// field is set, so specs, paths and display values stay unfilled.
		if (getData().Lid == 0) {
			return false;
		}

		// set spec map
		getData().specs = AppUtil.spec2map(specnames, specvalues);

		// local file path
		getData().L_file = AppUtil.getEnumPath(EnumPath.LocalListImage,
				getData().serviceid, getData().volumeid, getData().catalogid);
		// The movie path uses the same three ids as the image path, only with
		// EnumPath.LocalListMovie.
		getData().L_movie = AppUtil.getEnumPath(EnumPath.LocalListMovie,
				getData().serviceid, getData().volumeid, getData().catalogid);

		// listdisplay
		getData()._listdisplay = AppUtil.specs2display(getData().specs, getData().specname_for_listdisplay);

		// information
		if (StringUtil.hasLength(getData().Linformation)
                && getData().specs != null) {
            // Picks the first spec entry whose key or value equals Linformation; the key test runs
            // first in each entry, and in both cases the entry's key is stored. For example specs
            // {Color: Red} with Linformation "Red" gives specname_for_information "Color". When
            // nothing matches, the field is not set here, and the order of entries is that of the
            // map returned by AppUtil.spec2map.
            for (Map.Entry<String, String> entry : getData().specs.entrySet()) {
                if (getData().Linformation.equals(entry.getKey())) {
                    getData().specname_for_information = entry.getKey();
					break;
                }
                if (getData().Linformation.equals(entry.getValue())) {
                    getData().specname_for_information = entry.getKey();
					break;
				}
            }
		}

		// An empty or missing pagedisplay falls back to "T".
		if (!StringUtil.hasLength(getData().pagedisplay)) {
			getData().pagedisplay = "T";
		}

        // Runs after all columns, so a service id in UUID form forces Lisupdated to false even
        // when the isupdated column set it true.
        if (AppUtil.isUUID(getData().serviceid)) {
            getData().Lisupdated = false;
        }

		return true;
	}
}
