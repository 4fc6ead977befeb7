package com.welterel.icata.android.def;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Advertisement log events. makeUrl takes the values AdvertisementLogBean collects (the
 * lowercased log code first, then the caller's values) and names them with keys in that order:
 * Display "?location=dialog&id=1&uuid=..." on the server base under "log/ad/display".
 */
public enum EnumSendAdvertisementLog {
	Display(	"display",	"location", "id", "uuid"),
	Touch(		"touch",	"location", "id", "uuid", "url", "elapsed"),
	Close(		"close",	"location", "id", "uuid", "elapsed"),
	;

	private static final String PATH = "log/ad/";

	private final String key;
	private final String[] names;

	private EnumSendAdvertisementLog(String key, String... names) {
		this.key = key;
		this.names = names;
	}

	/**
	 * 広告ログ送信先URL (値の数だけ名前を付ける).
	 */
	public String makeUrl(String... args) {
		StringBuilder url = new StringBuilder(EnumURL.ThriftAPIBase.args());
		url.append(PATH).append(this.key);

		int size = (args == null) ? 0 : Math.min(args.length, this.names.length);
		for (int i = 0; i < size; i++) {
			url.append((i == 0) ? '?' : '&');
			url.append(this.names[i]).append('=').append(encode(args[i]));
		}
		return url.toString();
	}

	private static String encode(String str) {
		if (str == null) {
			return "";
		}
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}
}
