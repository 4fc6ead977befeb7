/*
 * Refreshes the stored browse-restricted content from the API and passes the stored copy to
 * BeanContent. inBefore calls stop() when there is no connection. inBackground fetches the list
 * and builds one write transaction: a delete is always queued, and an insert is queued after it
 * only when the fetch returned rows. After the transaction runs, inBackground reads the table back
 * into listBrc. inAfter hands listBrc to BeanContent, so listBrc is the only state carried from
 * the background step to the after step.
 */
package com.welterel.icata.android.executor.rack;

import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.transaction.service.BrowseRestrictedContentInsert;
import com.welterel.icata.android.util.ListUtil;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataBrowseRestrictedContent;

/**
 * コンテンツ詳細Task
 */
public class ContentDetailTask extends TaskBase<CatalogRackBean.Data> {

    // APIから取得したBrowseContent
    private List <Structs.BrowseRestrictedContent> listBrc = null;

    /**
     * inBefore()
     */
    @Override
     protected void inBefore() throws Exception {
        if(!MngApp.isConnected()) {
            this.stop();
        }
     }

    /**
     * inAfter()
     */
    @Override
    protected void inAfter() throws Exception {
        LogD(" inAfter (pre) listBrc              ："+(listBrc!=null?listBrc.size():0)+"<<");
        LogD(" inAfter (pre) BeanContent.listBrc  ："+BeanContent.listBrc.size()+"<<");
        // listBrc stays null if the background step never reached the read-back. The log line
        // above guards against that, but setBrcList receives the value as it is.
        BeanContent.setBrcList(listBrc);
        LogD(" inAfter (after) BeanContent.listBrc  ："+BeanContent.listBrc.size()+"<<");
    }

    /**
     * inBackground()
     */
    @Override
    protected void inBackground() throws Exception {
        LogD(" [ContentDetailTask] ----------(開始)---------<<<");

        // API呼び出し
        // BrowseRestrictedContent Get
        apiGBRC().clean();
        // The API helper is reset with clean() before execute so no arguments are left over from
        // an earlier call.
        List<ICataBrowseRestrictedContent> listRestrictedContent = apiGBRC().execute();

        // Insert
        colT().clean();
        // The transaction runs in write mode, and the delete and insert added below execute
        // together at the colT().execute() call.
        colT().selectDb(true);
        // Delete
        delBRC().clean();
        // The delete is queued with no arguments set after clean(), and it goes in before the
        // insert. As a result, an empty fetch still clears the stored rows and adds nothing back.
        colT().add(delBRC());

        // When ListUtil.hasSize rejects the fetched list, only the delete runs.
        if( ListUtil.hasSize( listRestrictedContent) ){

            // Insert
            insBRC().clean();
            insBRC().args().list = listRestrictedContent;
            colT().add(insBRC());
        }

        colT().execute();
        // BrowseRestrictedContent(BRC) Search
        getDbBrowseRestrictedContent();

        LogD(" [ContentDetailTask] ----------(終了)---------<<<");
    }

    // BrowseRestrictedContent
    private void getDbBrowseRestrictedContent() throws Exception
    {
        LogD( "-----------((getDbBrowseRestrictedContent START))-----------------" );

        srhBRC().clean();
        srhBRC().selectDb( false );
        // The read runs in read mode after the write has executed, so listBrc reflects the rows
        // just written rather than the raw API result.
        listBrc = srhBRC().execute();

        LogD( "-----------((getDbBrowseRestrictedContent END))-----------------" );

    }

}
