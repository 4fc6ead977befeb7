# Enums of the iCata API.

namespace java jp.co.welterel.icata.commons.api.types.enums

# The app's user level is the ordinal + 1 (premium features need level 2).
enum AccountType {
  FREE_USER = 1,
  PREMIUM_USER = 2
}

enum PublicType {
  PUBLIC = 1,
  PRIVATE = 2,
  CUSTOM = 3
}

enum AccessType {
  WITH_AUTH_ONLY = 1,
  WITHOUT_AUTH_ONLY = 2,
  BOTH_ACCESSIBLE = 3
}

enum ProjectType {
  MYMENU = 1
}

enum TagType {
  CATALOG = 1,
  NOTE = 2,
  BINDER = 3
}

enum PageType {
  PAGEGROUP = 1
}

enum PagePosition {
  LEFT = 1,
  RIGHT = 2
}

enum SyncStatus {
  NONE = 1,
  INCREMENTAL = 2,
  FULL = 3
}

enum HistorypagegroupSortTarget {
  HPSN = 1,
  UPDATE_DATE = 2
}

enum NotificationSortTarget {
  NSN = 1
}
