/*
 * Holds the OAuth consumer and provider, the auth data and the URL state for a service's detail
 * screen. setUrl starts a new page and clears any target. toUrl records a target only after a
 * start URL exists, and getUrl returns the target if set, otherwise the start URL.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.libs.oauth.signpost.OAuthConsumer;
import com.welterel.icata.android.libs.oauth.signpost.OAuthProvider;

public class ServiceDetailBean extends AbstractBeanBase {
    public OAuthConsumer consumer    = null;
    public OAuthProvider provider    = null;
    public Data dataAuth = null;
    public String serviceid = null;
    public String urlFrom = null, urlTo = null;
    public int resCode = -1;
    public boolean isTop = true;

    /* set url. */
    public void setUrl(String src) {
        setUrl(src, null);
    }

    /**
     * Setting a new start URL drops any earlier target. A null p marks the top page and leaves
     * serviceid null.
     */
    public void setUrl(String src, String p) {
        urlFrom = src;
        urlTo = null;
        serviceid = p;
        isTop = ( p == null )?true:false;
    }

    /* set to. */
    public void toUrl(String src) {
        // The target is ignored until a start URL exists, and a null src never clears it.
        if ( urlFrom != null && src != null ) {
            urlTo = src;
        }
    }

    public String getUrl() {
        return ( urlTo == null )?urlFrom:urlTo;
    }

    /* auth data. */
    static public class Data extends Beans.ServiceVolume {
        /* oauth. */
        public String authurl = null;
        public String token   = null;
        public String secret  = null;
    }
}
