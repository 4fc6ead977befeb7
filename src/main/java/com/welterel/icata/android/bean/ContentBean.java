/*
 * Holds the list of browse-restricted content entries and answers whether a catalog detail is
 * restricted, and with which message. getBrc looks for an entry with the catalog's service and
 * volume whose content id equals the value the catalog's specs hold under the entry's spec name. A
 * match is dropped when the catalog was updated after the restriction. isBrc and getBrcMsg both
 * build on this lookup; getBrcMsg picks a localized message by the device locale and otherwise
 * falls back to the default message.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * コンテンツビーン.
 */
public class ContentBean extends AbstractBeanBase {

    /////////////////////////////////////////////
    // 定数定義
    /////////////////////////////////////////////



    /////////////////////////////////////////////
    // クラス変数定義
    /////////////////////////////////////////////

    /** 閲覧制限コンテンツ・リスト(コンテンツ) **/
    public final List<Structs.BrowseRestrictedContent> listBrc = new ArrayList<Structs.BrowseRestrictedContent>();


    /////////////////////////////////////////////
    // クラス構造定義
    /////////////////////////////////////////////


    /////////////////////////////////////////////
    // ライフサイクル定義
    /////////////////////////////////////////////


    /////////////////////////////////////////////
    // パブリックメソッド
    /////////////////////////////////////////////

    /** 閲覧制限コンテンツ・リストセット **/
    public final void setBrcList(List<Structs.BrowseRestrictedContent> list) {
        // Cleared first, so a null or empty list leaves no restrictions.
        this.listBrc.clear();
        if ((list == null) || (list.size() < 1))
            return;
        this.listBrc.addAll(list);
    }

    /** 閲覧制限コンテンツ確認 **/
    public final boolean isBrc(CatalogDetailBean.Detail data) {
        Structs.BrowseRestrictedContent brc = getBrc(data);
        return (brc != null) ? true : false;
    }

    /** 閲覧制限コンテンツメッセージ取得 **/
    public final String getBrcMsg(CatalogDetailBean.Detail data) {
        Structs.BrowseRestrictedContent brc = getBrc(data);
        if (brc == null)
            return null;
        if (brc._localized != null) {
            // The first pass needs both parts of the locale to match; the second accepts a match
            // on the first part alone. A message for another region of the same language is
            // therefore used before the default. Among several candidates, the first in the map's
            // iteration order wins.
            String[] localeNow = EnvUtil.getLocaleArr();
            for (Map.Entry<String, String> entry : brc._localized.entrySet()) {
                String[] localeData = EnvUtil.getLocaleStr(entry.getKey());
                if (localeNow[0].equals(localeData[0])
                 && localeNow[1].equals(localeData[1])) {
                    return entry.getValue();
                }
            }
            for (Map.Entry<String, String> entry : brc._localized.entrySet()) {
                String[] localeData = EnvUtil.getLocaleStr(entry.getKey());
                if (localeNow[0].equals(localeData[0])) {
                    return entry.getValue();
                }
            }
        }
        // Reached when there are no localized messages or none of them match.
        return brc.default_message;
    }


    /////////////////////////////////////////////
    // プライベートメソッド
    /////////////////////////////////////////////

    /** 閲覧制限コンテンツ抽出 **/
    private Structs.BrowseRestrictedContent getBrc(CatalogDetailBean.Detail bean) {
        if (bean != null)
            LogD("  getBrc() : " + bean.specs + "<<");
        // A catalog without specs cannot carry a content id, so it is never treated as restricted.
        if ((bean == null) || (bean.specs == null))
            return null;
        for (Structs.BrowseRestrictedContent data : this.listBrc) {
            if (!data.serviceid.equals(bean.serviceid)
             || !data.volumeid.equals(bean.volumeid)) {
                continue;
            }
            // The content id is read from the catalog's specs under the name the restriction entry
            // gives, so each entry can name its own key.
            String contentid = bean.specs.get(data.specname_for_contentid);
            if (!data.contentid.equals(contentid))
                continue;
            // 制限コンテンツ
            LogD("  detail.updatedate : (" + bean.updatedate + ") →" + DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", bean.updatedate) + "<<");
            LogD("  brc._updatedate   : (" + data._updatedate + ") →" + DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", data._updatedate) + "<<");
            LogD("  brc.browse_restricted_update_date   : ... " + data.browse_restricted_update_date + "<<");
            // カタログ更新日が制限更新日より後なら制限しない
            if ((1 <= data._updatedate) && (bean.updatedate > data._updatedate))
                return null; // 制限コンテンツ除去
            // Reached when the restriction has no update date (below 1) or the catalog is not
            // newer. With a restriction date of 100, a catalog dated 200 is let through above,
            // while a catalog dated 100, or any catalog under a restriction dated 0, is
            // restricted.
            return data;
        }
        return null;
    }

}
