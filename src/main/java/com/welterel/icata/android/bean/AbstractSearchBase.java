/*
 * Paging state for a keyword search over a service volume. It holds the keyword, the total
 * reported by the server, the display count and the position to continue from. toNext advances
 * that position by numNext (5) and clamps it to the total. toFirst resets it for a new search.
 * hasNext and countNext tell whether more items remain and how many the next step will bring.
 */
package com.welterel.icata.android.bean;

/**
 * Inherits every service and volume field of ServiceVolume, so a search carries the identity of
 * the volume it runs against.
 */
public abstract class AbstractSearchBase extends Beans.ServiceVolume {

    public AbstractSearchBase() {
        ;
    }

    // ------------------------------------------------------------------------
    // 検索キーワード
    // ------------------------------------------------------------------------

    // 検索キーワード
    public String searchtext = null;

    // ------------------------------------------------------------------------
    // HTTPアクセス時のレスポンス
    // ------------------------------------------------------------------------

    // 結果総数
    public int total = 0;
    // 表示総数
    public int sum = 0;
    // 継続位置
    public int next = 0;

    // 初回判定
    public boolean isFirst = true;

    // カタログ＆動画一覧 主キー
    public int id = -1;

    // 一覧位置 開始位置
    public int position = -1;

    // ------------------------------------------------------------------------
    // 継続可能判定
    // ------------------------------------------------------------------------
    public final boolean hasNext() {
        // After toFirst, total is 0 and next is 5, so this stays false until a response sets total
        // above next.
        return next < total;
    }

    // ------------------------------------------------------------------------
    // 継続数取得
    // ------------------------------------------------------------------------
    public final int countNext() {
        // Returns the smaller of the remaining count and the step size. With total 12 and next 10
        // it yields 2; with total 12 and next 5 it yields 5; once next equals total it yields 0.
        return (total - next) > numNext() ? numNext() : (total - next);
    }

    // ------------------------------------------------------------------------
    // 次情報へ移行
    // ------------------------------------------------------------------------
    public final void toNext() {

        // 継続位置を設定する
        next += numNext();
        // 継続位置が、データ総数を超えた場合
        if(next > total) {
            // 継続位置を、データ総数と同じにする
            next = total;
        }
        // 初回判定をＯＦＦにする
        isFirst = false;
    }

    // ------------------------------------------------------------------------
    // 先頭情報へ移行
    // ------------------------------------------------------------------------
    public final void toFirst() {

        // 継続位置を設定する
        next = numNext();
        // 表示総数を初期化する
        sum = 0;
        // 総レコード数
        total = 0;
        // 初回判定をＯＮにする
        isFirst = true;
    }

    // ------------------------------------------------------------------------
    // 継続数取得
    // ------------------------------------------------------------------------
    int numNext() {
        // Package-private step size read by toFirst, toNext and countNext. A subclass in this
        // package can override it to change how far each step moves.
        return 5;
    }
}
