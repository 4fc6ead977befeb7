/*
 * Wraps the app's default SharedPreferences behind a lazily created singleton. readPreferences
 * copies stored values into mapNow, and the typed getters read only from mapNow, falling back to
 * the EnumConfig default when a key is absent or the constant's type check fails. saveData commits
 * one value and rereads it so mapNow stays in step. backupPreferences and restorePreferences move
 * values between mapNow and mapBackup, and saveRestore writes restored values back. The raw-key
 * methods, the version helpers and the rename, replace and remove migrations work on
 * SharedPreferences directly and leave mapNow unchanged.
 */
package com.welterel.icata.android.base;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.StringUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * <p>タイトル: ManagerConfig.java</p>
 * <p>説明　　: Preferenceの全体管理クラス</p>
 */
public class ManagerConfig implements InterfaceApp {
    /**
     * getVersion tries these keys in this order and stops at the first positive int.
     */
    private static final String[] KEY_APP_VERS = {"pref_ver_code", "app_ver_code"};

    /**
     * Copy of mapNow values taken by backupPreferences and used by restorePreferences.
     */
    private final EnumMap<EnumConfig,Object> mapBackup = new EnumMap<>(EnumConfig.class);
    /**
     * In-memory values read from preferences. The typed getters use only this map, so it holds
     * nothing until readPreferences runs.
     */
    private final EnumMap<EnumConfig,Object> mapNow = new EnumMap<>(EnumConfig.class);

    /** シングルトン・インスタンス */
    private static class Singleton {
        /**
         * Created once, by class initialization on the first getInstance call.
         */
        private static final ManagerConfig instance = new ManagerConfig();
    }
    public static ManagerConfig getInstance() {
        return Singleton.instance;
    }

    public boolean getBoolean(EnumConfig enm) {
        // containsKey is also true for a null entry that readPreferences stores for a missing key.
        // The cast then unboxes null and throws NullPointerException, and the float, int and long
        // getters behave the same way.
        return mapNow.containsKey(enm) && enm.isBoolean() ? (Boolean)mapNow.get(enm) : enm.getDefBoolean();
    }

    public float getFloat(EnumConfig enm) {
        return mapNow.containsKey(enm) && enm.isFloat() ? (Float)mapNow.get(enm) : enm.getDefFloat();
    }

    private int getInt(EnumConfig enm) {
        return mapNow.containsKey(enm) && enm.isInt() ? (Integer)mapNow.get(enm) : enm.getDefInt();
    }

    public long getLong(EnumConfig enm) {
        return mapNow.containsKey(enm) && enm.isLong() ? (Long)mapNow.get(enm) : enm.getDefLong();
    }

    public String getString(EnumConfig enm) {
        return mapNow.containsKey(enm) && enm.isString() ? (String)mapNow.get(enm) : enm.getDefString();
    }

    /**
     * Reads a string-typed value as an int: a stored "30" gives 30, and a non-numeric string
     * throws NumberFormatException. The fallback is the constant's int default, not its string
     * default.
     */
    public int getString2Int(EnumConfig enm) {
        return mapNow.containsKey(enm) && enm.isString() ? Integer.parseInt(mapNow.get(enm).toString()) : enm.getDefInt();
    }

    /**
     * Matches by prefix in a fixed order, so a stored value beginning with Rack yields Rack. Any
     * value matching no prefix yields ServiceListWeb.
     */
    public EnumActivity getInitialScreen() {
        final String initialScreen = getString(EnumConfig.app_initial_screen);
        if(initialScreen.startsWith(EnumActivity.ServiceListWeb.name())) return EnumActivity.ServiceListWeb;
        if(initialScreen.startsWith(EnumActivity.Rack.name())) return EnumActivity.Rack;
        if(initialScreen.startsWith(EnumActivity.MyServiceList.name())) return EnumActivity.MyServiceList;
        return EnumActivity.ServiceListWeb;
    }

    public boolean useMain() {
        return "main".equals(getString(EnumConfig.download_save_destination));
    }

    public boolean useSd() {
        return "sd".equals(getString(EnumConfig.download_save_destination));
    }

    /**
     * Treats the stored size as gigabytes: "2" gives 2 * 1024 * 1024 * 1024 = 2147483648 bytes,
     * computed in long. A non-numeric value throws NumberFormatException.
     */
    public long localMaxByte() {
        return Long.parseLong(getString(EnumConfig.download_save_size)) * 1024 * 1024 * 1024;
    }

    public String getUuid() {
        return getString(EnumConfig.app_uuid);
    }

    public int getVerCode() {
        return getInt(EnumConfig.app_ver_code);
    }

    public boolean isUpdate() {
        // True whenever the version code in mapNow differs from 4130001, including when the getter
        // falls back to the default.
        return getVerCode() != 4130001;
    }

    public boolean isBiometric() { return getBoolean(EnumConfig.biometric_use); }

    public boolean isAuthenticated() {
        return StringUtil.hasLength(getString(EnumConfig.sync_user_id));
    }

    public String getLastSyncTime() {
        return getString(EnumConfig.sync_lasttime);
    }

    /**ユーザーログアウトしているか */
    public boolean isUserLogout() {
        return getBoolean(EnumConfig.sync_user_logout);
    }

    public void saveUserLogout(boolean isLogout) {
        saveData(EnumConfig.sync_user_logout, isLogout);
    }

    public void saveLastMaxUsn(int maxUsn) {
        // Stored as a string, so getString2Int is the getter that parses it as a number.
        saveData(EnumConfig.sync_max_usn, String.valueOf(maxUsn));
    }

    public void saveLastSyncStatus(String status) {
        saveData(EnumConfig.sync_status, status);
    }

    public void saveLastSyncTime(String time) {
        saveData(EnumConfig.sync_lasttime, time);
    }

    /** チュートリアル表示済みバージョン比較 */
    private boolean isTutorialVer() {
        // True when DefApp.unused reports false for CheckNewService and the recorded install
        // tutorial version is not "4.13.0".
        return !DefApp.unused(EnumExecutor.CheckNewService)
                && !"4.13.0".equals(getString(EnumConfig.tutorial_install_version));
    }

    private boolean isTutorialPremiumVer() {
        return !DefApp.unused(EnumExecutor.CheckNewService)
                && !"4.13.0".equals(getString(EnumConfig.tutorial_premium_version));
    }

    /** チュートリアル表示・判定用 */
    public boolean isTutorialInstall() {
        // The install tutorial applies only while StringUtil.isBlank accepts the stored sync user
        // id.
        return isTutorialVer()
                && StringUtil.isBlank(getString(EnumConfig.sync_user_id));
    }

    public boolean isTutorialPremium() {
        // Requires isTutorialVer to be false, a premium tutorial version other than "4.13.0" and
        // user level 1. Because isTutorialInstall needs isTutorialVer to be true, at most one of
        // the two tutorials is chosen. When CheckNewService is unused, isTutorialPremiumVer is
        // also false, so the result is false.
        return !isTutorialVer()
                && isTutorialPremiumVer()
                && BeanUser.getLevel() == 1;
    }

    public boolean isTutorial() {
        return isTutorialInstall() || isTutorialPremium();
    }

    /** Preference変更割込み/解除/初期化処理 */
    public void register(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregister(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Writes the default only for keys not yet stored, so existing values survive; commit writes
     * synchronously. mapNow is not reloaded here.
     */
    void initPreferences() {
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[initPreferences]]<<<<<<<<<<<<<<<<<<<<<<<<<<");
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor edit = pref.edit();
        for(EnumConfig enm : EnumUtil.getValues(EnumConfig.class)) {
            if(!pref.contains(enm.name())) {
                /** 未設定のキーにデフォルト値を設定 */
                enm.putData(edit);
            }
        }
        edit.commit();
    }

    /**VerCodeをプレファレンスに保存 */
    public void saveVersion(int verCode) {
        // Writes the given version code and app_ver_name's one-argument default, then commits.
        // mapNow is not reread, so getVerCode and isUpdate keep the old value until
        // readPreferences runs.
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[saveVersion]]→(" + verCode + "/4.13.0)<<<<<<<<<<<<<<<<<<<<<<<<<<");
        SharedPreferences.Editor edit = getPreferences().edit();
        EnumConfig.app_ver_code.putData(edit, verCode);
        EnumConfig.app_ver_name.putData(edit);
        edit.commit();
    }

    /**
     * Reads SharedPreferences directly, not mapNow. It returns the first positive value; otherwise
     * it returns whatever the last key gave, which is 0 when that key is absent.
     */
    public int getVersion() {
        SharedPreferences pref = getPreferences();
        int ver = 0;
        for(String key: KEY_APP_VERS) {
            ver = pref.getInt(key, 0);
            if(ver > 0) break;
        }
        return ver;
    }

    /**プレファレンスからメモリ内に読み込み*/
    public void readPreferences(EnumConfig ... enms) {
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[readPreferences]]<<<<<<<<<<<<<<<<<<<<<<<<<<");
        SharedPreferences pref = getPreferences();
        // With no arguments, every EnumConfig constant is reloaded.
        if(enms == null || enms.length < 1) enms = EnumUtil.getValues(EnumConfig.class);
        for(EnumConfig enm: enms) {
            // A key missing from preferences is put as a null entry rather than skipped.
            mapNow.put(enm, pref.getAll().get(enm.name()));
            LogD("  <<" + enm + ">> : " + mapNow.get(enm) + "<<");
        }
        LogD(">>" + pref.getAll() + "<<");
    }

    public void backupPreferences(EnumConfig ... enms) {
        // With no arguments, the whole backup is replaced by a copy of mapNow. Otherwise only the
        // named constants are copied, as null when mapNow lacks them.
        if(enms == null || enms.length < 1) {
            mapBackup.clear();
            mapBackup.putAll(mapNow);
        }else {
            for(EnumConfig enm : enms) {
                mapBackup.put(enm, mapNow.get(enm));
            }
        }
    }

    public void restorePreferences(EnumConfig ... enms) {
        // With no arguments, the backup is overlaid onto mapNow, and keys the backup lacks stay
        // untouched. Named constants are restored only when the backup holds them.
        if(enms == null || enms.length < 1) {
            mapNow.putAll(mapBackup);
        }else {
            for(EnumConfig enm : enms) {
                if(mapBackup.containsKey(enm)) mapNow.put(enm, mapBackup.get(enm));
            }
        }
    }

    public void saveRestore(EnumConfig ... enms) {
        // Restoring first makes savePreferences write the restored values. With no arguments,
        // every EnumConfig constant is written from mapNow.
        restorePreferences(enms);
        savePreferences(enms);
    }

    /**プレファレンスのKVペア設定*/
    public void saveData (EnumConfig enm, Object val) {
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[saveData：" + enm + "," + val + "]]<<<<<<<<<<<<<<<<<<<<<<<<<<");
        SharedPreferences.Editor edit = getPreferences().edit();
        // commit is synchronous. The reread afterwards refreshes only this constant in mapNow, so
        // the getters see the new value at once.
        enm.putData(edit, val);
        edit.commit();
        readPreferences(enm);
    }

    /**
     * Writes a raw key through apply, which saves to disk asynchronously. mapNow is not touched,
     * so EnumConfig getters for the same name keep the old value until readPreferences runs.
     */
    public void saveString(String key, String val) {
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[saveString：" + key + "," + val + "]]<<<<<<<<<<<<<<<<<<<<<<<<<<");
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putString(key, val);
        edit.apply();
    }

    public void saveBoolean(String key, Boolean val) {
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[saveString：" + key + "," + val + "]]<<<<<<<<<<<<<<<<<<<<<<<<<<");
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean(key, val);
        edit.apply();
    }

    /**
     * Reads a raw key straight from preferences, defaulting to an empty string here and to false
     * in getBoolean below.
     */
    public String getString(String key) {
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[getString：" + key + "]]<<<<<<<<<<<<<<<<<<<<<<<<<<");
        return getPreferences().getString(key, "");
    }

    public boolean getBoolean(String key) {
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[getString：" + key + "]]<<<<<<<<<<<<<<<<<<<<<<<<<<");
        return getPreferences().getBoolean(key, Boolean.FALSE);
    }

    /**旧ﾌﾟﾚﾌｧﾚﾝｽ・キー・変更対応処理<br> */
    public boolean renameKeys(final String[] strOld, EnumConfig[] enmNew) {
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[renameKeys]](" + strOld + "/" + enmNew + ")<<<<<<<<<<<<<<<<<<<<<<<<<<");
        // Needs two non-empty arrays of equal length, paired by index; otherwise it returns false
        // and changes nothing.
        if(strOld==null || strOld.length < 1 || enmNew==null || enmNew.length != strOld.length) return false;
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor edit = pref.edit();
        Map<String, ?> map = pref.getAll();
        for(int i=0; i<strOld.length; i++) {
            // Old keys that are not stored are skipped, and true is returned even when nothing was
            // renamed. mapNow is not refreshed.
            if(map.containsKey(strOld[i])) {
                Object obj = map.remove(strOld[i]);
                LogD("  旧 → 新）" + strOld[i] +"→" + enmNew[i] + ":" + obj + "<<");
                edit.remove(strOld[i]);
                enmNew[i].putData(edit, obj);
            }
        }
        edit.commit();
        return true;
    }

    /**保存値の変換処理 */
    public boolean replaceVal(EnumConfig enmNew, InterfaceConverter<Object, Object> conv) {
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[replaceVal]](" + enmNew + "/" + conv + ")<<<<<<<<<<<<<<<<<<<<<<<<<<");
        if(enmNew==null || conv == null) return false;
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor edit = pref.edit();
        Map<String, ?> map = pref.getAll();
        // Converts the value stored under the constant's own name and writes the result back to
        // the same key. If the key is absent nothing is written, and true is still returned.
        if(map.containsKey(enmNew.name())) {
            Object obj = map.remove(enmNew.name());
            LogD("  旧 → 新）" + enmNew.name() +"→" + enmNew + ":" + obj + "<<");
            enmNew.putData(edit, conv.convert(obj));
        }
        edit.commit();
        return true;
    }

    public boolean removeKeys(final String ... strOld) {
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[removeKeys]](" + strOld + ")<<<<<<<<<<<<<<<<<<<<<<<<<<");
        // Returns false only when no keys are given; keys that are not stored are ignored.
        if(strOld==null || strOld.length < 1) return false;
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor edit = pref.edit();
        Map<String, ?> map = pref.getAll();
        for(String str : strOld) {
            if(map.containsKey(str)) {
                LogD("  削除）" + str + ":" + map.remove(str) + "<<");
                edit.remove(str);
            }
        }
        edit.commit();
        return true;
    }

    private void savePreferences(EnumConfig ... enms) {
        // Writes the mapNow values for the named constants, or for all constants, in one commit. A
        // constant missing from mapNow passes null to putData.
        if(enms == null || enms.length < 1) enms = EnumUtil.getValues(EnumConfig.class);
        SharedPreferences.Editor edit = getPreferences().edit();
        for(EnumConfig enm : enms) {
            enm.putData(edit, mapNow.get(enm));
        }
        edit.commit();
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(MngApp);
    }
}
