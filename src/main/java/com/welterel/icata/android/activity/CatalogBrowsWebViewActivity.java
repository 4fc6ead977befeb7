/*
 * Shows a web page for the current catalog in a WebView, loading BeanData.webUrl with JavaScript
 * on and content and file access off. The title starts as BeanData.name, or empty when that is
 * empty, and is replaced by the page's own title once a page finishes loading, if it has one. On
 * destroy the stored URL is reset to empty, and every message is left unhandled.
 */
package com.welterel.icata.android.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.android.ResUtil;

public class CatalogBrowsWebViewActivity extends AbstractAppActivity implements InterfaceMessage{

    private WebView mWebView;

    public CatalogBrowsWebViewActivity(){
        super(new EnumExecutor[]{EnumExecutor.CatalogData});
    }

    @Override protected final void inCreate(){
        if(TextUtils.isEmpty(BeanData.name))
            this.setTitleText1("");
        else
            this.setTitleText1(BeanData.name);
        
        mWebView = ResUtil.findView(this,R.id.act_webview);
        // The client is attached before loadUrl, so the first page load already reports to it.
        mWebView.setWebViewClient(webViewClient);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //Webページでcontent protocolからファイルにアクセスする許可の設定
        mWebView.getSettings().setAllowContentAccess(false);
        //Webページでfile protocolによるローカルファイルへのアクセスの許可の設定
        mWebView.getSettings().setAllowFileAccess(false);

        mWebView.loadUrl(BeanData.webUrl);
    }

    @Override protected void inResume(){
        LogD("  inResume() arrT.length: "+BeanData.arrT.length+"<<");
    }

    @Override protected void inPause(){

    }

    @Override protected void inDestroy(){
        BeanData.setWebUrl("");
    }

    @Override public boolean onMessage(EnumMsg em,int nResult,int nParam,Object oData){
        return false;
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            // A page with an empty title keeps the title set earlier.
            if(!TextUtils.isEmpty(view.getTitle()))
                setTitleText1(view.getTitle());
        }
    };

}
