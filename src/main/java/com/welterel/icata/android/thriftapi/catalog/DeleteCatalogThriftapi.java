/*
 * Deletes a catalog on the data-store service by its id and usn and returns the server's Integer
 * reply. Unlike the create and update catalog clients, the catalog check here also receives the
 * catalog's id.
 */
package com.welterel.icata.android.thriftapi.catalog;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataCatalog;

import org.apache.thrift.TException;

public class DeleteCatalogThriftapi extends AbstractTDataStoreClient<DeleteCatalogThriftapi.Arg, Integer> {

    public static class Arg extends AbstractThriftapiClient.Arg {
        public ICataCatalog catalog = null;
    }

    protected DeleteCatalogThriftapi() {
        super(Arg.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("accessToken is null", args().accessToken);
        // The ternary yields null for the id when catalog is null. Java evaluates every argument
        // before the call, so reading args().catalog.id directly would throw NullPointerException
        // before assertNullOne could run.
        assertNullOne("catalog is null", args().catalog, args().catalog == null ? null : args().catalog.id);
    }

    @Override
    protected Integer runExecute() throws TException {
        // Only id and usn are sent, so catalog must be non-null when this runs.
        return getClient().deleteCatalog(args().accessToken, args().catalog.id, args().catalog.usn );
    }
}
