/*
 * Movie task variant that reports itself as not local.
 */
package com.welterel.icata.android.executor.catalog;

public class CatalogMovieTask extends AbstractCatalogMovieTask {
    @Override
    protected boolean isLocal() {
        return false;
    }
}
