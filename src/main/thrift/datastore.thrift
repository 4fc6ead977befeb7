# Data store of the iCata API: the user's records.
# create/update return the stored record, delete returns the new usn.

include "include/base_enums.thrift"
include "include/base_structs.thrift"
include "enums.thrift"
include "structs.thrift"
include "exceptions.thrift"

namespace java jp.co.welterel.icata.rpc.commons.api

service ICataTDataStore {

  base_structs.ICataBookmark createBookmark(1: string authToken, 2: base_structs.ICataBookmark bookmark)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  i32 deleteBookmark(1: string authToken, 2: string id, 3: i32 usn)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  structs.ICataCatalog createCatalog(1: string authToken, 2: structs.ICataCatalog catalog)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  structs.ICataCatalog updateCatalog(1: string authToken, 2: structs.ICataCatalog catalog)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  i32 deleteCatalog(1: string authToken, 2: string id, 3: i32 usn)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  structs.ICataTag createTag(1: string authToken, 2: structs.ICataTag tag)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  structs.ICataTag updateTag(1: string authToken, 2: structs.ICataTag tag)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  i32 deleteTag(1: string authToken, 2: string id, 3: i32 usn)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  structs.ICataProject createProject(1: string authToken, 2: structs.ICataProject project)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  structs.ICataProject updateProject(1: string authToken, 2: structs.ICataProject project)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  i32 deleteProject(1: string authToken, 2: string id, 3: i32 usn)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  base_structs.ICataPagegroup createPagegroup(1: string authToken, 2: base_structs.ICataPagegroup pagegroup)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  base_structs.ICataPagegroup updatePagegroup(1: string authToken, 2: base_structs.ICataPagegroup pagegroup)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  i32 deletePagegroup(1: string authToken, 2: string id, 3: i32 usn)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  structs.ICataMyService createMyService(1: string authToken, 2: structs.ICataMyService myservice)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  structs.ICataMyService updateMyService(1: string authToken, 2: structs.ICataMyService myservice)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  i32 deleteMyService(1: string authToken, 2: string id, 3: i32 usn)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  list<structs.ICataHistorypagegroup> batchCreateHistorypagegroup(1: string authToken,
      2: list<structs.ICataHistorypagegroup> historypagegroups)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  # Deletes the records with these ids.
  i32 batchDeleteHistorypagegroup(1: string authToken, 2: list<string> ids)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  i32 deleteAllHistorypagegroup(1: string authToken)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  # Records with an hpsn above offset.
  structs.ICataHistorypagegroupList getHistorypagegroupList(1: string authToken,
      2: enums.HistorypagegroupSortTarget sorttarget, 3: base_enums.SortOrder sortorder,
      4: i32 limit, 5: i32 offset)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException)
}
