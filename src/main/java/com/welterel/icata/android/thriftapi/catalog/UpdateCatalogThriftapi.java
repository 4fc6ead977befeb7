/*
 * Sends a changed catalog to the data-store service and returns the ICataCatalog the server
 * replies with. The whole catalog object is forwarded, whereas the delete client sends only id and
 * usn. Its check covers the catalog reference alone, not its id.
 */
package com.welterel.icata.android.thriftapi.catalog;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataCatalog;

import org.apache.thrift.TException;

public class UpdateCatalogThriftapi extends AbstractTDataStoreClient<UpdateCatalogThriftapi.Arg, ICataCatalog> {

    public static class Arg extends AbstractThriftapiClient.Arg {
        public ICataCatalog catalog = null;
    }

    protected UpdateCatalogThriftapi() {
        super(Arg.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("accessToken is null", args().accessToken);
        assertNullOne("catalog is null", args().catalog);
    }

    @Override
    protected ICataCatalog runExecute() throws TException {
        return getClient().updateCatalog(args().accessToken, args().catalog);
    }
}
