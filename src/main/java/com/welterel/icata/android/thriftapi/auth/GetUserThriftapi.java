/*
 * Fetches the ICataUser for an access token through the user-store service. checkParameters runs
 * the base checks and then tests the token. runExecute builds a user store from ThriftFactory on
 * each call instead of using getClient(), and returns the server's user as it comes back.
 */
package com.welterel.icata.android.thriftapi.auth;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTUserStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;
import com.welterel.icata.android.thriftapi.ThriftFactory;

import jp.co.welterel.icata.commons.api.types.exceptions.ICataApiException;
import jp.co.welterel.icata.commons.api.types.exceptions.ICataSystemException;
import jp.co.welterel.icata.commons.api.types.structs.ICataUser;

public class GetUserThriftapi extends AbstractTUserStoreClient<AbstractThriftapiClient.Arg, ICataUser> {

    /**
     * Arg here is the inherited AbstractThriftapiClient.Arg, since this class declares no Arg of
     * its own; it matches the first type argument.
     */
    protected GetUserThriftapi() {
        super(Arg.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("accessToken is null", args().accessToken);
    }

    @Override
    protected ICataUser runExecute() throws ICataApiException, ICataSystemException {
        return ThriftFactory.createUserStore()
                .getUser(args().accessToken);
    }
}
