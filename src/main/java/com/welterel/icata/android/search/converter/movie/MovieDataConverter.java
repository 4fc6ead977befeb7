/*
 * Maps a catalog movie row onto Beans.Movie. It handles the same four fields as
 * DownloadMovieDataConverter but reads the CatalogMovieTable columns. The protocol and quality
 * strings are resolved through DefMovie.
 */
package com.welterel.icata.android.search.converter.movie;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogMovieTable;
import com.welterel.icata.android.def.DefMovie;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class MovieDataConverter extends AbstractTableConverter<Beans.Movie, CatalogMovieTable> {

    protected MovieDataConverter() {
        super(Beans.Movie.class);
    }

    @Override
    public boolean onColumn(CatalogMovieTable table) {

        switch (table) {
            case _id:
                getData()._id = getLong();
                return true;
            case uri:
                getData().uri = getString();
                return true;
            case protocol:
                // The protocol and quality text is converted through DefMovie lookups, just as in
                // the download variant.
                getData().protocol = DefMovie.getProtocol(getString());
                return true;
            case quality:
                getData().quality = DefMovie.getQuality(getString());
                return true;
        }
        // Any column other than _id, uri, protocol or quality returns false.
        return false;
    }
}
