/*
 * Movie task variant whose only difference from AbstractCatalogMovieTask is that isLocal returns
 * true.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.executor.catalog.AbstractCatalogMovieTask;

public class DownloadCatalogMovieTask extends AbstractCatalogMovieTask {

    @Override
    protected boolean isLocal() {
        return true;
    }

}
