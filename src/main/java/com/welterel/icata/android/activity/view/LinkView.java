/*
 * Shows one embedded catalog element as a tappable area: an image drawn in a WebView with a
 * transparent button above it. setBean stores the element and its catalog and sends a display log
 * once per page and display key. loadWebViewImage then resolves the image to a local file when one
 * exists and renders it through a small HTML page. A tap on the button is passed to the LinkEvent
 * handler by link type, and link elements also log the first open per page and target. Detaching
 * from the window destroys the WebView, after which loading does nothing.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.def.EnumEmbeddedType;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.util.EmbeddedUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.app.AppUtil;

/**
 * 組み込み要素のリンク
 */
public class LinkView extends RelativeLayout implements View.OnClickListener, InterfaceApp {

    /** リンクタップ時イベント */
    public interface LinkEvent {
        void tel(String to);
        void mail(String to);
        void page(String to);
        void url(String to, String viewType);
    }

    /**
     * Stays null until setEvent is called; while it is null onClick returns at once, so taps do
     * nothing.
     */
    LinkEvent linkEvent = null;

    private Beans.EmbeddedContent mBean;
    private CatalogDataBean mCatalogBean;

    private WebView imageWebView;
    private View event_button;

    public LinkView(Context context) {
        this(context, null);
    }

    public LinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below can find the WebView and the button.
        inflate(context, R.layout.view_link, this);
        imageWebView = findViewById(R.id.img_link);
        event_button = findViewById(R.id.event_button);

        imageWebView.setWebChromeClient(new WebChromeClient());
        imageWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // セキュリティ対策
        imageWebView.getSettings().setJavaScriptEnabled(false);
        imageWebView.getSettings().setAllowFileAccess(true);

        imageWebView.getSettings().setBuiltInZoomControls(false);
        imageWebView.getSettings().setDisplayZoomControls(false);

        event_button.setOnClickListener(this);
    }

    public Beans.EmbeddedContent getBean() { return mBean; }

    /**
     * Must be called before loadWebViewImage or onClick, because both read mBean and mCatalogBean
     * without a null check.
     */
    public void setBean(Beans.EmbeddedContent bean, CatalogDataBean catalog) {
        this.mBean = bean;
        this.mCatalogBean = catalog;

        String display_area = FormatUtil.embeddedContentAreaFormat(mBean.x, mBean.y, mBean.w, mBean.h);
        // The key joins the area string with idx, icon and src, so two elements on the same page
        // share a key only if all of these match.
        String displayKey = display_area + mBean.idx + mBean.icon + mBean.src;

        // Checking and then recording the key makes the display log go out only the first time for
        // a given page and key, even if setBean is called again. Types other than media and link
        // are marked as sent without a log entry.
        if ( !BeanLog.isSendEmbeddedDisplayLog(mBean.pageid, displayKey) ) {
            LogD("[ログ送信先]>>display:" + displayKey + " pageid:" + mBean.pageid + "<<");
            /** 表示時のログを送付する */
            if (bean.type == EnumEmbeddedType.media) {
                BeanLog.add(EnumLog.DisplayEmbeddedContentMedia, mCatalogBean.serviceid, mCatalogBean.volumeid, mCatalogBean.catalogid, mCatalogBean.getGroup().gid, mBean.pageid,
                    mBean.media_type, display_area, mBean.src);
            } else if (bean.type == EnumEmbeddedType.link) {
                BeanLog.add(EnumLog.DisplayEmbeddedContentLink, mCatalogBean.serviceid, mCatalogBean.volumeid, mCatalogBean.catalogid, mCatalogBean.getGroup().gid, mBean.pageid,
                    mBean.link_type, display_area, mBean.link_to);
            }
            BeanLog.addEmbeddedDisplayLog(mBean.pageid, displayKey);
        }

    }

    /** リンクイベント設定 */
    public void setEvent(LinkEvent event) {
        this.linkEvent = event;
    }

    /**
     * WebViewにイメージ画像ロード
     */
    public void loadWebViewImage() {
        if (imageWebView == null) {return;}

        // Link elements take their image from icon and all other types from src; either way
        // srcFilePath falls back to the raw name if no local copy is found.
        String filePath = "";
        // アイコンの設定
        if (mBean.type == EnumEmbeddedType.link) {
            // ⇒imgファイルパスの生成
            filePath = srcFilePath(EnumPath.LocalEmbeddedLinkImage, mBean.icon);
        } else {
            filePath = srcFilePath(EnumPath.LocalEmbeddedMediaImage, mBean.src);
        }

        if (!strEmpty(filePath)) {
            Log.d("EmbeddedContent","load=" + filePath);
            // The doubled %% makes format emit literal percent signs. The image fills the body,
            // and object-fit contain keeps its aspect ratio inside that box.
            String html = String.format("<!DOCTYPE html><html><head><meta charset='utf-8'></head><body style=\"width:100vw; height:100vh; " +
                    "text-align:center; margin:0; padding:0\"><img src='%s' style=\"object-fit:contain;\" width=100%% height=100%%></body></html>", filePath);
            imageWebView.loadDataWithBaseURL("file:///", html, "text/html", "utf-8", null);
        }

        // WebViewの背景色同化
        imageWebView.setBackgroundColor(Color.TRANSPARENT);
        // The element's own color goes on this layout, behind the transparent WebView. It is
        // converted to ARGB first because Color.parseColor reads an alpha-first hex string.
        if (!(strEmpty(mBean.background_color))) {
            String rgb_color = mBean.background_color;
            String argb_color = AppUtil.rgbaConvert2argb(rgb_color); // RGBからARGB
            int color = Color.parseColor(argb_color);
            this.setBackgroundColor(color);
        }

    }

    /** リンククリック時処理 */
    @Override
    public void onClick(View v) {
        // A tap with no handler or an empty target is dropped before any dispatch or logging.
        if ( linkEvent == null || strEmpty(mBean.link_to) )
            return;

        if ( v == event_button ) {
            // A link_type other than these four dispatches nothing, but the open logging below
            // still runs for link elements.
            switch (mBean.link_type) {
                case "page":
                    linkEvent.page(mBean.link_to);
                    break;
                case "tel":
                    linkEvent.tel(mBean.link_to);
                    break;
                case "mail":
                    linkEvent.mail(mBean.link_to);
                    break;
                case "url":
                    linkEvent.url(mBean.link_to, mBean.view_type);
                    break;
            }

            // Media elements still dispatch their link, but only link elements write an open log.
            if (mBean.type != EnumEmbeddedType.link)
                return;

            // The check-then-record pair logs an open only once per page and target, however many
            // times the button is tapped.
            if (!(mBean.link_to.isEmpty()) && !BeanLog.isSendEmbeddedLinkLog(mBean.pageid,mBean.link_to)) {
                String display_area = FormatUtil.embeddedContentAreaFormat(mBean.x, mBean.y, mBean.w, mBean.h);
                BeanLog.add(EnumLog.OpenEmbeddedContentLink, mCatalogBean.serviceid, mCatalogBean.volumeid, mCatalogBean.catalogid, mCatalogBean.getGroup().gid, mBean.pageid,
                        mBean.link_type, display_area, mBean.link_to);
                BeanLog.addEmbeddedLinkLog(mBean.pageid,mBean.link_to);
            }
        }
    }

    /** フルパス取得 */
    private String srcFilePath(EnumPath type, String name) {
        // ディレクトリ＆ファイル特定
        String filePath = AppUtil.getEmbeddedEnumPath(type, mCatalogBean.serviceid, mCatalogBean.volumeid, mCatalogBean.catalogid, mBean.pageid, mBean.idx, FileUtil.getBaseFile(name));
        // A missing file or any exception during the check both return the original name
        // unchanged.
        try {
            if (!FileUtil.isExistFile(filePath)) {
                // 無ければ元ファイルパス
                return name;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return name;
        }

        // WebViewのロードのため、パス指定で「file://」が必要
        return "file://" + filePath;
    }
    /** 文字列空定義 */
    private boolean strEmpty(String val) {
        return EmbeddedUtil.txtEmpty(val);
    }

    /** ビュー破棄処理 */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The WebView is torn down on every detach, so a view that is attached again shows no
        // image.
        destroyWebview();
    }
    /** WebView破棄 */
    private void destroyWebview() {
        if (imageWebView == null)
            return;

        // Loading is stopped and the clients are cleared before destroy, so no callback reaches
        // this view after the WebView is gone.
        imageWebView.stopLoading();
        imageWebView.setWebChromeClient(null);
        imageWebView.setWebViewClient(null);
        imageWebView.setVisibility(View.GONE);
        imageWebView.removeAllViews();
        imageWebView.destroy();
        // Nulling the field makes later loadWebViewImage and destroyWebview calls return early.
        imageWebView = null;

        if (event_button != null) { event_button = null; }
    }

}
