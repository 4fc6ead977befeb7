package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * RecyclerView なんだけど〜
 *   LayoutManager と、 Adapter と、GridLayout の条件を省いたような
 *    独自の RecyclerView。
 *
 * @todo リスト数がわずかな場合（画面が埋まらない数等）の場合、
 *   余計な矢印表示が出てしまう
 */
public class PagelinkRecyclerView extends RecyclerView implements InterfaceApp {

    // 静的メンバー(定数)

    /**
     * 追加属性リソース
     */
    private static final int[] ATTRS = {
            android.R.attr.layout_alignLeft,   // 移動可能左ＩＤ
            android.R.attr.layout_alignRight,  // 移動可能右ＩＤ
    };

    /**
     * 属性インデックス
     */
    private static final int[] INDEXS =
            ResUtil.getAttrIndexs(ATTRS);

    // staticメンバー（変数）

    // staticメンバー（関数）

    // メンバー変数

    /**
     * 左ＩＤ（左から右へ等の指でのスワイプ時）
     */
    private int idAllowLeft = 0;

    /**
     * 右ＩＤ
     */
    private int idAllowRight = 0;

    /**
     * 設定ＩＤ
     */
    private final int[] ids = new int[ATTRS.length];

    // メンバー関数

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public PagelinkRecyclerView(Context context) {
        super(context);

        // Without an attribute set the ids stay 0, so both arrow ids stay 0 and any lookup uses id
        // 0.
        this.initFirst(null);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs  属性
     */
    public PagelinkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initFirst(attrs);
    }

    /**
     * コンストラクタ
     * @param context  コンテキスト
     * @param attrs   属性
     * @param defStyle  スタイル
     */
    public PagelinkRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.initFirst(attrs);
    }

    /**
     * 最初のイニシャライズ
     * @param attrs 属性
     */
    private void initFirst(AttributeSet attrs) {

        // 属性を取得

        if (attrs != null) {
            // 配列を取得
            TypedArray arr = this.getContext().obtainStyledAttributes(attrs, ATTRS);

            // 位置をループ
            for (int i = 0; i < INDEXS.length; i++) {
                // リソースIDを取得
                this.ids[i] = arr.getResourceId( INDEXS[i], 0);
            }

            // 配列を開放
            arr.recycle();
        }

        // 各部にIDを割り当て

        // 左
        if ( this.ids[0] != 0 ) {
            // getResourceId gives 0 when layout_alignLeft is absent, so 0 means "no left arrow"
            // and the default is kept.
            this.idAllowLeft = this.ids[0];
        }

        // 右
        if ( this.ids[1] != 0 ) {
            this.idAllowRight = this.ids[1];
        }

        // 各スクロールリスナーを追加
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {

            /**
             * スクロール停止や開始等 不明 時のコールバック
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Arrows are recalculated only when the scroll state changes, not on every
                // scrolled pixel, so they update when a drag starts or the list settles.
                super.onScrollStateChanged(recyclerView, newState);

                // ログ
                PagelinkRecyclerView.this.LogD("   onScrollStateChanged (newState): (" + newState + ")<<");

                // ＪＯＢ：可能マークを再計算

                // でもこれだと今いち。
                // 結局スクロールが停止してから可能マークが隠れるので、
                // 一旦消えて、すぐ出てのような動作を１回くりかえすから。

                PagelinkRecyclerView.this.recalcAllows();
            }
        });
    }

    /**
     * レイアウト時のコールバック
     * @param changed     変更の有無
     * @param l           left
     * @param t           top
     * @param r           right
     * @param b           bottom
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recalculating after layout sets the arrows for the first item positions before any
        // scroll event arrives.
        super.onLayout(changed, l, t, r, b);

        // ＪＯＢ：可能マークを再計算
        this.recalcAllows();
    }

    /**
     * 可能マークを取得
     * @param id 取得する対象（左か右か）
     * @return 可能マーク
     */
    private View getAllowView(int id) {
        // 親ビューから対象ビューを検索
        return ResUtil.findView(
                (View)PagelinkRecyclerView.this.getParent(), id);
    }

    /**
     * 可能マークをセット
     * @param id 対象のＩＤ（左か右か）
     * @param flg 可否
     *            可能の場合trueで、有効。表示。IMAGE_VIEW・VISIBLE。
     *            不可の場合falseで、未使用。非表示。 IMAGE_VIEW・INVISIBLE。
     *            （位置領域の確保のため、間隔はあけておく。なのでgone ではない）
     */
    private void setAllowView(int id, boolean flg) {

        // 表示状態を反映
        View v = this.getAllowView(id);
        // The arrow view is looked up in the parent; if it is not there, nothing is changed.
        if ( v != null ) {
            v.setVisibility(
                    flg? View.VISIBLE: View.INVISIBLE );
        }
    }

    /**
     *
     * 可能マークを再計算
     *
     */
    private void recalcAllows() {

        // アダプタが未セットならば帰る
        if (this.getAdapter() == null) {
            return;
        }

        // アイテムが１件も未設定の場合も帰る
        if (this.getAdapter().getItemCount() < 1) {
            return;
        }

        // リストをアダプタのアイテム数で取得
        // （ストラクチャー内のviewの数で取得するのではない）
        int listMax = this.getAdapter().getItemCount();

        // 横方向のスクロールなので、先頭及び最終のアイテムの取得位置を算出
        int startPos = ((LinearLayoutManager)this.getLayoutManager()).findFirstVisibleItemPosition();
        // The casts need a LinearLayoutManager. If no item is laid out, both positions are
        // NO_POSITION (-1); neither branch then sets its flag, so both arrows stay hidden.
        int lastPos  = ((LinearLayoutManager)this.getLayoutManager()).findLastVisibleItemPosition();

        // 先頭が見えない場合は左
        // 全画面には入っているが左位置が０未満の場合は、可能とする。

        boolean bLeft = false;
        if ( startPos > 0 ) {
            bLeft = true;
        } else if (startPos == 0) {
            // The first item is visible but scrolled partly off the left edge, so there is still
            // content to the left.
            if (this.getLayoutManager().findViewByPosition(startPos).getLeft() < 0) {
                bLeft = true;
            }
        }

        // 左側の可否をセット
        this.setAllowView(
                this.idAllowLeft,
                bLeft);

        // 最後が見えない場合は右
        // 表示枚数が１件以上でリスト最終位置と同じでも、
        // パディング領域外すぎる場合は、可能とする。（一部非表示状態とする）
        //
        // 例： リストは左にスライドするから、左端の位置はマイナスになる。
        //  └──リスト領域───┘
        //     ┌────┐  ┌────┐────┬────┬────┬────┬─
        //   └──┘ （非表示）：：      │       │       │       │
        //

        boolean bRight = false;
        // Items remain beyond the last visible one. For example, with 10 items and lastPos 7, 7 <
        // 9.
        if ( lastPos < listMax - 1 ) {
            bRight = true;
        } else if ( lastPos == listMax - 1 ) {

            // クラスの絶対座標値 + チャイルドの位置が、
            // 右端を超えている場合、はみ出しと判断
            if (this.getLeft() + this.getLayoutManager().findViewByPosition(lastPos).getRight()
                       > this.getRight()) {
                // getLeft() and getRight() are in the parent's coordinates and the child's right
                // is relative to this view, so getLeft() is added. Example: left 20, child right
                // 500, this right 480: 520 > 480, so there is overflow.
                bRight = true;
            }
        }

        // 右側も再設定
        this.setAllowView(
                this.idAllowRight,
                bRight);
    }
}
