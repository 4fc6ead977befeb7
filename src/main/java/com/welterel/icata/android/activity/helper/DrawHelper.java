/*
 * Connects the hand-drawing header and footer controls, the label popup menu and the label
 * EditText to a PageDrawBean, and passes touch, click and selector events into it. attach must run
 * first: it fills the view fields, registers this object as listener everywhere, and brings the
 * undo/redo counters and label menu in line with the bean. resize and invalidate check moduleDraw
 * for that, while most other members use the fields directly. Touches enter through addTouch and
 * go to addXY or addXYs, which feed points to the bean and ask the group to redraw. endTouch and
 * cancelTouch close or discard the open stroke and refresh the counters, sharing the isCancel flag
 * and the lazily cached header and footer rectangles with resize and invalidate. saveDraw stores
 * optimized drawing data in the catalog bean and queues a content save task.
 */
package com.welterel.icata.android.activity.helper;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.HeaderFooterFrameLayout;
import com.welterel.icata.android.activity.view.LabelPopupWindow;
import com.welterel.icata.android.activity.view.PageSurfaceView;
import com.welterel.icata.android.activity.view.SelectorLabelView;
import com.welterel.icata.android.activity.view.SelectorPenView;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceCallback;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.CatalogGroupBean;
import com.welterel.icata.android.bean.PageDrawBean;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumDraw;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.SelectorModule;

/**
 * 手書きモジュールの処理委譲クラス
 */
public class DrawHelper implements
        InterfaceApp,
        View.OnClickListener,
        InterfaceCallback<EnumDraw>, //!< コールバック(メニューのクリックを受け取る)
        TextWatcher,
        View.OnFocusChangeListener
{
    /**
     * Catalog-wide data: the pen and label selectors are initialised from it, and saveDraw stores
     * the optimized drawing into it under the group id.
     */
    private final CatalogDataBean beanData; //!< カタログ情報へアクセスするためのオブジェクト
    /**
     * Group state used for every redraw (drawCanvas), the menu bar mode, the draw-bar check that
     * makes header and footer touches pass through, and the group id and page ids used for saving
     * and logging.
     */
    private final CatalogGroupBean beanGroup;  //!< 元となるBeanTask
    /**
     * Drawing state read and changed by every handler: current mode, pen kind, undo and redo
     * lists, the open stroke and the last label.
     */
    private final PageDrawBean beanDraw;  //!< 手書きモジュールのイベント値

    private TextView textUndo = null;
    private TextView textRedo = null;
    /**
     * Enabled only while the matching undo or redo list has entries; see setUndoRedo.
     */
    private View btnUndo = null;
    private View btnRedo = null;
    private Button btnDrawEnd = null;
    private EditText editText = null;
    private LabelPopupWindow labelmenu = null;
    /**
     * Replaced in attach by the array that setListener returns; onClick matches clicked views by
     * identity against index 0 (close) and index 1 (delete), so the order matters.
     */
    private View[] labelbtns = {null, null}; //!< 閉じるボタン、削除ボタン

    /**
     * Header and footer bounds become the hit areas that addTouch lets through while the draw bar
     * is shown.
     */
    private View viewHeader = null;
    private View viewFooter = null;

    /**
     * Created in attach; while it is null, resize and invalidate do nothing.
     */
    private SelectorModule moduleDraw = null; //!< Viewモジュールの描画管理

    /**
     * Set when a stroke is aborted by a second pointer, cleared on the next single-finger down or
     * up, and read by callers through isCancel().
     */
    private boolean isCancel = false;  //!< キャンセルフラグ
    /**
     * Built from the views' left, top, right and bottom on the next touch, and set back to null by
     * resize and invalidate so a new layout is picked up.
     */
    private Rect rcHeader = null;
    private Rect rcFooter = null;  //!< ヘッダ，フッタエリア

    /**
     * Only stores the beans; no view is touched until attach.
     */
    public DrawHelper(CatalogDataBean beanData, CatalogGroupBean beanGroup, PageDrawBean beanDraw) {
        this.beanData = beanData;
        this.beanGroup = beanGroup;
        this.beanDraw = beanDraw;
    }

    /**
     * <p>ViewModel の作成
     *
     * @param iframe 手書きフレーム
     * @param sv     ページ描画View
     * @param editText ラベル入力
     */
    public void attach(HeaderFooterFrameLayout iframe, PageSurfaceView sv, EditText editText) {
        // Without a frame nothing is bound and moduleDraw stays null, so resize and invalidate
        // stay no-ops.
        if (iframe == null) {
            return;
        }
        // Pixel size of the popup menu buttons, read from dimension resources.
        int btnsw = ResUtil.getDimensionPixelSize(
                R.dimen.label_menu_button_w, R.dimen.label_menu_button_w);
        int btnsh = ResUtil.getDimensionPixelSize(
                R.dimen.label_menu_button_h, R.dimen.label_menu_allow_h);

        // ラベル用EditText初期化
        this.editText = editText;
        isCancel = false;
        // Each edit is copied into the last label by afterTextChanged.
        this.editText.addTextChangedListener(this);  //!< TextWatcherを追加
        this.editText.setOnFocusChangeListener(this);
        // ラベル用PopupWindow初期化
        labelmenu = LabelPopupWindow.make(sv, btnsw, btnsh, beanDraw.getLabelGripOutPx());
        // The returned close and delete buttons are kept for the identity checks in onClick.
        labelbtns = labelmenu.setListener(this);  //!< 閉じる削除ボタンの登録

        // Header/Footer の初期化
        viewHeader = ResUtil.findView(iframe, R.id.common_header_draw);
        viewFooter = ResUtil.findView(iframe, R.id.common_footer_draw);
        btnDrawEnd = (Button) ResUtil.findView(iframe, R.id.common_header_draw_button);
        btnUndo = ResUtil.findView(iframe, R.id.common_footer_draw_undo);
        btnRedo = ResUtil.findView(iframe, R.id.common_footer_draw_redo);
        textUndo = (TextView) ResUtil.findView(iframe, R.id.common_footer_draw_undo_count);
        textRedo = (TextView) ResUtil.findView(iframe, R.id.common_footer_draw_redo_count);
        LogD(" viewHeader : " + viewHeader.getWidth() + "," + viewHeader.getHeight() + "<<");
        LogD(" viewFooter : " + viewFooter.getWidth() + "," + viewFooter.getHeight() + "<<");

        // Selector(pen/label)初期化 --------------------------------<<
        SelectorPenView selPen = (SelectorPenView) ((ViewGroup) ResUtil.findView(iframe, R.id.common_footer_draw_pen))
                .getChildAt(0);
        SelectorLabelView selLabel = (SelectorLabelView) ((ViewGroup) ResUtil.findView(iframe,
                R.id.common_footer_draw_label)).getChildAt(0);
        selPen.init(beanData);
        selLabel.init(beanData);
        // Selector(pen/label) >>------------------------------------
        (moduleDraw = new SelectorModule(iframe, beanDraw.getMode())).setCallback(this);
        // Header の初期化
        btnDrawEnd.setOnClickListener(this);
        btnUndo.setOnClickListener(this);
        btnRedo.setOnClickListener(this);
        // Counters are synced and the menu of the last label is shown without focusing the
        // EditText, so reopened drawings show their current state.
        setUndoRedo();
        setLastLabel(true,false);
    }

    // TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Copies the whole text into the last label on every change. This also fires when setLastLabel
     * calls setText, which writes the label's own string back. With no last label the edit is
     * ignored.
     */
    public void afterTextChanged(Editable s) {
        if (beanDraw.getLastLabel() == null) {
            return;
        }
        beanDraw.getLastLabel().str = s.toString();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The soft keyboard follows focus: shown for the view on gain, hidden by its window token
        // on loss.
        InputMethodManager imm = (InputMethodManager) MngApp.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            imm.showSoftInput(v, 0);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    // OnClickListener ---------------------------------------<<

    @Override
    public void onClick(View v) {
        LogD("  onClick(" + v + ")");
        // Dispatch is by view identity; every branch, and a click from any other view, ends in the
        // drawCanvas call below.
        if (v == btnDrawEnd) {

            // Ending drawing leaves bar mode while passing the current bar activity, then saves.
            beanGroup.modeBar(false, beanGroup.isBarActive);  //!< Menubar 制御
            saveDraw();

        } else if (v == btnUndo) {

            // Undo and redo may change which label is last, so the counters and the label menu are
            // both refreshed.
            beanDraw.setUndo();
            setUndoRedo();
            setLastLabel(true,false);

        } else if (v == btnRedo) {

            beanDraw.setRedo();
            setUndoRedo();
            setLastLabel(true,false);

        } else if (v == labelbtns[0]) {

            // Closing only changes the label's state, so only the label UI is refreshed; delete
            // below also refreshes the counters.
            beanDraw.closeLastLabel();
            setLastLabel(true,false);

        } else if (v == labelbtns[1]) {

            beanDraw.delLastLabel();
            setUndoRedo();
            setLastLabel(true,false);
        }
        beanGroup.drawCanvas();
    }
    // ------------------------------------------------------>>

    /**
     * SelecterDraw 選択時のアクション
     * @param sdraw EnumDraw
     */
    @Override
    public void onData(EnumDraw sdraw) {
        // The pen dialog opens only when setMode returns false. The label dialog opens whenever
        // the label limit is not reached, whatever setMode returned. Any other value only changes
        // the mode.
        boolean isexe = beanDraw.setMode(sdraw);
        LogD("  onData(" + sdraw + ":" + isexe + ")");
        switch (sdraw) {
            // 選択したものをmodeに設定し、上限に達していなければダイアログを表示する
            case DrawModePen:
                // At the pen limit a toast is shown instead of the dialog; the mode was already
                // switched by setMode above.
                if (beanDraw.isPenMax()) {
                    MngAct.getFocusToasty().showResource(true, R.string.draw_max_pen);
                } else {
                    if (!isexe) helperDlg().showDlg(EnumDialog.DrawPen);
                }
                break;
            case DrawModeLabel:
                if (beanDraw.isLabelMax()) {
                    MngAct.getFocusToasty().showResource(true, R.string.draw_max_label_num);
                } else {
                    helperDlg().showDlg(EnumDialog.DrawLabel);
                }
                break;
        }
        setLastLabel(true,false);
        beanGroup.drawCanvas();
    }

    /**
     * レイアウト変更時のモード再設定と再描画
     */
    public void resize() {
        // Before attach there is nothing to lay out.
        if (moduleDraw == null) {
            return;
        }
        // Unlike invalidate, resize also pushes the bean's mode back into the selector module.
        moduleDraw.setEnum(beanDraw.getMode());
        moduleDraw.invalidate();
        setUndoRedo();
        // Clearing the cached rectangles makes addTouch take the header and footer bounds again
        // after the new layout.
        rcHeader = null;
        rcFooter = null;
        LogD(" (1) viewHeader : " + viewHeader.getWidth() + "," + viewHeader.getHeight() + "<<");
        LogD(" (1) viewFooter : " + viewFooter.getWidth() + "," + viewFooter.getHeight() + "<<");
    }

    /**
     * 再描画
     */
    public void invalidate() {
        if (moduleDraw == null) {
            return;
        }
        moduleDraw.invalidate();
        setUndoRedo();
        rcHeader = null;
        rcFooter = null;
        LogD(" (2) viewHeader : " + viewHeader.getWidth() + "," + viewHeader.getHeight() + "<<");
        LogD(" (2) viewFooter : " + viewFooter.getWidth() + "," + viewFooter.getHeight() + "<<");
    }

    /**
     * undo/redoボタンの状態と数をセットする。
     */
    private void setUndoRedo() {
        // When a list is empty, the button is disabled, and its count text shows the current
        // size.
        textUndo.setText(Integer.toString(beanDraw.listUndo.size()));
        textRedo.setText(Integer.toString(beanDraw.listRedo.size()));
        // Example: three undo entries and an empty redo list show "3" and "0", with undo enabled
        // and redo disabled.
        if (beanDraw.listUndo.isEmpty()) {
            btnUndo.setEnabled(false);
        } else {
            btnUndo.setEnabled(true);
        }
        if (beanDraw.listRedo.isEmpty()) {
            btnRedo.setEnabled(false);
        } else {
            btnRedo.setEnabled(true);
        }
    }

    /**
     * 手書き情報を保存して閉じる
     */
    public void saveDraw() {
        // Taken before the data is optimized and stored; the paint log needs both this and a true
        // result from setDraw.
        boolean isLog = !beanDraw.listUndo.isEmpty();
        boolean isupdate = beanData.setDraw(beanGroup.gid, beanDraw.optimizeData());
        // The save task is queued whether or not setDraw reported an update.
        MngExec.addTask(EnumExecutor.ContentSave, beanGroup.gid);
        // Log 設定(描画が変わっている場合のみLogを出力する)
        if (isupdate && isLog) {
            BeanLog.add(EnumLog.PaintObject,
                    BeanData.serviceid, BeanData.volumeid, BeanData.catalogid,
                    beanGroup.getActPids());
        }
        moduleDraw.setEnum(beanDraw.getMode());

        // Hides the label menu and EditText, since drawing has ended.
        setLastLabel(false,false);
        setUndoRedo();
        beanGroup.drawCanvas();
    }

    /**
     * 新しいラベルの追加
     * @return true : 表示可能 , false : 表示を許容していない
     */
    public boolean addLabel() {
        LogD("  <<addLabel>>");

        // Outside label mode nothing changes and false is returned.
        if (beanDraw.getMode() != EnumDraw.DrawModeLabel) {
            return false;
        }
        // The previous label's menu and editor are hidden before a new label is made.
        setLastLabel(false,false);
        // When startDraw fails, the label-limit toast is shown and no label is made. On success
        // the label is created and its stroke closed in one step, then the EditText is opened over
        // it with focus.
        if (beanDraw.startDraw()) {
            beanDraw.newLabel();
            beanDraw.endDraw();
            setLastLabel(true,true);
            beanGroup.drawCanvas();
            return true;
        } else {
            MngAct.getFocusToasty().showResource(true, R.string.draw_max_label_num);
            return false;
        }
    }

    // <<Touch>>---------------------------------------<<

    /**
     * isCancelのgetter
     * @return キャンセルフラグ
     */
    public boolean isCancel() {
        return isCancel;
    }

    /**
     * 描画キャンセルのクリア
     */
    void clearCancel() {
        LogD("  <<clearCancel>>");
        isCancel = false;
    }

    /**
     * 手書き描画イベント発生時の処理
     * @param event MotionEvent
     * @return true : イベントを処理した
     */
    boolean addTouch(MotionEvent event) {
        LogD("  <<addTouch>> ev:" + event + "<<");
        // The header and footer hit areas are taken on the first touch, and again after
        // resize() or invalidate() resets them.
        if (rcHeader == null) {
            rcHeader = new Rect(viewHeader.getLeft(), viewHeader.getTop(), viewHeader.getRight(), viewHeader.getBottom());
        }
        if (rcFooter == null) {
            rcFooter = new Rect(viewFooter.getLeft(), viewFooter.getTop(), viewFooter.getRight(), viewFooter.getBottom());
        }
        LogD("  <<addTouch>> (" + event.getX() + "," + event.getY() + ") ... getHistorySize() : " + event.getHistorySize() + "<<");
        LogD("  <<addTouch>> getActionMasked , getPointerCount() ... " + event.getActionMasked() + ":" + event.getPointerCount() + "<<");
        switch (event.getActionMasked()) {
            // Any new touch hides the label menu and editor first.
            case MotionEvent.ACTION_DOWN:
                setLastLabel(false,false);
                // While the draw bar is shown, downs inside the header or footer return false so
                // those views can take them.
                if(beanGroup.isDrawBar()) {
                    if (rcHeader.contains((int) event.getX(), (int) event.getY())) {
                        return false;
                    }
                    if (rcFooter.contains((int) event.getX(), (int) event.getY())) {
                        return false;
                    }
                }
                // A down that already has several pointers aborts the stroke and is not consumed.
                if(event.getPointerCount() > 1) {
                    cancelTouch(event); //<< 1本指以外の操作
                    return false;
                }
                clearCancel();
                // Continues an open stroke or starts one. If neither works, the pen-limit toast is
                // shown, and the event is still consumed.
                if (beanDraw.isDraw() || beanDraw.startDraw()) {
                    addXY(event.getX(), event.getY(), event.getEventTime());
                    return true;
                } else {
                    MngAct.getFocusToasty().showResource(true, R.string.draw_max_pen);
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                // With no open stroke, as after a cancel, moves are consumed and ignored.
                if (!beanDraw.isDraw()) {
                    //<< 描画中でない(キャンセル後など)
                    return true;
                }
                // Freehand pens take the batched history: the arrays hold historySize + 1 samples,
                // historical ones in order and the current one last. Example: history size 2 gives
                // h0, h1, then the current point.
                if (beanDraw.getMode() == EnumDraw.DrawModePen
                        && beanDraw.pen_kind == EnumDraw.PenModeFreehand) {
                    float[] ex = new float[event.getHistorySize() + 1];
                    float[] ey = new float[event.getHistorySize() + 1];
                    long[] et = new long[event.getHistorySize() + 1];
                    for (int ii = 0; ii < event.getHistorySize(); ii++) {
                        ex[ii] = event.getHistoricalX(ii);
                        ey[ii] = event.getHistoricalY(ii);
                        et[ii] = event.getHistoricalEventTime(ii);
                    }
                    ex[event.getHistorySize()] = event.getX();
                    ey[event.getHistorySize()] = event.getY();
                    et[event.getHistorySize()] = event.getEventTime();
                    addXYs(ex, ey, et);
                } else {
                    addXY(event.getX(), event.getY(), event.getEventTime());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // endTouch adds the lifting point and closes the stroke.
                endTouch(event);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger aborts the stroke and leaves isCancel set until the next
                // single-finger down or up.
                cancelTouch(event); //<< 複数本指の操作
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                beanGroup.drawCanvas();
                return true;
            // A system cancel aborts the stroke but clears isCancel at once, then restores the
            // label menu.
            case MotionEvent.ACTION_CANCEL:
                cancelTouch(event);
                clearCancel();  //!< DOWN中断はすぐかいじょ
                setLastLabel(true,false);
                beanGroup.drawCanvas();
                return false;
        }
        return false;
    }

    /**
     * 描画キャンセル
     * @param ev MotionEvent(内容ログ用)
     */
    private void cancelTouch(MotionEvent ev) {
        LogD("  <<cancelTouch>> ... " + ev + "<<");
        // The open stroke is discarded, so the counters are refreshed.
        beanDraw.cancelDraw();
        setUndoRedo();
        isCancel = true;
    }

    /**
     * 描画終了
     * @param ev MotionEvent(null の場合は上限到達による終了)
     */
    private void endTouch(MotionEvent ev) {
        LogD("  <<endTouch>> ... " + ev + "<<");
        clearCancel();  //!< DOWN中断はすぐかいじょ
        if (beanDraw.isDraw()) {
            // A null event means addFree reported the freehand limit, so no final point is added
            // and the limit toast is shown.
            if(ev != null) {
                addXY(ev.getX(), ev.getY(), ev.getEventTime());
            } else {
                MngAct.getFocusToasty().showResource(true, R.string.draw_max_free);
            }
            // endDraw's result decides whether the EditText opens with focus over the last label.
            boolean islabel = beanDraw.endDraw();
            setUndoRedo();
            setLastLabel(true,islabel);
        }
        // The canvas is redrawn even when no stroke was open.
        beanGroup.drawCanvas();
    }

    /**
     * LabelMenuPopupWindowの開閉制御
     * @param isShowMenu メニューボタンを表示するかどうか
     * @param isFocusEdit ラベルのEditTextを表示する
     */
    private void setLastLabel(boolean isShowMenu, boolean isFocusEdit) {
        // Decides whether a last label exists; without one, both the menu and the EditText are
        // hidden.
        boolean avail = beanDraw.findLastLabel();
        LogD("  <<setLastLabel>>(" + isShowMenu + ", " + isFocusEdit + ") ... " + avail + "<<");
        if(avail) {
            PageDrawBean.DataLabel label = beanDraw.getLastLabel();
            // ラベル位置(変換後座標)
            RectF labelrc = beanDraw.getDrawRect(label.rc);

            // ラベルの編集状態
            if (!label.isClose && isFocusEdit){
                // 編集状態 EditTextにラベルをセット
                editText.setText(label.str);
                // The EditText is moved over the label's top-left corner in converted coordinates
                // through its margins, which needs FrameLayout parameters.
                FrameLayout.LayoutParams lpa = (FrameLayout.LayoutParams)editText.getLayoutParams();
                lpa.leftMargin = (int)labelrc.left;
                lpa.topMargin = (int)labelrc.top;
                // Text size is applied in dp from the bean.
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, beanDraw.getLabelTextSizeDp());
                editText.requestLayout();
                editText.setVisibility(View.VISIBLE);
            } else {
                // クローズ状態 or Menu表示のみ
                editText.setVisibility(View.INVISIBLE);
            }
            // The menu is dismissed first so that a shown menu is placed again at the label's
            // current rectangle; with isShowMenu false it stays hidden.
            labelmenu.dismiss();
            // ラベルメニューの表示
            if (isShowMenu) {
                labelmenu.show(labelrc, label.isClose);
            }
        } else {
            labelmenu.dismiss();
            editText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 座標設定(フリーハンド、履歴分まとめて)
     * @param ex x
     * @param ey y
     * @param et time
     */
    private void addXYs(float[] ex, float[] ey, long[] et) {
        // Points arriving with no open stroke are dropped.
        if (!beanDraw.isDraw()) {
            return;
        }

        // Only the freehand pen takes batched points; other pen kinds ignore the batch.
        if(beanDraw.pen_kind == EnumDraw.PenModeFreehand) {
            // When addFree reports the limit, endTouch(null) closes the stroke and shows the
            // freehand-limit toast.
            boolean isOver = beanDraw.addFree(ex, ey, et);
            if(isOver) {
                endTouch(null);
            }
            beanGroup.drawCanvas();
        }
    }

    /**
     * 座標設定
     * @param x x
     * @param y y
     * @param t time
     */
    private void addXY(float x, float y, long t) {
        // No open stroke, no point.
        if (!beanDraw.isDraw()) return;

        // The point is routed by mode: eraser, label, else the pen by kind. Pen kinds other than
        // freehand and line go to addRect.
        if (beanDraw.getMode() == EnumDraw.DrawModeEracer) {
            beanDraw.addEracer(x,y,t);
        } else if (beanDraw.getMode() == EnumDraw.DrawModeLabel) {
            beanDraw.addLabel(x,y,t);
        } else {
            if(beanDraw.pen_kind == EnumDraw.PenModeFreehand) {
                // Reaching the freehand limit closes the stroke here through endTouch(null).
                boolean isOver = beanDraw.addFree(x, y, t);
                if(isOver) {
                    endTouch(null);
                }
            } else if(beanDraw.pen_kind == EnumDraw.PenModeLine) {
                beanDraw.addLine(x,y,t);
            } else {
                beanDraw.addRect(x,y,t);
            }
        }
        // Redraws after every single point; when the limit closed the stroke, endTouch has already
        // redrawn once.
        beanGroup.drawCanvas();
    }
}
