package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.EnumConfig;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

class ProxyAuthenticator extends Authenticator {

	final AbstractHttp outer;
	
	ProxyAuthenticator(final AbstractHttp http) {
		super();
		outer = http;
	}
	
	/**
	 * Returns the configured proxy user and password for proxy challenges, whatever host or scheme
	 * asks; other challenges get none.
	 */
	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		if (getRequestorType() != Authenticator.RequestorType.PROXY) {
			return null;
		}
		return new PasswordAuthentication(
				InterfaceApp.MngConfig.getString(EnumConfig.proxy_user),
				InterfaceApp.MngConfig.getString(EnumConfig.proxy_pass).toCharArray()
				);
	}

}
