# Enums whose Java is checked in (src/main/java/.../types/enums).
# Declared here so the generated files can refer to them; not generated.

namespace java jp.co.welterel.icata.commons.api.types.enums

enum Authority {
  BROWSE = 0,
  EDIT = 1
}

enum BindPageType {
  NOTE = 1,
  PAGEGROUP = 2
}

enum ClipimgType {
  catalog = 0,
  camera = 1
}

enum ContentType {
  LABEL = 0,
  FREE = 1,
  LINE = 2,
  SQUARE = 3,
  CIRCLE = 4,
  IMAGE = 5,
  ERACER = 6
}

enum DeliveryType {
  CATALOG = 1,
  MOVIE = 2
}

enum ErrorCode {
  NO_ERROR = 0,
  UNKNOWN_ERROR = 1,
  SYSTEM_ERROR = 2,
  PERMISSION_DENIED = 3,
  INVALID_PARAMETER = 4,
  AUTHTOKEN_EXPIRED = 5,
  LIMIT_ERROR = 6,
  REGULATION_ERROR = 7,
  NOT_FOUND = 8,
  CONFLICT_ERROR = 9,
  ACCOUNT_NOTFOUND = 10,
  ACCOUNT_NOTACTIVE = 11,
  ACCOUNT_DELETED = 12,
  INVALID_AUTHTOKEN = 13,
  INVALID_CLIENTID = 14,
  UNSUPPORTED_API_VERSION = 15
}

enum LinkType {
  SHARE = 1,
  PUBLIC = 2
}

enum ServiceSortTarget {
  ORDERNUM = 1,
  NAME = 2,
  ALPHABET = 3,
  KATAKANA = 4,
  APPKEY = 5,
  SERVICEID = 6,
  CREATE_DATE = 7,
  UPDATE_DATE = 8,
  HIRAGANA = 9,
  PUBLISHED_DATE = 10
}

enum SharedprojectSortTarget {
  CREATE_DATE = 1,
  UPDATE_DATE = 2
}

enum SortOrder {
  ASC = 1,
  DESC = 2
}

enum UserSortTarget {
  PRIVATE_ID = 1,
  NAME = 2,
  MAIL = 3,
  IS_SYSADMIN = 4,
  CREATE_DATE = 5,
  UPDATE_DATE = 6
}
