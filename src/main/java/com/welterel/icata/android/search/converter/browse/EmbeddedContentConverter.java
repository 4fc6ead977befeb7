/*
 * Converts Catalog embedded-content table columns into a Beans.EmbeddedContent, one column per
 * onColumn call. Type strings are mapped through EnumEmbeddedType and EnumMediaType, and integer
 * flags become booleans via getInt2boolean. The x, y, w and h columns are each stored twice, as
 * text and as a double. Columns not listed return false.
 */
package com.welterel.icata.android.search.converter.browse;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogEmbeddedContentTable;
import com.welterel.icata.android.def.EnumEmbeddedType;
import com.welterel.icata.android.def.EnumMediaType;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

/**
 * 変換機
 */
public class EmbeddedContentConverter extends AbstractTableConverter<Beans.EmbeddedContent, CatalogEmbeddedContentTable> {

    protected EmbeddedContentConverter() {
        super(Beans.EmbeddedContent.class);
    }

    @Override
    public boolean onColumn(CatalogEmbeddedContentTable table) {
        switch (table) {
            case _id:
                getData()._id = getLong();
                return true;
            // The pid column is stored in the bean's pageid field, not in a field named pid.
            case pid:
                getData().pageid = getInt();
                return true;
            case idx:
                getData().idx = getInt();
                return true;
            case type:
                // The type text is mapped through EnumEmbeddedType.string2EmbeddedType; what
                // happens with unrecognised text depends on that method.
                getData().type = EnumEmbeddedType.string2EmbeddedType(getString());
                return true;
            case x:
                // Each of x, y, w and h is read twice from the same column: the text goes into the
                // plain field and getDouble into the con-prefixed field, so both forms hold one
                // value.
                getData().x = getString();
                getData().conX = getDouble();
                return true;
            case y:
                getData().y = getString();
                getData().conY = getDouble();
                return true;
            case w:
                getData().w = getString();
                getData().conW = getDouble();
                return true;
            case h:
                getData().h = getString();
                getData().conH = getDouble();
                return true;
            case media_type:
                // media_type goes through EnumMediaType.string2MediaType, the same way type does.
                getData().media_type = EnumMediaType.string2MediaType(getString());
                return true;
            case controls:
                // controls and the other flag columns down to playonclick are stored as booleans
                // through getInt2boolean.
                getData().controls = getInt2boolean();
                return true;
            case controlslist:
                getData().controlslist = getString();
                return true;
            case disablepictureinpicture:
                getData().disablepictureinpicture = getInt2boolean();
                return true;
            case autoplay:
                getData().autoplay = getInt2boolean();
                return true;
            case loop:
                getData().loop = getInt2boolean();
                return true;
            case muted:
                getData().muted = getInt2boolean();
                return true;
            case playonclick:
                getData().playonclick = getInt2boolean();
                return true;
            // From poster on, every listed column is kept as a raw string.
            case poster:
                getData().poster = getString();
                return true;
            case preload:
                getData().preload = getString();
                return true;
            case src:
                getData().src = getString();
                return true;
            case src_type:
                getData().src_type = getString();
                return true;
            case link_to:
                getData().link_to = getString();
                return true;
            case link_type:
                getData().link_type = getString();
                return true;
            case icon:
                getData().icon = getString();
                return true;
            case background_color:
                getData().background_color = getString();
                return true;
            case view_type:
                getData().view_type = getString();
                return true;
            default:
                return false;
        }
    }
}
