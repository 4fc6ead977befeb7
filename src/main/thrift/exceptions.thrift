# Exceptions of the iCata API.

include "include/base_enums.thrift"

namespace java jp.co.welterel.icata.commons.api.types.exceptions

# Error in the request (bad token, not found, ...).
exception ICataApiException {
  1: base_enums.ErrorCode errorcode
}

# Error on the server side.
exception ICataSystemException {
  1: base_enums.ErrorCode errorcode,
  2: string message
}
