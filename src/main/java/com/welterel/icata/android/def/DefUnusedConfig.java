/*
 * Keeps fixed lists of settings to hide per build flavor and returns the list for the current
 * flavor. DefApp.unused(EnumConfig) checks a setting against this list.
 */
package com.welterel.icata.android.def;

/**
 * 未使用設定.
 */

public class DefUnusedConfig {

    private static final EnumConfig[] UNUSED_DEBUG_CONFIGS = new EnumConfig[] {};
    /**
     * The private and customize debug lists both hide the tutorial versions, initial screen, sync
     * reload and token settings. Only private also hides service reload, and only customize also
     * hides biometric_use.
     */
    private static final EnumConfig[] UNUSED_PRIVATE_DEBUG_CONFIGS = new EnumConfig[] {
            EnumConfig.tutorial_install_version, EnumConfig.tutorial_premium_version, EnumConfig.app_initial_screen,
            EnumConfig.service_full_reload, EnumConfig.sync_full_reload, EnumConfig.thrift_access_token};
    private static final EnumConfig[] UNUSED_CUSTOMIZE_DEBUG_CONFIGS = new EnumConfig[] {
            EnumConfig.tutorial_install_version, EnumConfig.tutorial_premium_version, EnumConfig.app_initial_screen,
            EnumConfig.sync_full_reload, EnumConfig.thrift_access_token, EnumConfig.biometric_use};

    /**
     * Every release list hides the proxy, custom server and last-error settings as well. Private
     * adds the initial screen and reload options, and customize adds biometric_use on top.
     */
    private static final EnumConfig[] UNUSED_RELEASE_CONFIGS = new EnumConfig[] {
            EnumConfig.tutorial_install_version, EnumConfig.tutorial_premium_version, EnumConfig.thrift_access_token,
            EnumConfig.proxy_use, EnumConfig.thrift_server_custom, EnumConfig.error_lasttime};
    private static final EnumConfig[] UNUSED_PRIVATE_RELEASE_CONFIGS = new EnumConfig[] {
            EnumConfig.tutorial_install_version, EnumConfig.tutorial_premium_version, EnumConfig.app_initial_screen,
            EnumConfig.service_full_reload, EnumConfig.sync_full_reload, EnumConfig.thrift_access_token,
            EnumConfig.proxy_use, EnumConfig.thrift_server_custom, EnumConfig.error_lasttime};
    private static final EnumConfig[] UNUSED_CUSTOMIZE_RELEASE_CONFIGS = new EnumConfig[] {
            EnumConfig.tutorial_install_version, EnumConfig.tutorial_premium_version, EnumConfig.app_initial_screen,
            EnumConfig.service_full_reload, EnumConfig.sync_full_reload, EnumConfig.thrift_access_token,
            EnumConfig.proxy_use, EnumConfig.thrift_server_custom, EnumConfig.error_lasttime,
            EnumConfig.biometric_use};

    /**
     * 設定の未使用指定.
     */
    public static EnumConfig[] getUnusedConfig() {
        // IS_STANDARD is checked before IS_PRIVATE, so the standard list wins if both are true. A
        // flavor that is neither gets the customize list. The returned array is the shared static
        // instance, so callers must not change it.
        if (DefApp.IS_STANDARD) {
            return UNUSED_RELEASE_CONFIGS;
        } else if (DefApp.IS_PRIVATE) {
            return UNUSED_PRIVATE_RELEASE_CONFIGS;
        } else {
            return UNUSED_CUSTOMIZE_RELEASE_CONFIGS;
        }
    }
}
