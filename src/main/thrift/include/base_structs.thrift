# Structs whose Java is checked in (src/main/java/.../types/structs).
# Declared here so the services can refer to them; not generated.

include "base_enums.thrift"
include "../structs.thrift"

namespace java jp.co.welterel.icata.commons.api.types.structs

struct ICataBookmark {
  1: string id,
  2: string user_id,
  3: string project_id,
  4: string serviceid,
  5: string volumeid,
  6: i32 pagegroupid,
  7: string catalogid,
  8: i32 usn,
  9: string create_date,
  10: string update_date
}

struct ICataPagegroup {
  1: string id,
  2: string user_id,
  3: string project_id,
  4: i32 usn,
  5: string serviceid,
  6: string volumeid,
  7: string catalogid,
  8: i32 pagegroupid,
  9: string pagedisplay,
  10: string create_date,
  11: string update_date,
  12: list<structs.ICataContent> contents,
  13: list<string> order_contents
}

struct ICataBrowseRestrictedContent {
  1: string serviceid,
  2: string volumeid,
  3: string contentid,
  4: string specname_for_contentid,
  5: string browse_restricted_update_date,
  6: string default_message,
  7: list<structs.ICataBrowseRestrictedContentLocalizedMessage> localized_messages
}

struct ICataSharedproject {
  1: string id,
  2: string user_id,
  3: string project_id,
  4: string shared_user_id,
  5: string shared_user_name,
  6: string shared_user_privateid,
  7: string sharecode,
  8: base_enums.Authority authority,
  9: i32 usn,
  10: string create_date,
  11: string update_date
}

struct ICataResourceAttribute {
  1: i32 src_h,
  2: i32 src_w,
  3: i32 x,
  4: i32 y,
  5: i32 h,
  6: i32 w,
  7: string volumeid,
  8: string catalogid,
  9: string pageid,
  10: string ts,
  11: string dg,
  12: string age,
  13: string fileid
}

struct ICataBindedpageimg {
  1: string id,
  2: string bindedpagegroup_id,
  3: i32 position,
  4: string pageid,
  5: string fileid,
  6: string dirpath,
  7: string create_date,
  8: string update_date,
  9: map<string, structs.ICataPageimg> pageimages
}

struct ICataBindedpage {
  1: string id,
  2: string binder_id,
  3: i32 b_type,
  4: string user_id,
  5: string project_id,
  6: i32 usn,
  7: i32 ordernum,
  8: string create_date,
  9: string update_date,
  10: string modified_user_id,
  11: structs.ICataImageData thumb,
  12: structs.ICataBindedpagegroup bindedpagegroup,
  13: structs.ICataBindednote bindednote
}

struct ICataSyncData {
  1: i32 highest_usn,
  2: i32 max_usn,
  3: string servertime,
  4: list<structs.ICataProject> projectlist,
  5: list<ICataSharedproject> sharedprojectlist,
  6: list<structs.ICataPublishedproject> publishedprojectlist,
  7: list<structs.ICataLinkedproject> linkedprojectlist,
  8: list<structs.ICataMyService> myservicelist,
  9: list<structs.ICataTag> taglist,
  10: list<ICataBookmark> bookmarklist,
  11: list<structs.ICataCatalog> cataloglist,
  12: list<ICataPagegroup> pagegrouplist,
  13: list<structs.ICataNotebook> notebooklist,
  14: list<structs.ICataNote> notelist,
  15: list<structs.ICataBinder> binderlist,
  16: list<ICataBindedpage> bindedpagelist,
  17: list<string> del_projectlist,
  18: list<string> del_sharedprojectlist,
  19: list<string> del_publishedprojectlist,
  20: list<string> del_linkedprojectlist,
  21: list<string> del_myservicelist,
  22: list<string> del_taglist,
  23: list<string> del_bookmarklist,
  24: list<string> del_cataloglist,
  25: list<string> del_pagegrouplist,
  26: list<string> del_notebooklist,
  27: list<string> del_notelist,
  28: list<string> del_binderlist,
  29: list<string> del_bindedpagelist
}
