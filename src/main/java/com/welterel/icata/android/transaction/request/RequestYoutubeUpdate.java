/*
 * Refreshes one CatalogExtraTable row from YouTube video metadata in the same way as the
 * Brightcove variant, but through the jsonY() request with videoid and serviceid, and without
 * writing _url. onApi fills values from the cached or freshly fetched first result. onDb writes
 * them to the row matching the argument _id.
 */
package com.welterel.icata.android.transaction.request;

import com.welterel.icata.android.db.table.CatalogExtraTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.request.YoutubeGson;
import com.welterel.icata.android.transaction.AbstractTransactionDb1Data1;

import java.util.HashMap;
import java.util.Map;

public class RequestYoutubeUpdate
	extends AbstractTransactionDb1Data1<
        RequestYoutubeUpdate.Arg,
		CatalogExtraTable,
		YoutubeGson.Data
>	{

    /**
     * Per-instance cache keyed by videoid alone; null results are never stored, so a failed lookup
     * is retried on the next run.
     */
    private final Map<String, YoutubeGson.Data> mCache = new HashMap<String, YoutubeGson.Data>();

    public static class Arg extends YoutubeGson.Arg {
        public Long   _id     = null;
        public String icon    = null;   /* null overwrite */
        public String title   = null;   /* null overwrite */
        public String comment = null;   /* null overwrite */
    }
	
	protected RequestYoutubeUpdate() {
		super(
            Arg.class,
			CatalogExtraTable.class,
			YoutubeGson.Data.class
		);
	}

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNullAll("_id is null", args()._id);
        assertNullAll("icon, title, comment is null", args().icon, args().title, args().comment);
    }

    @Override
    protected void onApi() throws Exception {
        // Clearing first stops conditions and values from an earlier run of this instance from
        // carrying into this one.
        iDb().clearConditions();
        iDb().clearValues();
        YoutubeGson.Data data = mCache.get( args().videoid );
        if (data == null) {
            jsonY().clean();
            jsonY().args().videoid   = args().videoid;
            jsonY().args().serviceid = args().serviceid;
            jsonY().execute();
            data = jsonY().iData().getFirst();
            if (data != null) {
                mCache.put( args().videoid, data );
                LogD(" [RequestYoutubeUpdate] videoid       : "+args().videoid+"<<");
                LogD(" [RequestYoutubeUpdate] name          : "+data.name+"<<");
                LogD(" [RequestYoutubeUpdate] thumbnailURL     : "+data.thumbnailURL+"<<");
			    LogD(" [RequestYoutubeUpdate] shortDescription : "+data.shortDescription+"<<");
            }
        }
        if (data != null) {
            iDb().setValues();
            // Only fields the caller left null receive fetched values; for example, a given icon
            // with null title and comment yields two values, title and comment.
            if (args().icon == null)    iDb().getValues().put( CatalogExtraTable.icon,    data.thumbnailURL );
            if (args().title == null)   iDb().getValues().put( CatalogExtraTable.title,   data.name );
            if (args().comment == null) iDb().getValues().put( CatalogExtraTable.comment, data.shortDescription );
        }
    }

    @Override
    protected Integer onDb() throws AppException {

        /* on update */
        if (iDb().getValuesSize() > 0) {
            iDb().setConditions();
            iDb().getConditions().put( CatalogExtraTable._id, args()._id );
            iDb().update();
        }

        // Returns iData().getSize() whether or not the update ran.
        return iData().getSize();
    }

}
