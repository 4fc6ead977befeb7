package com.welterel.icata.android.def;

/**
 * Definitions shared by every build.
 */
public interface InterfaceDef {

	/**
	 * Database version. It is the last version an upgrade class of EnumDbTable runs at.
	 */
	int DB_VER = 27;

	/**
	 * Default server bases, indexed by InterfaceBuild.APP_BUILD_LEVEL: develop, staging, release.
	 * Placeholders on this machine; a run points the app at its server through the
	 * thrift_server_list setting.
	 */
	String[] THRIFT_API_URLS = {
		"http://localhost:8082/",
		"http://localhost:8081/",
		"http://localhost:8080/",
	};

	/** {client id, client secret} sent to the release server (placeholders). */
	String[] THRIFT_ID_PRODUCT = { "app-client-id", "app-client-secret" };
	/** {client id, client secret} sent to the other servers (placeholders). */
	String[] THRIFT_ID_DEVELOP = { "app-client-id-develop", "app-client-secret-develop" };

	/**
	 * Request parameters added to the web API URLs: {info, local (download), online}.
	 */
	String[] URL_PARAMS = { "req=info", "req=local", "req=online" };

	/**
	 * Page position in a spread as the web APIs write it: index 0 left, 1 right.
	 */
	String[] WEBAPI_PAGE_POS = { "L", "R" };

	/**
	 * Zoom steps of the page viewer, in ascending order. After the fit scale the viewer takes the
	 * next three steps, skipping the first step above the fit scale when it lies within half a
	 * step of it.
	 */
	float[] SCALE_STEPS = { 0.5f, 1.0f, 2.0f, 4.0f, 6.0f, 8.0f };

	/**
	 * {from, to} replacements applied to the text of a mail sent from the app.
	 */
	String[][] MAIL_ARR_REPLACE = {};
}
