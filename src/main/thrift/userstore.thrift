# User store of the iCata API: the user and the sync of the user's data.

include "include/base_structs.thrift"
include "structs.thrift"
include "exceptions.thrift"

namespace java jp.co.welterel.icata.rpc.commons.api

service ICataTUserStore {

  structs.ICataUser getUser(1: string authToken)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  structs.ICataSyncStatus getSyncStatus(1: string authToken, 2: i32 clientmaxusn, 3: string lastsynctime)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException),

  # Records with a usn above usn, at most limit of them.
  base_structs.ICataSyncData getSyncData(1: string authToken, 2: i32 usn, 3: i32 limit)
      throws (1: exceptions.ICataApiException apiException,
              2: exceptions.ICataSystemException systemException)
}
