package com.welterel.icata.android.def;

/**
 * Build switches: the build type and the flavour. This is the standard build.
 */
public interface InterfaceBuild {

	/** Release candidate: the settings title shows the build details. */
	boolean IS_RC = false;

	/**
	 * Flavours. The standard build (IS_STANDARD) starts on the screen chosen in the settings and
	 * ends the app when back leaves the last screen. The others are customised builds: private
	 * (IS_PRIVATE), and the two built around one service, with or without a top screen
	 * (IS_WITHTOP / IS_WITHOUTTOP).
	 */
	boolean IS_STANDARD = true;
	boolean IS_PRIVATE = false;
	boolean IS_WITHTOP = false;
	boolean IS_WITHOUTTOP = false;

	/**
	 * Index into InterfaceDef.THRIFT_API_URLS of the default server; 2 is the release server.
	 */
	int APP_BUILD_LEVEL = 2;
}
