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
	 * Returns the configured proxy user and password for every challenge, whatever host or scheme
	 * asks.
	 */
	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(
				InterfaceApp.MngConfig.getString(EnumConfig.proxy_user),
				InterfaceApp.MngConfig.getString(EnumConfig.proxy_pass).toCharArray()
				);
	}

}
