/*
 * Fetches a catalog's embedded contents through the web call returned by webGEC() and replaces the
 * matching rows of DownloadEmbeddedTable with them. onApi registers a callback that turns each
 * delivered item into one buffered row of values on iDb() and also collects the item in iData().
 * onDb then deletes every row for the args' service, volume and catalog ids and inserts the rows
 * the callback buffered, so both methods share the same iDb() and iData() state.
 */
package com.welterel.icata.android.transaction.webapi;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.DownloadEmbeddedTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1Data1;
import com.welterel.icata.android.xml.catalog.GetCatalogviewEmbeddedContentsWebapi;

public class WebapiGetEmbeddedContentInsert
	extends
		AbstractTransactionDb1Data1<	GetCatalogviewEmbeddedContentsWebapi.Arg,
										DownloadEmbeddedTable,
										Beans.EmbeddedContent>
{
	/**
	 * Hands the argument, table and item classes to the base transaction.
	 */
	protected WebapiGetEmbeddedContentInsert()
	{
		super(	GetCatalogviewEmbeddedContentsWebapi.Arg.class,
				DownloadEmbeddedTable.class,
				Beans.EmbeddedContent.class);
	}


	@Override
	protected void onApi() throws Exception
	{
		// The web call is cleared, then given the args and the callback before execute, so the
		// items it delivers during execute reach the callback below.
		webGEC().clean();
		webGEC().setArgs(args());
		webGEC().iData().setCallback(new AbstractCallbackEx<Beans.EmbeddedContent>()
		{
			@Override
			public void onDataEx(Beans.EmbeddedContent item) throws AppException
			{
				// Each item opens its own row, and the three ids from args are repeated on every
				// row so onDb can delete by them.
				iDb().addValues();
				iDb().getValues().put(DownloadEmbeddedTable.serviceid, args().serviceid);
				iDb().getValues().put(DownloadEmbeddedTable.volumeid, args().volumeid);
				iDb().getValues().put(DownloadEmbeddedTable.catalogid, args().catalogid);
				iDb().getValues().put(DownloadEmbeddedTable.pid, item.pageid);
				iDb().getValues().put(DownloadEmbeddedTable.idx, item.idx);
				// The enum is stored by its name as text, as media_type is below.
				iDb().getValues().put(DownloadEmbeddedTable.type, item.type.name());
				iDb().getValues().put(DownloadEmbeddedTable.x, item.x);
				iDb().getValues().put(DownloadEmbeddedTable.y, item.y);
				iDb().getValues().put(DownloadEmbeddedTable.w, item.w);
				iDb().getValues().put(DownloadEmbeddedTable.h, item.h);
				// A null media_type leaves this column out of the row instead of putting a value
				// for it.
				if (item.media_type != null)
					iDb().getValues().put(DownloadEmbeddedTable.media_type, item.media_type.name());
				iDb().getValues().put(DownloadEmbeddedTable.controls, item.controls);
				iDb().getValues().put(DownloadEmbeddedTable.controlslist, item.controlslist);
				iDb().getValues().put(DownloadEmbeddedTable.disablepictureinpicture, item.disablepictureinpicture);
				iDb().getValues().put(DownloadEmbeddedTable.autoplay, item.autoplay);
				iDb().getValues().put(DownloadEmbeddedTable.loop, item.loop);
				iDb().getValues().put(DownloadEmbeddedTable.muted, item.muted);
				iDb().getValues().put(DownloadEmbeddedTable.playonclick, item.playonclick);
				iDb().getValues().put(DownloadEmbeddedTable.preload, item.preload);
				iDb().getValues().put(DownloadEmbeddedTable.src, item.src);
				iDb().getValues().put(DownloadEmbeddedTable.src_type, item.src_type);
				iDb().getValues().put(DownloadEmbeddedTable.link_to, item.link_to);
				iDb().getValues().put(DownloadEmbeddedTable.link_type, item.link_type);
				iDb().getValues().put(DownloadEmbeddedTable.icon, item.icon);
				iDb().getValues().put(DownloadEmbeddedTable.background_color, item.background_color);
				iDb().getValues().put(DownloadEmbeddedTable.view_type, item.view_type);
				iData().addData(item);
			}
		});
		webGEC().execute();
	}


	@Override
	protected Integer onDb() throws AppException
	{
		// The delete matches all rows of this service, volume and catalog, so an empty response
		// still clears them.
		iDb().setConditions();
		iDb().getConditions().put(DownloadEmbeddedTable.serviceid, args().serviceid);
		iDb().getConditions().put(DownloadEmbeddedTable.volumeid, args().volumeid);
		iDb().getConditions().put(DownloadEmbeddedTable.catalogid, args().catalogid);
		LogD("  iDb().delete() :" + iDb().delete() + "<<");
		// Insert is skipped when the callback buffered no rows.
		if (iDb().getValuesSize() > 0)
			iDb().insert();
		// Reports the number of items the callback collected.
		return Integer.valueOf(iData().getSize());
	}
}
