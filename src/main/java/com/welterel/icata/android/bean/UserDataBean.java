/*
 * Holds the signed-in user's session: tokens, login id and password, server error fields, a
 * biometric flag, the Structs.User record, and per-sync sets of project, catalog, view and
 * thumbnail ids plus a catalog id to upload-token map. clearSyncedSet empties only the sync
 * collections. clearUser drops the user, credentials and errors but keeps the sync collections and
 * isBiometric. makeGuest builds a guest user that is not stored in the bean.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jp.co.welterel.icata.commons.api.types.enums.AccountType;
import jp.co.welterel.icata.commons.api.types.structs.ICataUser;

/**
 * ユーザ情報の保持
 */
public class UserDataBean extends AbstractBeanBase {

    /**
     * 今回の同期でアップロード処理で新規（upload）されたプロジェクトの情報一覧. ＜＜プロジェクトID＞＞
     */
    public final Set<String> syncedProjectSet = new HashSet<String>();

    /**
     * 今回の同期でアップロード処理で新規（upload）されたマイデータの情報一覧. ＜＜プロジェクトID＞＞
     */
    public final Set<String> syncedMyServiceProjectSet = new HashSet<String>();

    /**
     * 今回の同期でアップロード処理で新規（upload）されたカタログの情報一覧. ＜＜プロジェクトID＞＞
     */
    public final Set<String> syncedCatalogProjectSet = new HashSet<String>();

    /**
     * 今回の同期でアップロード処理で新規（upload）された動画の情報一覧. ＜＜プロジェクトID＞＞
     */
    public final Set<String> syncedCatalogViewSet = new HashSet<String>();

    /**
     * 今回の同期でアップロード処理で新規（upload）されたプロジェクトのサムネイルの情報一覧. ＜＜プロジェクトID＞＞
     */
    public final Set<String> syncedCatalogThumbnailSet = new HashSet<String>();

    /**
     * 今回の同期でアップロード処理で新規（upload）されたカタログのサムネイルの情報一覧. ＜＜カタログID, カタログサムネイルUPLOAD_TOKEN設定文字列＞＞
     */
    public final Map<String, String> syncedCatalogRackMap = new HashMap<String, String>();

    /**
     * アクセストークン.
     */
    public String accessToken;

    /**
     * ユーザのリフレッシュトークン.
     */
    public String refreshToken;

    /**
     * ユーザーのログインID.
     */
    public String loginid;

    /**
     * ユーザエラーコード、或いは、サーバ側アクセスエラーコード
     */
    public String error;

    /**
     * エラー説明.
     */
    public String errorDescription;

    /**
     * 管理サーバ側のエラーメッセージ.
     */
    public String errorMessage;

    /**
     * ログイン API 用のパスワード.
     */
    public String password;

    /**
     * 生体認証サービスか
     */
    public boolean isBiometric;

    public void clearSyncedSet() {
        this.syncedProjectSet.clear();
        this.syncedMyServiceProjectSet.clear();
        this.syncedCatalogProjectSet.clear();
        this.syncedCatalogViewSet.clear();
        this.syncedCatalogThumbnailSet.clear();
        this.syncedCatalogRackMap.clear();
    }

    public void clearUser() {
        this.user = null;
        this.loginid = null;
        this.password = null;
        this.accessToken = null;
        this.refreshToken = null;
        this.clearError();
    }

    public void clearError() {
        this.error = null;
        this.errorDescription = null;
        this.errorMessage = null;
    }

    // ユーザ情報.
    private Structs.User user;

    public Structs.User getUser() {
        return this.user;
    }

    /**
     * ユーザ管理情報の設定.
     *
     * @param arg 設定する値.
     * @return 設定後のユーザ情報.
     */
    public Structs.User setUser(Structs.User arg) {
        this.user = arg;
        // Returns the argument just stored, so the call can be chained; a null argument clears the
        // user.
        return this.user;
    }

    public Structs.User updateUser(ICataUser arg) {
        // A null arg changes nothing; otherwise arg and the held user are passed to
        // BeanUtil.chain, and nothing is applied when no user is held. Either way the held user,
        // possibly null, is returned.
        if (null == arg) return this.user;
        if (null != this.user)
            BeanUtil.chain(arg, this.user);
        return this.user;
    }

    public String getId() {
        return (null != this.user) ? this.user.id : null;
    }

    public int getLevel() {
        // Returns level 0 whenever MngConfig reports not authenticated or no user is held;
        // otherwise it returns the user's own level.
        return (MngConfig.isAuthenticated() && null != this.user) ? this.user.getLevel() : 0;
    }

    /**
     * Guest 情報を生成.
     *
     * @return 生成した Guest 情報.
     */
    public static Structs.User makeGuest() {
        Structs.User work = new Structs.User();
        // id and private_id come from two separate getUuid calls, max_usn starts at 0, and the
        // account type is FREE_USER.
        work.id = SysApp.MngConfig.getUuid();
        work.private_id = SysApp.MngConfig.getUuid();
        work.name = "GUEST";
        work.type = AccountType.FREE_USER;
        work.max_usn = 0;
        return work;
    }
}
