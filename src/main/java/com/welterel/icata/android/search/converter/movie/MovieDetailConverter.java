/*
 * Works out one flag on a CatalogDetailBean.Detail: whether a catalog movie row can be downloaded.
 * onStart clears the flag, so a row without a protocol column leaves it false. onColumn then sets
 * it from the protocol value, and onEnd adds nothing more.
 */
package com.welterel.icata.android.search.converter.movie;

import android.database.Cursor;
import android.text.TextUtils;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.CatalogMovieTable;
import com.welterel.icata.android.def.DefMovie;
import com.welterel.icata.android.search.helper.AbstractTableConverter;
import com.welterel.icata.android.util.StringUtil;

public class MovieDetailConverter extends AbstractTableConverter<CatalogDetailBean.Detail, CatalogMovieTable> {

    protected MovieDetailConverter() {
        super(CatalogDetailBean.Detail.class);
    }

    @Override
    public boolean onStart() {
        // Resets the flag before the columns are read, so a value left from earlier use of the
        // bean does not carry over.
        getData().movie_download = false;
        return true;
    }

    @Override
    public boolean onColumn(CatalogMovieTable table) {

        switch (table) {
            case protocol:
                // First guess: any non-empty protocol text marks the movie as downloadable.
                getData().movie_download = StringUtil.hasLength(getString());
                Cursor cursor = getCursor();
                int idx = cursor.getColumnIndex(CatalogMovieTable.protocol.name());
                // When the cursor has a column named protocol at a position other than getIndex(),
                // that column is read directly as well. If it equals DOWNLOAD, the flag is forced
                // true; this check can only raise the flag, never clear it.
                if (idx!=-1 && getIndex()!=idx ) {
                    String protocol = cursor.getString(idx);
                    if (TextUtils.equals(protocol, DefMovie.Protocol.DOWNLOAD.name())) {
                        getData().movie_download = true;
                    }
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean onEnd() {
        return true;
    }
}
