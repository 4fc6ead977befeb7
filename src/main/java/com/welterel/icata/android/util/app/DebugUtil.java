/*
 * Returns the caller's list of browse-restricted content entries unchanged when it has any items.
 * Otherwise it builds a fixed list of six sample entries to stand in for an API response. The
 * samples differ in which optional fields they fill: some carry an update date and a list of
 * localized messages, others only ids and a default message. Callers therefore receive both shapes
 * from one call.
 */
package com.welterel.icata.android.util.app;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataBrowseRestrictedContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataBrowseRestrictedContentLocalizedMessage;

final class DebugUtil
{
    // ================================
    // static publicメソッド
    // ================================

    // [DEBUG] getApiGBRC
    // 引数が空の場合、テスト用の閲覧制限コンテンツ一覧を返す
    static public
    List<ICataBrowseRestrictedContent> getApiGBRC(List<ICataBrowseRestrictedContent> response)
    {
        // A null or empty response triggers the samples, and a non-empty one is returned as the
        // same list object.
        if (response != null && response.size() > 0) {
            return response;
        }

        // A new list is built on every call, so callers can change it without affecting later
        // calls.
        List<ICataBrowseRestrictedContent> responseW = new ArrayList<ICataBrowseRestrictedContent>();

        ICataBrowseRestrictedContent gbrc1 = new ICataBrowseRestrictedContent();
        ICataBrowseRestrictedContent gbrc2 = new ICataBrowseRestrictedContent();
        ICataBrowseRestrictedContent gbrc3 = new ICataBrowseRestrictedContent();
        ICataBrowseRestrictedContent gbrc4 = new ICataBrowseRestrictedContent();
        ICataBrowseRestrictedContent gbrc5 = new ICataBrowseRestrictedContent();
        ICataBrowseRestrictedContent gbrc6 = new ICataBrowseRestrictedContent();

        // The entries are added before their fields are filled. The list holds references, so the
        // assignments below still show up in the returned entries.
        responseW.add(gbrc1);
        responseW.add(gbrc2);
        responseW.add(gbrc3);
        responseW.add(gbrc4);
        responseW.add(gbrc5);
        responseW.add(gbrc6);

        // The first entry sets neither browse_restricted_update_date nor localized_messages, so
        // those fields keep whatever the struct constructor leaves in them.
        gbrc1.serviceid = "aaa";
        gbrc1.volumeid = "bbb";
        gbrc1.contentid = "ccc";
        gbrc1.specname_for_contentid = "ddd";
        gbrc1.default_message = "fff";

        // The second entry fills every field, including an update date and three localized
        // messages with two-letter language codes.
        gbrc2.serviceid = "AAA";
        gbrc2.volumeid = "BBB";
        gbrc2.contentid = "CCC";
        gbrc2.specname_for_contentid = "DDD";
        gbrc2.browse_restricted_update_date = "2016-12-22 21:04:01 GMT";
        gbrc2.default_message = "FFF";
        gbrc2.localized_messages = new ArrayList<ICataBrowseRestrictedContentLocalizedMessage>();
        ICataBrowseRestrictedContentLocalizedMessage localized_message1 = new ICataBrowseRestrictedContentLocalizedMessage();
        ICataBrowseRestrictedContentLocalizedMessage localized_message2 = new ICataBrowseRestrictedContentLocalizedMessage();
        ICataBrowseRestrictedContentLocalizedMessage localized_message3 = new ICataBrowseRestrictedContentLocalizedMessage();
        gbrc2.localized_messages.add(localized_message1);
        gbrc2.localized_messages.add(localized_message2);
        gbrc2.localized_messages.add(localized_message3);
        localized_message1.language = "ja";
        localized_message2.language = "es";
        localized_message3.language = "pt";
        localized_message1.message = "XXXXXXXXX";
        localized_message2.message = "YYYYYYYYY";
        localized_message3.message = "ZZZZZZZZZ";


        // Entries three, five and six share the same serviceid and volumeid and differ only in
        // contentid and default_message, with no date or localized messages.
        gbrc3.serviceid = "DENCATA";
        gbrc3.volumeid = "DENCATA";
        gbrc3.contentid = "J058_S151----";
        gbrc3.specname_for_contentid = "カタログID";
        gbrc3.default_message = "このコンテンツは閲覧禁止です！";

        // The fourth entry is the only one of the shared-id group that carries an update date and
        // localized messages.
        gbrc4.serviceid = "DENCATA";
        gbrc4.volumeid = "DENCATA";
        gbrc4.contentid = "J036_22-15J15";
        gbrc4.specname_for_contentid = "カタログID";
        gbrc4.browse_restricted_update_date = "2016-04-20 13:27:41 GMT";
        gbrc4.default_message = "このコンテンツは閲覧禁止かも？";
        gbrc4.localized_messages = new ArrayList<ICataBrowseRestrictedContentLocalizedMessage>();
        ICataBrowseRestrictedContentLocalizedMessage localized_message4 = new ICataBrowseRestrictedContentLocalizedMessage();
        ICataBrowseRestrictedContentLocalizedMessage localized_message5 = new ICataBrowseRestrictedContentLocalizedMessage();
        ICataBrowseRestrictedContentLocalizedMessage localized_message6 = new ICataBrowseRestrictedContentLocalizedMessage();
        gbrc4.localized_messages.add(localized_message4);
        gbrc4.localized_messages.add(localized_message5);
        gbrc4.localized_messages.add(localized_message6);
        // These language codes mix region-qualified forms ("ja_JP", "en_US") with a plain one
        // ("zh"), unlike the two-letter codes of the second entry.
        localized_message4.language = "ja_JP";
        localized_message5.language = "en_US";
        localized_message6.language = "zh";
        localized_message4.message = "XXXXXXXXX";
        localized_message5.message = "YYYYYYYYY";
        localized_message6.message = "ZZZZZZZZZ";


        gbrc5.serviceid = "DENCATA";
        gbrc5.volumeid = "DENCATA";
        gbrc5.contentid = "J058_S152----";
        gbrc5.specname_for_contentid = "カタログID";
        gbrc5.default_message = "このコンテンツはダメです！";

        gbrc6.serviceid = "DENCATA";
        gbrc6.volumeid = "DENCATA";
        gbrc6.contentid = "J058_S149----";
        gbrc6.specname_for_contentid = "カタログID";
        gbrc6.default_message = "このコンテンツは見ないで下さい！";


        // All six entries are returned in the order they were added.
        return responseW;
    } // getApiGBRC()

} // DebugUtil()
