/*
 * Holds the state of a terms-of-use download (body, source URL, last-modified time, ETag, charset)
 * and persists it. hasTermsUse reports whether both URL and body are non-empty; saveTermsUse
 * writes the body to a path from AppUtil.getAgreePath, records the metadata through MngConfig and
 * then clears URL and body.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.base.InterfaceUri;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.io.IOException;

public class InitializeBean extends AbstractBeanBase implements InterfaceUri {

	public boolean isRackUpdate = false;

	public String localPath = null;

	public String localPref = null;

	public String resTermsUse = null;

	public String urlTermsUse = null;

	public long lastTermsUse = 0;

	public String etagTermsUse = null;

	public String charasetTermsUse = "UTF-8";

	public InitializeBean() {
		super();
	}

	public boolean hasTermsUse() {
		if (urlTermsUse == null || urlTermsUse.length() <= 0) {
			return false;
		}

		if (resTermsUse == null || resTermsUse.length() <= 0) {
			return false;
		}

		return true;
	}

	public void saveTermsUse() {

		final long useLast = System.currentTimeMillis();

		final String filePath = AppUtil.getAgreePath(lastTermsUse, useLast);

		// Falls back to UTF-8 when charasetTermsUse is null or empty.
		String encode = "UTF-8";

		if (StringUtil.hasLength(charasetTermsUse)) {
			encode = charasetTermsUse;
		}

		try {

			FileUtil.writeFile(resTermsUse, filePath, encode, false);

			MngConfig.saveData(EnumConfig.terms_use_lastmodified, lastTermsUse);

			MngConfig.saveData(EnumConfig.terms_use_etag, etagTermsUse);

			MngConfig.saveData(EnumConfig.terms_use_check_lastdate, useLast);

			// Cleared only after every save succeeded, so hasTermsUse turns false; on an exception
			// the fields stay set and the error is only printed.
			urlTermsUse = null;

			resTermsUse = null;

		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final AppException e) {
			e.printStackTrace();
		}

	}

}
