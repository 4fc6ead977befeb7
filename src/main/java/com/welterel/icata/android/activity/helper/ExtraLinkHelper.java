/*
 * Links the footer's page-link button and horizontal list to the group's extra-link data, and
 * drives the extra-link bar's state through beanGroup. attach builds the adapter over
 * beanGroup.listGL. If attach got a null footer, no adapter exists, so resize and invalidate do
 * nothing and hasData reports false. resize and invalidate refresh the list after listGL changes.
 */
package com.welterel.icata.android.activity.helper;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.PageLinkAdapter;
import com.welterel.icata.android.activity.view.HeaderFooterFrameLayout;
import com.welterel.icata.android.activity.view.PagelinkRecyclerView;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.CatalogGroupBean;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * エクストラリンク制御クラス
 */
public class ExtraLinkHelper implements InterfaceApp, View.OnClickListener {
    private final CatalogDataBean beanData;                     // カタログデータ
    private final CatalogGroupBean beanGroup;                   // Group表示データ

    // Extra Link
    private ImageButton btnLinkpage = null;                     // ページリンクボタン
    private PageLinkAdapter adapter = null;

    public ExtraLinkHelper(CatalogDataBean beanData, CatalogGroupBean beanGroup) {
        this.beanData = beanData;
        this.beanGroup = beanGroup;
    }

    public void attach(HeaderFooterFrameLayout footer) {
        if(footer == null){
            return;
        }
        // The adapter wraps listGL itself, so notifyDataSetChanged in resize or invalidate is what
        // shows later changes to that list.
        adapter = new PageLinkAdapter(beanGroup, beanGroup.listGL);
        btnLinkpage = (ImageButton) ResUtil.findView(footer, R.id.catalog_browse_pagelink_button);
        btnLinkpage.setOnClickListener(this);
        PagelinkRecyclerView viewLinkpage = (PagelinkRecyclerView) ResUtil.findView(footer, R.id.catalog_browse_pagelink_horizontal);
        // A horizontal, non-reversed layout; setHasFixedSize tells the list that its own size
        // doesn't depend on adapter content.
        viewLinkpage.setLayoutManager(new LinearLayoutManager(MngApp, LinearLayoutManager.HORIZONTAL, false));
        viewLinkpage.setAdapter(adapter);
        viewLinkpage.setHasFixedSize(true);
        LogD("  ExtraLinkHelper viewLinkpage: " + viewLinkpage + "<<");
        LogD("  ExtraLinkHelper btnLinkpage : " + btnLinkpage + "<<");
    }

    public void resize(){
        if(adapter == null){
            return;
        }
        // A non-empty link list sets the bar with both flags true, an empty one with both flags
        // false; the adapter is refreshed either way.
        if(beanGroup.listGL.size() > 0){
            beanGroup.setExtraLinkBar(true, true);
        }else{
            beanGroup.setExtraLinkBar(false, false);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     *
     * @param v View that was clicked.
     */
    @Override
    public void onClick(View v) {
        if (v == btnLinkpage) {
            // Tapping the button sets the bar with flags true and false, unlike resize's true and
            // true.
            beanGroup.setExtraLinkBar(true, false);
        }
    }

    public boolean hasData() {
        return (adapter != null) && (adapter.getItemCount() > 0);
    }

    public void invalidate() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    private Beans.Extra getItem2DataL(int position) {
        // Throws IndexOutOfBoundsException for a position outside listGL.
        return beanGroup.listGL.get(position);
    }
}
