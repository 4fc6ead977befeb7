/*
 * Sends a GET whose onRequest passes the superclass a wrapper around the real connection, instead
 * of the connection itself. The wrapper forwards the method and request properties to the real
 * connection, and its connect and disconnect do nothing. On the way, it records the Authorization
 * value the signer sets in a public field, so a test can read the signature sent.
 */
package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthCommunicationException;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthExpectationFailedException;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthMessageSignerException;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * The app's GET, signed by its own AbstractOAuthHttp; keeps the Authorization header it sets
 * (HttpURLConnection does not read that header back).
 */
public class SignedGet extends GetStringHttp {

    /**
     * Holds the last Authorization value set during onRequest; it stays null if none was set.
     */
    public String authorization;

    @Override
    void onRequest(HttpURLConnection con)
            throws OAuthCommunicationException, OAuthExpectationFailedException, OAuthMessageSignerException {
        // HttpURLConnection is abstract, so the wrapper is an anonymous subclass built on the same
        // URL the signer reads.
        super.onRequest(new HttpURLConnection(con.getURL()) {
            @Override
            public String getRequestMethod() {
                return con.getRequestMethod();
            }

            @Override
            public void setRequestMethod(String method) throws ProtocolException {
                con.setRequestMethod(method);
            }

            @Override
            public String getRequestProperty(String key) {
                return con.getRequestProperty(key);
            }

            @Override
            public Map<String, List<String>> getRequestProperties() {
                return con.getRequestProperties();
            }

            @Override
            public void setRequestProperty(String key, String value) {
                // The header name is matched case-insensitively, and a later value replaces an
                // earlier one.
                if ("Authorization".equalsIgnoreCase(key)) {
                    authorization = value;
                }
                con.setRequestProperty(key, value);
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        });
    }
}
