/*
 * Shows one TextView in a toast-style popup centred at the top or bottom of an activity's window,
 * and closes it after a set duration. Only make builds a usable instance: it sets up touch
 * handling, animation, the frame background, a main-looper Handler and the dismiss runnable. The
 * public constructors skip this, so m_textView stays null and showText returns false. showText
 * picks the edge and sets the text, then either reuses an open popup or dismisses it and shows a
 * new one. show schedules the dismissal, and any dismissal cancels it.
 */
package com.welterel.icata.android.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.android.EnvUtil;
import com.welterel.icata.android.util.android.ResUtil;

public class ToastyPopupWindow extends PopupWindow implements InterfaceApp {

    private static final int DEF_TEXT_COLOR = Color.WHITE;

    /**
     * Default wait in milliseconds; make replaces it with its own argument.
     */
    private static final int DEF_WAIT_DISMISS = 3000;

    private Handler m_hndDismiss = null;

    private Runnable m_runDismiss = null;

    private Activity m_activity = null;

    private Context m_context = null;

    private TextView m_textView = null;

    private int m_textColor = DEF_TEXT_COLOR;

    private int m_nDuration = DEF_WAIT_DISMISS;

    private int m_gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public ToastyPopupWindow(Context context) {
        super(context);
    }

    public ToastyPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToastyPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ToastyPopupWindow(Activity activity, int nDuration) {
        // The popup and its TextView use the application context; the activity is kept for its
        // window and focus.
        super(activity.getApplicationContext());

        setDuration(nDuration);
        m_activity = activity;
        m_context = m_activity.getApplicationContext();

        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_Toast);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(ResUtil.getDrawable(m_context, android.R.drawable.toast_frame));

        m_hndDismiss = new Handler(Looper.getMainLooper());

        m_runDismiss = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };

        m_textView = new TextView(m_context);

        setContentView(m_textView);

        // Any dismissal removes the pending runnable, so an old timer cannot close a popup shown
        // later.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                cancelDismiss();
            }
        });
    }

    static public ToastyPopupWindow make(Activity activity, int nDurationMillis) {
        return new ToastyPopupWindow(activity, nDurationMillis);
    }

    @Override
    public void dismiss() {
        // Dismisses only a showing popup; an IllegalArgumentException from the superclass is
        // printed and ignored.
        if (isShowing()){
            try{
                super.dismiss();
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
    }

    private void setTop() {
        m_textColor = DEF_TEXT_COLOR;
        // Top placement allows several lines of text, while bottom placement keeps it to a single
        // line.
        m_gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        EnvUtil.stdout(" setTop() m_gravity:" + m_gravity + "<<");

        m_textView.setTextColor(m_textColor);
        m_textView.setSingleLine(false);
        m_textView.setGravity(Gravity.CENTER);
    }

    private void setBottom() {
        m_textColor = DEF_TEXT_COLOR;
        m_gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        EnvUtil.stdout(" setBottom() m_gravity:" + m_gravity + "<<");

        m_textView.setTextColor(m_textColor);
        m_textView.setSingleLine(true);
        m_textView.setGravity(Gravity.CENTER);
    }

    private void setDuration(int nDurationMillis) {
        m_nDuration = nDurationMillis;
    }

    public boolean showResource(final boolean isTop, final int resId, Object... formatArgs) {
        return showText(isTop, m_context.getString(resId, formatArgs));
    }

    public boolean showText(final boolean isTop, final CharSequence text) {
        if (m_textView == null)
            return false;

        // The old edge is captured before setTop or setBottom changes m_gravity.
        int oldGravity = m_gravity;

        if (isTop)
            setTop();
        else
            setBottom();

        m_textView.setText(text);

        // An open popup at the same edge is reused: it is relaid out for the new text and its timer restarts.
        if (isShowing() && oldGravity == m_gravity) {
            m_textView.requestLayout();
            resetDismiss();
            return true;
        } else {
            // A change of edge, or a closed popup, goes through a fresh dismiss and show.
            dismiss();
            return show();
        }
    }

    private boolean show() {
        // Without window focus nothing is shown and false is returned.
        if (!m_activity.hasWindowFocus())
            return false;

        View rootView = null;

        // The anchor is the focused view, or the decor view if none has focus; showAtLocation
        // positions relative to its window.
        rootView = m_activity.getWindow().getCurrentFocus();

        if (rootView == null) {
            rootView = m_activity.getWindow().getDecorView();
            if (rootView == null)
                return false;
        }

        // Offset 64 px away from the chosen edge, centred horizontally.
        super.showAtLocation(rootView, m_gravity, 0, 64);
        postDismiss();

        return true;
    }

    private void cancelDismiss() {
        m_hndDismiss.removeCallbacks(m_runDismiss);
    }

    private void postDismiss() {
        m_hndDismiss.postDelayed(m_runDismiss, m_nDuration);
    }

    private void resetDismiss() {
        // Restarts the full duration for a reused popup.
        cancelDismiss();
        postDismiss();
    }
}
