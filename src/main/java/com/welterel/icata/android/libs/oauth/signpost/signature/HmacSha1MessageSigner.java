package com.welterel.icata.android.libs.oauth.signpost.signature;

/**
 * HMAC-SHA1 署名 (signpost-core)
 * <p>The key is the percent-encoded consumer secret and token secret joined by '&amp;'.
 */
public class HmacSha1MessageSigner extends oauth.signpost.signature.HmacSha1MessageSigner {

	private static final long serialVersionUID = 1L;
}
