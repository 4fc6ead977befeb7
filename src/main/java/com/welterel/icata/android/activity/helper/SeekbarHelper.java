/*
 * Binds the footer seek bar to catalog navigation and maps its position to a page or page-group
 * number. resize sets the range and position from the current group, reversing the scale for
 * right-to-left catalogs, and shows a button labelled with the pid at the top of beanData's pid
 * stack. Dragging shows the page names under the thumb in a toast. Releasing, a key-up or losing
 * focus sends the final position as a SeekbarGid or SeekbarPid message, and the button pops the
 * stack and jumps to that pid.
 */
package com.welterel.icata.android.activity.helper;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.HeaderFooterFrameLayout;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.CatalogGroupBean;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

public class SeekbarHelper implements InterfaceApp, //
        SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    private final CatalogDataBean beanData;
    private final CatalogGroupBean beanGroup;

    private SeekBar viewSeekbar = null;
    private Button btnSeekbar = null;
    private boolean isTouch = false;
    /**
     * True when the bar spans page groups (gid, up to maxGid), false when it spans single pages
     * (pid, up to maxPid).
     */
    private boolean isWide = true;

    public SeekbarHelper(CatalogDataBean beanData, CatalogGroupBean beanGroup) {
        this.beanData = beanData;
        this.beanGroup = beanGroup;
    }

    public void attach(boolean mode, HeaderFooterFrameLayout parent) {
        if (parent == null) {
            return;
        }
        // Set opposite to mode so that the resize call below always sees a change and sets the
        // bar's maximum.
        isWide = !mode;
        isTouch = false;
        viewSeekbar = (SeekBar) ResUtil.findView(parent, R.id.common_footer_seekbox_seekbar);
        btnSeekbar = (Button) ResUtil.findView(parent, R.id.common_footer_seekbox_button);
        viewSeekbar.setOnSeekBarChangeListener(this);
        viewSeekbar.setOnFocusChangeListener(this);
        viewSeekbar.setOnKeyListener(this);
        btnSeekbar.setOnClickListener(this);
        resize(mode);
        if (!beanData.isLR) {
            // R2L時はR2L用のドローアブルに変更
            viewSeekbar.setProgressDrawable(ResUtil.getDrawable(MngApp, R.drawable.seekbar_drawable_r2l));
            viewSeekbar.setIndeterminateDrawable(ResUtil.getDrawable(MngApp, R.drawable.seekbar_drawable_r2l));
        }
        // Each key press moves the bar by one group or page.
        viewSeekbar.setKeyProgressIncrement(1);
        LogD("  SeekbarHelper viewSeekbar: " + viewSeekbar + "<<");
    }

    public void resize(boolean mode) {
        if (viewSeekbar == null) {
            return;
        }
        if (isWide != mode) {
            isWide = mode;
            int max = mode ? beanData.maxGid : beanData.maxPid;
            // Progress runs 0..max-1, one step per group or page.
            viewSeekbar.setMax(max - 1);
            LogD("  SeekbarHelper resize: " + mode + "(" + (max - 1) + ")<<");
        }
        int progress;
        if (mode) {
            // Right-to-left reverses the scale: with maxGid 10 and gid 3, progress is 2
            // left-to-right and 7 right-to-left, and getSeekbarPos maps 7 back to 10 - 7 = 3.
            progress = (beanData.isLR ? beanGroup.gid - 1 : beanData.maxGid - beanGroup.gid);
        } else {
            int pid = beanGroup.getPid();
            progress = (beanData.isLR ? pid - 1 : beanData.maxPid - pid);
        }
        viewSeekbar.setProgress(progress);
        // The button is hidden while the stack top is below 1.
        if (beanData.peekPid() < 1) {
            btnSeekbar.setVisibility(View.GONE);
        } else {
            btnSeekbar.setVisibility(View.VISIBLE);
            String textPrefetch = MngApp.getString(R.string.linkarea_seekbar_button, beanData.peekPid());
            btnSeekbar.setText(textPrefetch);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnSeekbar) {
            MngMsg.sendArgs(EnumMsg.SeekbarPid, beanData.popPid());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogD("  onStartTrackingTouch(" + seekBar + ")<<");
        // The toast is shown as soon as dragging starts, before any progress change.
        showSeekBean();
        isTouch = true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogD("  onProgressChanged(" + seekBar + "," + progress + "," + fromUser + ")<<");
        showSeekBean();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The stack is pushed before the move message is sent, and the next resize shows the new
        // top on the button.
        beanData.pushPid();
        LogD("  [pushPid]  stackPid : " + beanData.peekPid() + "/" + beanData.stackPid.size() + "<<");
        endSeekbar();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-down events only move the bar; the move message is sent on key-up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            endSeekbar();
        }
        // シークバーの進行が目的なので処理不要
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            endSeekbar();
        }
    }

    // ----------------------------------------------------------------------------

    public boolean isTouch() {
        return isTouch;
    }

    private void endSeekbar() {
        int progress = getSeekbarPos();
        LogD("  endSeekbar(" + isWide + " / " + progress + ")<<");
        if (isWide) {
            // The second argument is 0 for left-to-right catalogs and 1 for right-to-left.
            MngMsg.sendArgs(EnumMsg.SeekbarGid, progress, (beanData.isLR ? 0 : 1));
        } else {
            MngMsg.sendArgs(EnumMsg.SeekbarPid, progress);
        }
        showSeekBean();
    }

    private String showSeekText(int pid) {
        LogD("  showSeekText() : " + pid + "/" + beanData.arrP.length + " [" + beanData.maxPid + "] ... " + beanData.arrP + "<<");
        // Returns an empty string for pids outside 1..arrP.length and for pages with no name.
        if (pid < 1) {
            return "";
        } else if (pid > beanData.arrP.length) {
            return "";
        }
        Beans.Page page = beanData.arrP[pid - 1];
        String pagename = page.pagename;
        if (pagename == null) {
            return "";
        }
        return pagename;
    }

    private int getSeekbarPos() {
        int posPID = viewSeekbar.getProgress();
        // Inverse of the mapping in resize, giving a 1-based gid or pid.
        return (beanData.isLR ? posPID + 1 : (isWide ? beanData.maxGid : beanData.maxPid) - posPID);
    }

    private void showSeekBean() {
        int pos = getSeekbarPos();
        // In page mode the second slot stays 0; in group mode gid2pids supplies the group's pids,
        // and either of them may be 0 or less.
        int[] pids = {pos, 0};
        if (isWide) {
            pids = AppUtil.gid2pids(pos, beanData.isLR, beanData.maxPid, beanData.isSinglePage);
        }
        String pagename1 = showSeekText(pids[0]);
        String pagename2 = showSeekText(pids[1]);
        LogD("  showSeekBean() : " + pos + " (" + pids[0] + " ," + pids[1] + ") → (" + pagename1 + " ," + pagename2 + ")<<");
        // Two valid pids use the two-page format and one valid pid the single-page format; with
        // none, no toast is shown.
        if (pids[0] > 0 && pids[1] > 0) {
            MngAct.getFocusToasty().showText(false, EnumFormat.SeekbarPage2.format(pagename1, pagename2, beanData.maxPid));
        } else if (pids[0] > 0) {
            MngAct.getFocusToasty().showText(false, EnumFormat.SeekbarPage1.format(pagename1, beanData.maxPid));
        } else if (pids[1] > 0) {
            MngAct.getFocusToasty().showText(false, EnumFormat.SeekbarPage1.format(pagename2, beanData.maxPid));
        }
    }
}
