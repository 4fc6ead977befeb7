/*
 * Refreshes one CatalogExtraTable row from Brightcove video metadata. onApi looks up the videoid
 * in a per-instance cache, runs the jsonB() request on a miss and turns the first result into
 * column values. onDb then updates the row whose _id matches the argument. Fetched metadata fills
 * icon, title and comment only where the caller left them null.
 */
package com.welterel.icata.android.transaction.request;

import com.welterel.icata.android.db.table.CatalogExtraTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.request.BrightcoveGson;
import com.welterel.icata.android.transaction.AbstractTransactionDb1Data1;

import java.util.HashMap;
import java.util.Map;

public class RequestBrightcoveUpdate
	extends AbstractTransactionDb1Data1<
        RequestBrightcoveUpdate.Arg,
		CatalogExtraTable,
		BrightcoveGson.Data
>	{

    /**
     * Keyed by videoid and kept for the life of this instance, so repeated runs for one video skip
     * the request; a null result is never stored and is fetched again next time.
     */
    private final Map<String, BrightcoveGson.Data> mCache = new HashMap<String, BrightcoveGson.Data>();

    public static class Arg extends BrightcoveGson.Arg {
        public Long   _id     = null;
        public String icon    = null;   /* null overwrite */
        public String title   = null;   /* null overwrite */
        public String comment = null;   /* null overwrite */
    }
	
	protected RequestBrightcoveUpdate() {
		super(
            Arg.class,
			CatalogExtraTable.class,
			BrightcoveGson.Data.class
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
        BrightcoveGson.Data data = mCache.get( args().videoid );
        if (data == null) {
            jsonB().clean();
            jsonB().args().url     = args().url;
            jsonB().args().videoid = args().videoid;
            jsonB().execute();
            data = jsonB().iData().getFirst();
            if (data != null) {
                mCache.put( args().videoid, data );
                LogD(" [RequestBrightcoveUpdate] videoid    : "+args().videoid+"<<");
                LogD(" [RequestBrightcoveUpdate] name       : "+data.name+"<<");
                LogD(" [RequestBrightcoveUpdate] length     : "+data.length+"<<");
                LogD(" [RequestBrightcoveUpdate] FLVURL     : "+data.FLVURL+"<<");
                LogD(" [RequestBrightcoveUpdate] thumbnailURL     : "+data.thumbnailURL+"<<");
			    LogD(" [RequestBrightcoveUpdate] shortDescription : "+data.shortDescription+"<<");
            }
        }
        if (data != null) {
            iDb().setValues();
            // Whenever data was found, _url is taken from FLVURL regardless of the caller's
            // fields.
            iDb().getValues().put( CatalogExtraTable._url, data.FLVURL );
            // A non-null caller field is not written at all, so that column keeps its stored
            // value; only null fields get fetched data.
            if (args().icon == null)  iDb().getValues().put( CatalogExtraTable.icon,    data.thumbnailURL );
            if (args().title == null)   iDb().getValues().put( CatalogExtraTable.title,   data.name );
            if (args().comment == null) iDb().getValues().put( CatalogExtraTable.comment, data.shortDescription );
        }
    }

    @Override
    protected Integer onDb() throws AppException {

        /* on update */
        iDb().setConditions();
        iDb().getConditions().put( CatalogExtraTable._id, args()._id );
        // The update is issued whether or not any values were set in onApi.
        iDb().update();

        // Returns iData().getSize() rather than a count of updated rows.
        return iData().getSize();
    }

}
