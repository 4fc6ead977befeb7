# Structs of the iCata API.

include "enums.thrift"
include "include/base_enums.thrift"

namespace java jp.co.welterel.icata.commons.api.types.structs

struct ICataUser {
  1: string id,
  2: string private_id,
  3: string mail,
  4: string name,
  5: enums.AccountType type,
  6: string timezone,
  7: i32 max_usn
}

struct ICataSyncStatus {
  1: enums.SyncStatus status,
  2: string currenttime
}

struct ICataCategory {
  1: string id,
  2: string volume_id,
  3: i32 ordernum,
  4: string categoryid,
  5: string create_date,
  6: string update_date
}

struct ICataVolume {
  1: string id,
  2: string service_id,
  3: i32 ordernum,
  4: string volumeid,
  5: string name,
  6: string comment,
  7: string mailurl,
  8: string siteurl,
  9: string specname_for_catalogname,
  10: string specname_for_information,
  11: list<string> specname_for_listdisplay,
  12: string create_date,
  13: string update_date,
  14: list<ICataCategory> categories
}

struct ICataService {
  1: string id,
  2: i32 ordernum,
  3: string appkey,
  4: string serviceid,
  5: string name,
  6: string subname,
  7: string iconimage,
  8: string titleimage,
  9: string titleimage_smartphone,
  10: string apiurl,
  11: string siteurl,
  12: enums.PublicType type,
  13: enums.AccessType access_type,
  14: string code,
  15: string create_date,
  16: string update_date,
  17: string published_date,
  18: string designid,
  19: string gamedios_version,
  20: string webapi_version,
  21: base_enums.DeliveryType delivery_type,
  22: string showroom_url,
  23: list<ICataVolume> volumes
}

struct ICataServiceList {
  1: i32 count,
  2: i32 offset,
  3: list<ICataService> services
}

struct ICataServiceSearchFilter {
  1: string published_date_from
}

struct ICataProject {
  1: string id,
  2: string user_id,
  3: string name,
  4: bool is_public,
  5: string public_url,
  6: i32 usn,
  7: enums.ProjectType type,
  8: string create_date,
  9: string update_date,
  10: string modified_user_id,
  11: list<string> order_catalog,
  12: list<string> order_myservice,
  13: list<string> order_notebook,
  14: list<string> order_binder
}

struct ICataMyService {
  1: string id,
  2: string user_id,
  3: string service_id,
  4: string project_id,
  5: i32 usn,
  6: i32 ordernum,
  7: string create_date,
  8: string update_date,
  9: string code,
  10: bool with_account
}

struct ICataTag {
  1: string id,
  2: string user_id,
  3: string project_id,
  4: enums.TagType type,
  5: string name,
  6: i32 usn,
  7: string create_date,
  8: string update_date,
  9: string modified_user_id
}

struct ICataCatalog {
  1: string id,
  2: string user_id,
  3: string project_id,
  4: i32 usn,
  5: string name,
  6: i32 ordernum,
  7: string serviceid,
  8: string volumeid,
  9: string catalogid,
  10: string create_date,
  11: string update_date,
  12: string modified_user_id,
  13: list<ICataTag> taglist
}

struct ICataCoordinate {
  1: double x,
  2: double y
}

struct ICataContent {
  1: string id,
  2: string user_id,
  3: enums.PageType p_type,
  4: string p_id,
  5: string caption,
  6: i32 ordernum,
  7: base_enums.ContentType type,
  8: bool is_open,
  9: string color,
  10: bool is_across,
  11: double line_w,
  12: string text,
  13: list<ICataCoordinate> coordinates,
  14: list<i32> times,
  15: string create_date,
  16: string update_date
}

struct ICataPageiconurl {
  1: enums.PagePosition pageposition,
  2: string url
}

struct ICataHistorypagegroup {
  1: string id,
  2: string user_id,
  3: string project_id,
  4: i32 hpsn,
  5: bool is_deleted,
  6: string serviceid,
  7: string volumeid,
  8: string catalogid,
  9: i32 pagegroupid,
  10: string pagedisplay,
  11: string name,
  12: string information,
  13: list<string> listdisplay,
  14: string pagenumbers,
  15: list<ICataPageiconurl> pageicon_urls,
  16: string create_date,
  17: string update_date
}

struct ICataHistorypagegroupList {
  1: i32 maxhpsn,
  2: list<ICataHistorypagegroup> historypagegrouplist
}

struct ICataNotification {
  1: string id,
  2: string serviceid,
  3: string notify_date,
  4: string contents,
  5: string detail,
  6: string customappid,
  7: string detail_url,
  8: i32 nsn,
  9: string create_date,
  10: string update_date
}

struct ICataNotificationList {
  1: list<ICataNotification> notifications
}

struct ICataBrowseRestrictedContentLocalizedMessage {
  1: string language,
  2: string message
}

# Held by the checked-in sync structs; the app reads none of their fields.
struct ICataPublishedproject {
}

struct ICataLinkedproject {
}

struct ICataNotebook {
}

struct ICataNote {
}

struct ICataBinder {
}

struct ICataBindedpagegroup {
}

struct ICataBindednote {
}

struct ICataImageData {
}

struct ICataPageimg {
}
