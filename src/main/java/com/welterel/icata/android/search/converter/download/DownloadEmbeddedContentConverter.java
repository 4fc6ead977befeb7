/*
 * Reads one row of the downloaded embedded-content table into a Beans.EmbeddedContent, a
 * positioned item with page, box and media settings. Only onColumn is overridden: it stores each
 * column in the bean, converting type and media_type through their enum helpers and the flag
 * columns through getInt2boolean, and returns false for any column it does not list.
 */
package com.welterel.icata.android.search.converter.download;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.DownloadEmbeddedTable;
import com.welterel.icata.android.def.EnumEmbeddedType;
import com.welterel.icata.android.def.EnumMediaType;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class DownloadEmbeddedContentConverter extends AbstractTableConverter<Beans.EmbeddedContent, DownloadEmbeddedTable> {
    protected DownloadEmbeddedContentConverter() {
        super(Beans.EmbeddedContent.class);
    }

    @Override
    public boolean onColumn(final DownloadEmbeddedTable column) {
        switch (column) {
            case _id: {
                getData()._id = getLong(); // _id
                return true;
            }
            // The pid column is stored in the field named pageid, as an int.
            case pid: {
                getData().pageid = getInt(); // pid
                return true;
            }
            case idx: {
                getData().idx = getInt(); // idx
                return true;
            }
            // type is read as text and mapped with EnumEmbeddedType.string2EmbeddedType;
            // media_type below is handled the same way by EnumMediaType.string2MediaType.
            case type: {
                getData().type = EnumEmbeddedType.string2EmbeddedType(getString()); // type
                return true;
            }
            // Each box coordinate is read twice from the same column: once as the raw string in x
            // and once as a double in conX, so the bean keeps both the text and a numeric value;
            // y, w and h follow the same pattern.
            case x: {
                getData().x = getString(); // x
                getData().conX = getDouble(); // converted x
                return true;
            }
            case y: {
                getData().y = getString(); // y
                getData().conY = getDouble(); // converted y
                return true;
            }
            case w: {
                getData().w = getString(); // w
                getData().conW = getDouble(); // converted w
                return true;
            }
            case h: {
                getData().h = getString(); // h
                getData().conH = getDouble(); // converted h
                return true;
            }
            case media_type: {
                getData().media_type = EnumMediaType.string2MediaType(getString()); // media_type
                return true;
            }
            // controls, disablepictureinpicture, autoplay, loop, muted and playonclick are integer
            // columns turned into booleans by getInt2boolean.
            case controls: {
                getData().controls = getInt2boolean();
                return true;
            }
            case controlslist: {
                getData().controlslist = getString(); // controlslist
                return true;
            }
            case disablepictureinpicture: {
                getData().disablepictureinpicture = getInt2boolean(); // disablepictureinpicture
                return true;
            }
            case autoplay: {
                getData().autoplay = getInt2boolean();
                return true;
            }
            case loop: {
                getData().loop = getInt2boolean();
                return true;
            }
            case muted: {
                getData().muted = getInt2boolean();
                return true;
            }
            case playonclick: {
                getData().playonclick = getInt2boolean();
                return true;
            }
            // The remaining columns from poster to view_type are copied as plain strings without
            // conversion.
            case poster: {
                getData().poster = getString(); // poster
                return true;
            }
            case preload: {
                getData().preload = getString(); // preload
                return true;
            }
            case src: {
                getData().src = getString(); // src
                return true;
            }
            case src_type: {
                getData().src_type = getString(); // src_type
                return true;
            }
            case link_to: {
                getData().link_to = getString(); // link_to
                return true;
            }
            case link_type: {
                getData().link_type = getString(); // link_type
                return true;
            }
            case icon: {
                getData().icon = getString(); // icon
                return true;
            }
            case background_color: {
                getData().background_color = getString(); // background_color
                return true;
            }
            case view_type: {
                getData().view_type = getString(); // view_type
                return true;
            }
        }
        // Unlisted columns return false and leave the bean unchanged.
        return false;
    }
}
