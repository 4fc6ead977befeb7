/*
 * Inserts one BrowseRestrictedContentTable row per ICataBrowseRestrictedContent in the argument
 * list. onBefore builds a value set for each item, joins its localized messages into two
 * tab-separated columns and stamps one shared timestamp on every row. onDb then hands the sets to
 * execInsert.
 */
package com.welterel.icata.android.transaction.service;

import com.welterel.icata.android.db.table.BrowseRestrictedContentTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataBrowseRestrictedContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataBrowseRestrictedContentLocalizedMessage;

public class BrowseRestrictedContentInsert
extends AbstractTransactionDb1<
	  BrowseRestrictedContentInsert.Arg
	, BrowseRestrictedContentTable>{
		; public static class Arg{
			  public List<ICataBrowseRestrictedContent> list = null;
		  }
		  ;
	protected BrowseRestrictedContentInsert(){
		super(Arg.class, BrowseRestrictedContentTable.class); }

	@Override
	protected void checkParameters()
	throws AppException, AppSystemException
	{ super.checkParameters();
		// The list is checked here because onBefore iterates over it without a null check.
		assertNoSize("list is required.", args().list);
	}

	@Override
	protected void onBefore()
	throws AppException, AppSystemException
	{ super.onBefore();
		// Taken once, before the loop, so every row in the batch gets the same _lastdate string.
		String now	= DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
		for(ICataBrowseRestrictedContent b: args().list){
			// addValues opens a new value set for this item, and the puts below go into it.
			iDb().addValues();
			iDb().getValues().put(BrowseRestrictedContentTable.serviceid,	b.serviceid);
			iDb().getValues().put(BrowseRestrictedContentTable.volumeid,	b.volumeid);
			iDb().getValues().put(BrowseRestrictedContentTable.contentid,	b.contentid);
			iDb().getValues().put(BrowseRestrictedContentTable.specname_for_contentid,	b.specname_for_contentid);
			iDb().getValues().put(BrowseRestrictedContentTable.browse_restricted_update_date, b.browse_restricted_update_date);
			iDb().getValues().put(BrowseRestrictedContentTable.default_message, b.default_message);
			
			if( ListUtil.hasSize(b.localized_messages) ) {
				String languages = null;
				String messages = null;
				// Languages and messages are joined in the same order with a tab, so position n in
				// one column matches position n in the other. For example, (ja, A) then (en, B)
				// gives languages ja<tab>en and messages A<tab>B.
				for( ICataBrowseRestrictedContentLocalizedMessage m: b.localized_messages ) {
					if( languages == null ) {
						languages	= m.language;
						messages	= m.message;
						continue;
					}
					languages	+= "\t" + m.language;
					messages	+= "\t" + m.message;
				}
				// languages stays null only if every entry's language is null, and then neither
				// column is written for this row.
				if( languages != null ) {
					iDb().getValues().put(BrowseRestrictedContentTable.languages, languages);
					iDb().getValues().put(BrowseRestrictedContentTable.messages, messages);
					
				}
			}
			
			iDb().getValues().put(BrowseRestrictedContentTable._lastdate,	now); }
	}

	@Override
	protected final Integer onDb()
	throws Exception
	{ return execInsert(); }

}
