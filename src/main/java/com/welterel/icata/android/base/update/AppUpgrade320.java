/*
 * Migrates stored preferences in three steps. It renames the legacy keys to EnumConfig keys, then
 * normalises the initial screen value to one of two activity names, then deletes an obsolete key.
 * The order matters because the conversion reads app_initial_screen, which holds the old value
 * only after the rename.
 */
package com.welterel.icata.android.base.update;

import com.welterel.icata.android.base.AbstractUpdate;
import com.welterel.icata.android.base.InterfaceConverter;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;

/**
 * アプリアップデート３２<br>
 * 
 */
public class AppUpgrade320 extends AbstractUpdate
//------------------------------------------------------
{
    @Override
    public  boolean  update(int verSrc, int verDest)
    //------------------------------------------------------
    {
        LogD("  AppUpgrade320()  [START]");
        
        // preferences の列名を変更する
        String[] keyOlds = {
                        "pref_uuid"
                        ,"pref_ver_code"
                        ,"pref_ver_name"
                        ,"pref_initial_screen"
                        ,"api_access_token"
                        ,"api_refresh_token"
                        ,"server_thrift_custom"
                        ,"server_thrift_list"
                        ,"server_thrift_edit"
                        ,"token_user_id"
                        ,"pref_sync_full"
                        ,"last_sync_time"
                        ,"last_max_usn"
                        ,"last_sync_status"
                        ,"terms_use_lastdate_check"
                        ,"pref_local_size"
                        ,"pref_local_save"
                        ,"lastdate_locallist_check"
                        ,"lastdate_webservice_check"
                        ,"pref_service_reload"
                        ,"error_time"
        };
        // Pairs with keyOlds by index, so keyOlds[i] becomes keyNews[i]; both arrays must keep the
        // same length and order. For example, "pref_initial_screen" maps to app_initial_screen.
        EnumConfig[] keyNews = {
                        EnumConfig.app_uuid
                        ,EnumConfig.app_ver_code
                        ,EnumConfig.app_ver_name
                        ,EnumConfig.app_initial_screen
                        ,EnumConfig.thrift_access_token
                        ,EnumConfig.thrift_refresh_token
                        ,EnumConfig.thrift_server_custom
                        ,EnumConfig.thrift_server_list
                        ,EnumConfig.thrift_server_edit
                        ,EnumConfig.sync_user_id
                        ,EnumConfig.sync_full_reload
                        ,EnumConfig.sync_lasttime
                        ,EnumConfig.sync_max_usn
                        ,EnumConfig.sync_status
                        ,EnumConfig.terms_use_check_lastdate
                        ,EnumConfig.download_save_size
                        ,EnumConfig.download_save_destination
                        ,EnumConfig.download_check_lastdate
                        ,EnumConfig.service_webview_lastdate
                        ,EnumConfig.service_full_reload
                        ,EnumConfig.error_lasttime
        };
        MngConfig.renameKeys(keyOlds, keyNews);
        
        // 値の変換
        MngConfig.replaceVal(EnumConfig.app_initial_screen, new InterfaceConverter<Object, Object>() {
            @Override
            public Object convert(Object value) {
                // A missing value stays missing rather than being converted.
                if (value == null) { return null; }
                String     valOld = value.toString();
                // Any value beginning with Rack's name becomes exactly that name; any other
                // non-null value, whatever it was, becomes MyServiceList.
                if (valOld.startsWith(EnumActivity.Rack.name())) {
                    return EnumActivity.Rack.name();
                }
                return EnumActivity.MyServiceList.name();
        }});
        
        // preferences の項目削除
        MngConfig.removeKeys(
                        "lastdate_service_config");
        
        LogD("  AppUpgrade320()  [END]");
        return true;
    }
}
