# Service store of the iCata API: services and notifications.

include "include/base_enums.thrift"
include "include/base_structs.thrift"
include "enums.thrift"
include "structs.thrift"
include "exceptions.thrift"

namespace java jp.co.welterel.icata.rpc.commons.api

service ICataTServiceStore {

  # Notifications after nsn.
  structs.ICataNotificationList getNotificationList(1: string authToken,
      2: enums.NotificationSortTarget sorttarget, 3: base_enums.SortOrder sortorder,
      4: i32 limit, 5: i32 nsn)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  structs.ICataServiceList getServiceList(1: base_enums.ServiceSortTarget sorttarget,
      2: base_enums.SortOrder sortorder)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  structs.ICataService getService(1: string serviceid)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  # A private service, by its code.
  structs.ICataService getPrivateService(1: string code)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  structs.ICataServiceList searchServices(1: structs.ICataServiceSearchFilter filter,
      2: base_enums.ServiceSortTarget sorttarget, 3: base_enums.SortOrder sortorder,
      4: i32 limit, 5: i32 offset)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  list<base_structs.ICataBrowseRestrictedContent> getBrowseRestrictedContents()
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException)
}
