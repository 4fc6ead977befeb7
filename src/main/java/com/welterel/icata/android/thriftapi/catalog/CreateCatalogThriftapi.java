/*
 * Creates a catalog on the data-store service from the ICataCatalog in Arg and returns the catalog
 * the server sends back. Validation runs the base checks and then the token and catalog tests,
 * before runExecute forwards both values to createCatalog.
 */
package com.welterel.icata.android.thriftapi.catalog;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataCatalog;

import org.apache.thrift.TException;

public class CreateCatalogThriftapi extends AbstractTDataStoreClient<CreateCatalogThriftapi.Arg, ICataCatalog> {

    /**
     * This nested Arg shadows the inherited AbstractThriftapiClient.Arg, so args() here exposes
     * the catalog field as well as accessToken.
     */
    public static class Arg extends AbstractThriftapiClient.Arg {
        public ICataCatalog catalog = null;
    }

    protected CreateCatalogThriftapi() {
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
        return getClient().createCatalog(args().accessToken, args().catalog );
    }
}
