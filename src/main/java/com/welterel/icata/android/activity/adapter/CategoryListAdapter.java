/*
 * Feeds a RecyclerView with the category rows of one CategoryList bean, with header rows placed
 * before them. The header layouts depend on the device type and on whether the bean is at the top
 * level (index 0). The static layout tables fix both the view types and the header count: every
 * layout before the last one is a header, and the last layout serves every category row.
 * ViewHolder routes taps and search input to selectItem, and inBind fills each row from the bean
 * or the category. selectItem turns a tap into queued executor tasks and activity changes through
 * the shared beans and managers that the base class provides.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.List;

/**
 * <pre>
 * カテゴリーリスト Adapter(Activity用).
 * 特記なし：カテゴリー項目
 * (T = Tablet)
 * T-1) 検索ボックス                         ... LAYOUTS_T_TOP = " R.layout.common_item_edit	" | " R.layout.category_list_item    "
 * T-2) 戻る及びカテゴリー名                 ... LAYOUTS_T_CATE= " R.layout.common_item_prev	" | " R.layout.category_list_title   " | " R.layout.category_list_item   "
 * (S = Smart Phone)
 * S-1)  サイト名及び検索ボックスおよびコメント    ... LAYOUTS_S_TOP = " R.layout.common_item_edit " | " R.layout.category_list_site   | " R.layout.category_list_item   "
 * S-2)  戻る                                  ... LAYOUTS_S_CATE= " R.layout.common_item_prev " | " R.layout.category_list_item   "
 * </pre>
 */
public class CategoryListAdapter extends AbstractRecyclerAdapter<Beans.CategoryList, Structs.Category, CategoryListAdapter.ViewHolder> {
    /**
     * Looks up only the views its own view type needs, so the fields of other types stay null;
     * inBind must check the view type before it touches any field.
     */
    public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements View.OnClickListener {
        private EditText editSerch = null;        // TYPE_EDIT : 検索文字列入力
        private ImageButton btnSearch = null;     // TYPE_EDIT : 検索ボタン

        private ImageView imgSite = null;         // TYPE_SITE : サイトイメージ
        private Button btnSite = null;            // TYPE_SITE : サイト名
        private Button btnShowroom = null;        // TYPE_SITE : ショームルーム
        private TextView textSite = null;         // TYPE_SITE : サイトコメント

        private TextView textTitle = null;        // TYPE_TITLE: 大カテゴリー名

        private TextView textIndex = null;        // TYPE_DATA : カテゴリー名
        private TextView textCount = null;        // TYPE_DATA : カテゴリーの件数

        public ViewHolder(View view, int type){
            super(view, type);

            if (type == TYPE_EDIT) {
                // 検索文字列入力
                editSerch= (EditText)ResUtil.findView(view, R.id.common_item_edit_in);
                btnSearch= (ImageButton)ResUtil.findView(view, R.id.common_item_edit_btn);
                LogD(" editSerch : " + editSerch + "<<");
                LogD(" btnSearch : " + btnSearch + "<<");

                // 検索文字列
                editSerch.setHint(getBean().isCatalog() ? R.string.search_all : R.string.search_keyword);
                // The search key on the soft keyboard runs the same search as the button. The
                // listener returns true for every action, so the editor never handles other
                // actions itself.
                editSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            selectItem(getViewType(), getPos(), editSerch);
                        }
                        return true;
                    }
                });
                // 検索ボタン
                btnSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectItem(getViewType(), getPos(), editSerch);
                    }
                });
            } else if (type == TYPE_BACK) {
                // 終了(閉じる)
                view.setOnClickListener(this);
            } else if (type == TYPE_SITE) {
                // サイトイメージ
                imgSite      = (ImageView)ResUtil.findView(view, R.id.service_top_site_image);
                btnSite      = (Button)ResUtil.findView(view, R.id.service_top_site_btn);
                btnShowroom  = (Button)ResUtil.findView(view, R.id.service_top_showroom_btn);
                textSite     = (TextView)ResUtil.findView(view, R.id.service_top_site_text);
                // サイト名
                btnSite.setOnClickListener(this);
                // Show room
                btnShowroom.setOnClickListener(this);
            } else if (type == TYPE_TITLE) {
                // 大カテゴリー
                textTitle = (TextView)ResUtil.findView(view, R.id.common_item_title_text);
            } else {
                // カテゴリー項目
                textIndex = (TextView)ResUtil.findView(view, R.id.category_list_item_index);
                textCount = (TextView)ResUtil.findView(view, R.id.category_list_item_count);
                // A category row is tapped as a whole. Its position, read through getPos, selects
                // the Category in selectItem.
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked view's id so selectItem can tell the showroom button from the
            // site button on the site row; the other row types ignore it.
            selectItem(getViewType(), getPos(), v.getId());
        }
    }

    /**
     * Each table lists the header layouts in display order, with the category item layout last;
     * getHeaderSize relies on that last position. Tablet top level: search. Tablet deeper level:
     * back and title. Phone top level: search and site. Phone deeper level: back.
     */
    private static final int[] LAYOUTS_T_TOP = new int[] {R.layout.common_item_edit, R.layout.category_list_item    };
    private static final int[] LAYOUTS_T_CATE= new int[] {R.layout.common_item_prev, R.layout.category_list_title, R.layout.category_list_item   };
    private static final int[] LAYOUTS_S_TOP = new int[] {R.layout.common_item_edit, R.layout.category_list_site , R.layout.category_list_item   };
    private static final int[] LAYOUTS_S_CATE= new int[] {R.layout.common_item_prev, R.layout.category_list_item   };

    /**
     * The base class hands out one view type per layout. TYPE_DATA is shared by every category
     * row, whichever table is in use.
     */
    private final int TYPE_EDIT  = getLayoutViewType(R.layout.common_item_edit );       // TYPE_EDIT : 検索ボックス
    private final int TYPE_BACK  = getLayoutViewType(R.layout.common_item_prev );       // TYPE_BACK : 戻る
    private final int TYPE_TITLE = getLayoutViewType(R.layout.category_list_title);     // TYPE_TITLE: カテゴリー名
    private final int TYPE_SITE  = getLayoutViewType(R.layout.category_list_site);      // TYPE_SITE : サイト名およびコメント
    private final int TYPE_DATA  = getLayoutViewType(R.layout.category_list_item );     // TYPE_DATA : カテゴリー項目

    /**
     * @return ヘッダーサイズ
     */
    private static int getHeaderSize(Beans.CategoryList bean) {
        if (bean == null) {
            return 0;
        } else {
            // Every layout except the final item layout is a header. For example, LAYOUTS_T_CATE
            // has three entries, so a deeper tablet list has two header rows and category rows
            // start at position 2.
            return getLayoutArr(bean).length - 1;
        }
    }

    /**
     * @return レイアウト種類
     */
    private static int[] getLayoutArr(Beans.CategoryList bean) {
        // A null bean yields no layouts and zero headers. Index 0 marks the top level, which gets
        // the search box; deeper levels get a back row instead.
        if (bean == null) {
            return null;
        } else if (SysApp.IS_TABLET) {
            // タブレット
            return (bean.index == 0)? LAYOUTS_T_TOP : LAYOUTS_T_CATE ;
        } else {
            // Smart Phone
            return (bean.index == 0)? LAYOUTS_S_TOP : LAYOUTS_S_CATE ;
        }
    }

    //--------------------------------------------------------
    // ＜＜コンストラクタ＞＞
    //--------------------------------------------------------

    public CategoryListAdapter(Beans.CategoryList bean, List<Structs.Category> data) {
        // The header count and layouts are computed from the bean before super runs, which is why
        // both helpers are static; the footer count is 0.
        super(bean, data, getHeaderSize(bean), 0, getLayoutArr(bean));
    }

    @Override
    ViewHolder inCreateVH(View view, int type) {
        return new ViewHolder(view, type);
    }

    @Override
    void inBind(ViewHolder holder, int pos, Structs.Category data) {
        // Holders are recycled, so each branch sets all of its own views again instead of relying
        // on an earlier bind.
        if (holder.getViewType() == TYPE_SITE) {
            // site info
            holder.imgSite.setImageBitmap(getBean().pathImage == null? null : BitmapFactory.decodeFile(getBean().pathImage));
            holder.textSite.setText(getBean().comment != null ? getBean().comment : "");
            // Each button is shown only when FormatUtil.isURL accepts its URL, so a visible button
            // always has a URL that passed that check.
            holder.btnSite.setVisibility(FormatUtil.isURL(getBean().siteurlV) ? View.VISIBLE : View.GONE);
            holder.btnShowroom.setVisibility(FormatUtil.isURL(getBean().showroom_url) ? View.VISIBLE : View.GONE);

         } else if (holder.getViewType() == TYPE_TITLE) {
            // title
            holder.textTitle.setText(getBean().category_name);

        } else if (data != null) {
            // category data
            holder.textIndex.setText(data.category_name);
            holder.textCount.setText(""+data.count);

            // Both colors are set explicitly, so a recycled holder does not keep the end-of-branch
            // color from another row.
            if ("y".equals(data.nodeend)){
                // カテゴリーの終端は赤で表示
                holder.textCount.setTextColor( ResUtil.getColor( R.color.category_end ) );
            }
            else{
                holder.textCount.setTextColor( ResUtil.getColor( R.color.category_middle ) );
            }

        }
    }

    /**
     * 項目選択(Activity)
     * @param pos: 選択位置(取消時マイナス)
     *
     * @return true:処理継続, false:処理中断(基点クラスで処理)
     */
    @Override
    boolean selectItem(int type, int pos, Object... list) {
        // Header rows can have no category at their position, so data may be null here. It is used
        // only on the category path below.
        Structs.Category data = getItemData(pos);            // 選択項目
        if (data != null) {
            LogD("  selectItem()  data.categoryid    :" + data.categoryid + "<<");
            LogD("  selectItem()  data.category_name  :" + data.category_name + "<<");
            LogD("  selectItem()  data.no            :" + data.no + "<<");
            LogD("  selectItem()  data.clevel        :" + data.clevel + "<<");
            LogD("  selectItem()  data.count         :" + data.count + "<<");
            LogD("  selectItem()  data.nodeend       :" + data.nodeend + "<<");
        }
        LogD("  selectItem()  params               :" + list    + "<<");
        if (list != null && list.length > 0) {
            LogD("  selectItem()  params[0]            :" + list[0] + "<<");
        }

        // Only negative view types reach the header branches below; any other type is handled as a
        // category row.
        if (type < 0) {
            if (type == TYPE_EDIT) {
                // 検索文字列入力検索
                if (list==null || list.length < 1 || list[0]==null) return false;
                String text = ((EditText)list[0]).getText().toString().trim();
                if (text==null || text.length() < 1) return false;
                // The search bean gets a chained copy of this bean, is reset by toFirst, and
                // receives the query before the task is queued. A bean that is neither a catalog
                // nor a movie queues nothing.
                if (getBean().isCatalog()) {
                    BeanUtil.chain(getBean(), BeanSVC);    // コーピー
                    BeanSVC.toFirst();
                    BeanSVC.searchtext = text;
                    MngExec.addTask(EnumExecutor.SearchVolCatalog);
                } else if (getBean().isMovie()) {
                    BeanUtil.chain(getBean(), BeanSVK);    // コーピー
                    BeanSVK.toFirst();
                    BeanSVK.searchtext = text;
                    MngExec.addTask(EnumExecutor.SearchVolKeyword);
                }
            } else if (type == TYPE_BACK) {
                // 呼出し元へ戻る。
                MngAct.back2Key();
            } else if (type == TYPE_SITE) {
                // For the site row, list[0] holds the clicked view id from onClick. Only the
                // showroom button id opens the showroom page; any other tap opens siteurlV.
                if (list != null && list.length == 1 && ((int) list[0] == R.id.service_top_showroom_btn)) {
                    // show room　button
                    BeanSD.setUrl(getBean().showroom_url, getBean().serviceid);
                    // The showroom URL and the service id go into BeanSD before the showroom
                    // activity starts.
                    MngAct.next2Act(EnumActivity.ShowroomTopWeb);
                } else {
                    // サイトURL
                    MngAct.next2Uri(getBean().siteurlV);
                }
            }
        } else if (BeanTop.toNext(data)) {
            // hasCatalog decides whether the next level is a catalog list or another category
            // list. On a phone the matching activity is also opened; on a tablet only the task is
            // queued.
            if (BeanTop.hasCatalog()) {
                // Catalog
                BeanUtil.chain(getBean(), BeanCL);
                BeanCL.setCategory(data);
                MngExec.addTask(EnumExecutor.CatalogList);
                if (! SysApp.IS_TABLET) MngAct.next2Act(EnumActivity.CatalogList);
            } else {
                // CategoryList
                MngExec.addTask(EnumExecutor.CategoryList, BeanTop.last);
                if (! SysApp.IS_TABLET) MngAct.next2Act(EnumActivity.CategoryList, BeanTop.last);
            }
        }
        // Every path returns true here; only the search path can stop with false earlier.
        return true;
    }
}
