/*
 * Shows a catalog index as a collapsible tree. The constructor keeps the full entry array in the
 * base adapter and copies only entries marked isVisible into listDisp. getItemCount and
 * getItemData expose listDisp, so the RecyclerView sees just the displayed rows. Each row's view
 * type is its clevel, which is used to indent the row and to shade its divider. Tapping a branch
 * (nodeend "n") inserts its direct children after it or removes its displayed descendants. Tapping
 * a leaf (nodeend "y") opens the page it points to and logs the selection.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class CatalogIndexAdapter extends AbstractRecyclerAdapter<CatalogDataBean, Beans.Index, CatalogIndexAdapter.ViewHolder> {

    // -------------------------------------------------------------------------------------------------------------
    // CONST & STATIC params
    // -------------------------------------------------------------------------------------------------------------
    private static final int LEVEL_R = 0;
    /**
     * R, G and B are all 0, so dividers are black and only the alpha varies by level: 64 at level
     * 1, 48 at level 2, 36 at level 3.
     */
    private static final int LEVEL_G = 0;
    private static final int LEVEL_B = 0;
    private static final int LEVEL_A = 64;  // 背景色着色レベル

    // 色の濃さ α(1) = A ; α(2) = A x LEVEL_PARA ; α(3) = A x LEVEL_PARA^2 ; α'(n) = A x LEVEL_PARA^(n-1)
    private static final double LEVEL_PARA = 0.75;	// 幾何級数の公比

    // -------------------------------------------------------------------------------------------------------------
    // WIDGETS & RESOURCE
    // -------------------------------------------------------------------------------------------------------------
    private final int item_spacing; // 要素幅

    /**
     * Displayed rows in display order; a subset of the entries passed to the constructor, which
     * selectItem updates as branches open and close.
     */
    private final List<Beans.Index> listDisp; // 表示要素

    // -------------------------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // -------------------------------------------------------------------------------------------------------------
    /**
     * コンストラクタ
     *
     * @param bean  カタログデータ Bean
     * @param items インデックス一覧
     */
    public CatalogIndexAdapter(CatalogDataBean bean, Beans.Index[] items) {
        super(bean, items, 0, 0, R.layout.catalog_index_item);

        LogD(" getLayoutViewType(R.layout.catalog_index_item) : " + getLayoutViewType(R.layout.catalog_index_item) + "<<");
        LogD(" R.layout.catalog_index_item : %0x <<<", R.layout.catalog_index_item);

        // Indentation step in pixels, read once from resources; inBind pads a row by (clevel - 1)
        // times this, so level 1 gets no padding and level 3 gets two steps.
        this.item_spacing = MngApp.getResources().getDimensionPixelSize(R.dimen.catalog_index_item_spacing);

        this.listDisp = new ArrayList<>();

        for (final Beans.Index data : items) {
            if (data.isVisible) {
                listDisp.add(data);
            }
        }
    }

    /**
     * インデックスの階層レベルを View タイプとして戻す
     */
    @Override
    public int getItemViewType(final int position) {
            final Beans.Index data = getItemData(position);

        // The tree level doubles as view type, so holders are created per level and each keeps the
        // divider colour made for that level in its constructor; a missing entry uses 0.
        return (data != null) ? data.clevel : 0;
    }

    @Override
    public int getItemCount() {
        return listDisp.size();
    }

    @Override
    Beans.Index getItemData(int pos) {
        // Positions are counted in listDisp, not in the full array; out-of-range positions return
        // null.
        return (pos < 0 || listDisp.size() <= pos) ? null : listDisp.get(pos);
    }

    /**
     * ViewHolder インスタンス生成
     *
     * @param v ViewHolder コンストラクタ生成に渡す View
     * @return ViewHolder インスタンス
     */
    @Override
    ViewHolder inCreateVH(final View v, final int viewType) {
        return new ViewHolder(v, viewType);
    }

    /**
     * ViewHolder データ設定
     *
     * @param vh   ViewHolder インスタンス
     * @param pos  ViewHolder 項目位置
     * @param data 項目データ
     */
    @Override
    void
    inBind(final ViewHolder vh, final int pos, final Beans.Index data) {
        LogD(" inBind(" + pos + ") data : " + data + "<<");

        if (data == null) return ;

        LogD(" inBind ((" + data.index + ")) indexname : " + data.indexname + "<<");

        vh.textL.setText(data.indexname);

        // Levels 0 and 1 are bold; deeper levels use the normal typeface.
        if (data.clevel < 2) {
            vh.textL.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            vh.textL.setTypeface(Typeface.DEFAULT);
        }
        // Branch rows show the arrow, enabled while open, use the item text colour and have no
        // page text; leaf rows hide the arrow and show the target page name in dark blue.
        if ("n".equals(data.nodeend)) {
            vh.imgAllow.setVisibility(View.VISIBLE);
            vh.imgAllow.setEnabled(data.isOpen);
            vh.textL.setTextColor(ResUtil.getColor(R.color.item_text));
            vh.textR.setVisibility(View.INVISIBLE);
        } else {
            vh.imgAllow.setVisibility(View.INVISIBLE);
            vh.textR.setVisibility(View.VISIBLE);
            vh.textL.setTextColor(ResUtil.getColor(R.color.dark_blue));
            vh.textR.setText(data.page.pagename);
        }

        // 階層レベルに応じて字下げする
        vh.itemView.setPadding((data.clevel - 1) * item_spacing, 0, 0, 0);
    }

    //
    // ViewHolder
    //
    public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements View.OnClickListener {

        // -------------------------------------------------------------------------------------------------------------
        // WIDGETS & RESOURCE
        // -------------------------------------------------------------------------------------------------------------
        public final View divider;
        public final TextView textL;
        public final TextView textR;
        public final ImageView imgAllow;

        public ViewHolder(View v, int viewType) {
            super(v, viewType);

            this.divider = ResUtil.findView(v, R.id.catalog_index_divider);

            // The divider colour is fixed here from viewType, so it follows the holder's level,
            // not what is bound later.
            ResUtil.setBackground(this.divider, makeDrawable(viewType));

            textL = (TextView) ResUtil.findView(v, R.id.catalog_index_name);
            textR = (TextView) ResUtil.findView(v, R.id.catalog_index_page);
            imgAllow = (ImageView) ResUtil.findView(v, R.id.catalog_index_allow);

            v.setOnClickListener(this);
        }


        // -------------------------------------------------------------------------------------------------------------
        // INTERFACE : View.OnClickListener
        // -------------------------------------------------------------------------------------------------------------
        @Override
        public void onClick(View v) {
            CatalogIndexAdapter.this.selectItem(getViewType(), getPos());
        }
    }

    //
    // ユーザ選択
    //
    @Override
    boolean selectItem(int viewType, int pos, Object... args) {
        final Beans.Index data = getItemData(pos);

        if (data == null) return false;

        LogD(" ((" + data.index + ")) selectItem(" + pos + ") indexname : " + data.indexname + "<<");

        // A leaf pushes the current page id, points the group at the entry's page, opens
        // CatalogBrowse, logs the selection and returns true.
        if ("y".equals(data.nodeend)) {
            BeanData.pushPid();
            BeanData.getGroup().setPid(data.page.pid);

            // 末端のインデックスは該当ページを開く
            MngAct.next2Act(EnumActivity.CatalogBrowse);

            BeanLog.add(EnumLog.SelectCatalogIndex,
                    BeanData.serviceid, BeanData.volumeid, BeanData.catalogid,
                    data.indexid, data.page.pid, data.indexname);
            return true;
        }
        // For a branch the open flag flips and the full array is walked from the entry's index +
        // 1, so data.index is taken as the entry's position in that array.
        data.isOpen = !data.isOpen;
        // 開くときは直下の子供を追加し、閉じるときは子孫を削除する

        int pos1;
        int cnt = 0;
        final int pos2 = pos + 1;
        final boolean opn = data.isOpen;
        final int lvl = data.clevel + 1;

        pos1 = data.index + 1;

        while (data != null) {
            // super.getItemData reads the base adapter's entries rather than listDisp, so hidden
            // children are reachable; data is non-null here, so the loop ends only at the break.
            final Beans.Index tmp = super.getItemData(pos1++);

            // The walk stops at the end, or at the first entry whose level is below lvl, i.e. at
            // the next sibling or ancestor of the tapped entry.
            if (tmp == null || tmp.clevel < lvl) {
                break;
            }
            // Example: a tapped entry at index 4 with clevel 1, followed by clevels 2, 3, 2, 1;
            // opening inserts the two level-2 entries right after the tapped row and skips the
            // level-3 one, while closing removes all three if displayed and marks them closed and
            // hidden.
            if (opn) {
                if (tmp.clevel == lvl) {
                    listDisp.add(pos2 + cnt, tmp);
                    tmp.isOpen = false;
                    tmp.isVisible = true;
                    cnt++;
                }
            } else {
                if (listDisp.contains(tmp)) {
                    listDisp.remove(tmp);
                    tmp.isOpen = false;
                    tmp.isVisible = false;
                    cnt++;
                }
            }
        }

        // The whole list is refreshed because insertions or removals shift every position after
        // the tapped row.
        notifyItemAllChanged();
        // Branch taps return false, leaf taps true.
        return false;
    }

    private ColorDrawable makeDrawable(int pos) {
        // Alpha is LEVEL_A times LEVEL_PARA to the power (level - 1), with levels below 1 using
        // exponent 0, cast to int; level 4 gives (int)(64 * 0.421875) = 27.
        return new ColorDrawable(
                Color.argb((int) (LEVEL_A * (Math.pow(LEVEL_PARA, ((pos < 1) ? 0 : pos - 1)))),
                        LEVEL_R, LEVEL_G, LEVEL_B));
    }

    /**
     * 設定項目表示レイアウトID
     *
     * @param viewType View タイプ({@link #getItemViewType(int)} で指定)
     * @return 項目id
     */
    @Override
    int getItemLayout(final int viewType) {
        // Every level uses the same row layout; only the view type differs.
        return R.layout.catalog_index_item;
    }

    public boolean setCurrent() {
        return false;
    }
}
