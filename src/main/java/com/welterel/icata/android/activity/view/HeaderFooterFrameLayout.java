/*
 * Stacks chosen child views as header bars along the top edge and footer bars along the bottom
 * edge of a frame, and slides or fades each bar in or out when its shown state changes. Callers
 * register bars with addHeader and addFooter, then pick the shown ones with setShowHide; each bar
 * is positioned only through its layout params' topMargin. A layout pass with a changed frame runs
 * initLayout, which measures the bars, parks them off-screen and computes targets in recalcLayout.
 * An unchanged pass runs recalcAnimation, which animates each bar from its previous margin to its
 * new one, with listCommon as the state shared by all of these steps.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterFrameLayout extends FrameLayout implements InterfaceApp {

    private static String  ACTION_BAR_NAME = "action_bar_container";
    private static String  ACTION_BAR_PACKAGE = "android";
    private static String  ACTION_BAR_TYPE = "id";

    public static int ANIM_NOTHING = 0;
    public static final int ANIM_MOVE= 1;
    public static final int ANIM_ALPHA = 2;

    /**
     * Starting topMargin values that keep a newly registered bar far above or below the frame
     * until the first layout pass computes its real hidden position.
     */
    private static final int DEF_MARGIN_HEADER = -1000;
    private static final int DEF_MARGIN_FOOTER = 1000;

    /**
     * Bounds applied to the platform medium animation time in initFirst; for example 400 ms
     * becomes 300 and 150 ms becomes 200.
     */
    private static final int DURATION_TIME_MIN = 200;
    private static final int DURATION_TIME_MAX = 300;
    private static final int DURATION_TIME_DIFF = 100;

    /**
     * Per-bar record: top and bottom hold the bar's original margins, height is the bar plus those
     * margins, hide is its off-screen topMargin, to is the target topMargin and from is the
     * topMargin the last animation ended at. index is the bar's order among headers or among
     * footers, which setShowHide matches against.
     */
    private static class Data {
        private View view = null;
        private boolean isHead  = true  ;
        private final boolean isUse   = true;
        private boolean isShow  = true  ;
        private boolean isMove  = true  ;
        private boolean isAlfa  = false ;
        private int index  = 0;
        private int top    = 0;
        private int bottom = 0;
        private int from   = 0;
        private int to     = 0;
        private int height = 0;
        private int hide   = 0;
        private FrameLayout.LayoutParams params = null;
    }

    /**
     * Headers occupy positions 0 to numHeader-1 and footers follow them; recalcLayout relies on
     * this grouping to restart its stacking offset exactly once.
     */
    private final List<Data> listCommon = new ArrayList<>();
    /**
     * Parent set holding every bar's animation plus the frame's own, so one hasStarted/hasEnded
     * check covers the whole transition.
     */
    private final AnimationSet animations = new AnimationSet(true);

    private boolean isInit = false;
    private View viewFill = null;
    private int  numHeader = 0;
    private int  numFooter = 0;

    private int  durationTime = DURATION_TIME_MIN;

    public HeaderFooterFrameLayout(Context context) {
        super(context);
        initFirst(context);
    }

    public HeaderFooterFrameLayout(Context context, AttributeSet att) {
        super(context, att);
        initFirst(context);
    }

    public HeaderFooterFrameLayout(Context context, AttributeSet att, int defStyle) {
        super(context, att, defStyle);
        initFirst(context);
    }

    private void initFirst(Context context) {
        listCommon.clear();
        animations.reset();

        // Keep the animation duration within the supported range
        durationTime = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        if(durationTime > DURATION_TIME_MAX) { durationTime = durationTime - DURATION_TIME_DIFF; }
        else if(durationTime < DURATION_TIME_MIN) { durationTime = DURATION_TIME_MIN; }
    }

    public final void addHeader(int id, int anim) { addCommon(true, id, anim); }

    public final void addFooter(int id, int anim) {
        addCommon(false, id, anim);
    }

    public final void printFocus(View delegate) {
        for(Data data : listCommon) {
            if(data.isShow) {
                View view = data.view;
            }
        }
    }

    /**
     * Looks only at shown bars; returns whether the first shown bar with this view id contains the
     * focused view, and false when no shown bar has that id.
     */
    public final boolean hasFocus(int id) {
        for(Data data : listCommon) {
            if(data.isShow && data.view != null && data.view.getId() == id) {
                return (data.view.findFocus() != null);
            }
        }
        return false;
    }

    /**
     * Each array holds one flag per bar in registration order, a positive value meaning shown:
     * header {1, 0, 1} shows the first and third header. A null or empty array hides every bar of
     * that kind. Before the first layout only a layout is requested, since heights are not known
     * yet; afterwards targets are recomputed first so the next unchanged layout pass animates
     * toward them.
     */
    public void setShowHide(int[] header, int[] footer) {
        header = shows2index(header);
        footer = shows2index(footer);

        for(Data data : listCommon) {
            if(data.isHead) {
                data.isShow = isInArray(data.index, header);
            } else {
                data.isShow = isInArray(data.index, footer);
            }
        }

        if(!isInit) {
            requestLayout();
        } else {
            recalcLayout();
            requestLayout();
        }
    }

    /**
     * A bar without a view keeps height 0 and only moves its placeholder params.
     */
    private void initLayout() {
        if(isInit) { return; }
        for (Data data : listCommon) {
            if(data.view != null) {
                // Includes the original margins so stacked bars keep their spacing.
                data.height = data.top + data.bottom + data.view.getHeight();
                data.view.setVisibility(View.INVISIBLE);
            }

            // Headers hide just above the top edge and footers just below the bottom edge; a
            // header 50 px high hides at -50.
            if(data.isHead) {
                data.hide = - data.height;
            } else {
                data.hide = getHeight();
            }
            // Leaving from at the hidden position means a later unchanged layout pass slides shown
            // bars in from off-screen.
            data.from = data.hide;
            data.params.topMargin = data.hide;
        }

        // The filler view is created and added once, then sized to the whole frame on every init.
        if(viewFill == null) {
            viewFill = new View(getContext());
            addView(viewFill);
        }
        viewFill.layout(0, 0, getWidth(), getHeight());

        isInit = true;

        recalcLayout();
    }

    /**
     * Sets only the final topMargin and visibility of each bar, without animating. next is the
     * space already used on the current edge and is reset when the loop passes from headers to
     * footers.
     */
    private void recalcLayout() {
        boolean isHead = false;
        int  next  = 0;

        for (Data data : listCommon) {
            if(isHead != data.isHead) {
                isHead = data.isHead;
                next = 0;
            }

            if(data.isShow) {
                if(isHead) {
                    data.to = data.top + next;
                } else {
                    // Footers stack upward from the bottom: in an 800 px frame a first footer of
                    // height 60 gets 740 and a second of height 40 gets 800 - 60 - 40 = 700, plus
                    // its own top margin.
                    data.to = getHeight() - next - data.height + data.top;
                }
                // Hidden bars add no height, so the shown bars close up the gap.
                next += data.height;
            } else {
                data.to = data.hide;
            }

            if(data.view != null) {
                if(data.isShow) {
                    data.params.topMargin = data.to;
                    data.view.setVisibility(View.VISIBLE);
                } else {
                    data.params.topMargin = data.hide;
                    data.view.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    private void recalcAnimation() {
        LogD(" --- recalcAnimation(START) ---");
        // A request that arrives mid-transition cancels it and snaps every bar to its target
        // instead of starting a new animation.
        if (animations.hasStarted() && !animations.hasEnded()) {
            animations.cancel();

            for(Data data : listCommon) {
                data.from = data.to;
            }
            invalidate();
        } else {
            animations.reset();

            boolean isAnim = false;
            AnimationSet animSet = null;

            for (Data data : listCommon) {
                // Bars whose margin did not change get no animation.
                if(data.from == data.to) { continue; }

                animSet = new AnimationSet(true);
                if(data.isShow) {
                    if(data.isMove) {
                        // The view already sits at its new margin, so the translation starts at
                        // the old offset and ends at zero; a header moving from -50 to 0 starts 50
                        // px higher.
                        final TranslateAnimation posAnim = new TranslateAnimation(0, 0, data.from - data.to,  0);
                        animSet.addAnimation(posAnim);
                    } else {
                        // A zero translation keeps the set non-empty when the bar only fades.
                        final TranslateAnimation posAnim = new TranslateAnimation(0, 0, 0,  0);
                        animSet.addAnimation(posAnim);
                    }
                    if(data.isAlfa) {
                        final AlphaAnimation alfaAnim = new AlphaAnimation(0, 1);
                        animSet.addAnimation(alfaAnim);
                    }
                } else {
                    if(data.isMove) {
                        final TranslateAnimation posAnim = new TranslateAnimation(0, 0, data.from - data.to,  0);
                        animSet.addAnimation(posAnim);
                    } else {
                        // Holds the hiding bar at its old position for the whole duration, so it
                        // vanishes at the end, or fades out when alpha is set.
                        final TranslateAnimation posAnim = new TranslateAnimation(0, 0, data.from- data.to,  data.from- data.to);
                        animSet.addAnimation(posAnim);
                    }
                    if(data.isAlfa) {
                        final AlphaAnimation alfaAnim = new AlphaAnimation(1, 0);
                        animSet.addAnimation(alfaAnim);
                    }
                }

                // Recorded before the view check so the next pass measures from the new target.
                data.from = data.to;
                if (animSet.getAnimations() == null || animSet.getAnimations().size() < 1) {
                    continue;
                }
                if(data.view != null) {
                    animSet.setFillBefore(true);
                    animSet.setFillAfter(false);
                    animSet.setDuration(durationTime);

                    data.view.setAnimation(animSet);
                    animations.addAnimation(animSet);
                }
                isAnim = true;
            }

            if(isAnim) {
                // Gives the frame its own animation with the same duration; this drives the
                // frame's onAnimationStart and onAnimationEnd hooks for the transition.
                final AlphaAnimation alfaAnim = new AlphaAnimation(1, 1);
                setAnimation(alfaAnim);
                getAnimation().setDuration(durationTime);
                animations.addAnimation(alfaAnim);

                animations.start();
            }
        }
    }

    /**
     * Turns per-bar flags into the positions of positive entries: {1, 0, 2} gives {0, 2}. Returns
     * null for null or empty input.
     */
    private int[] shows2index(int[] shows) {
        if(shows == null || shows.length < 1) { return null; }

        List<Integer> list = new ArrayList<>();
        for(int idx = 0; idx < shows.length; ++idx) {
            if(shows[idx] <= 0) { continue; }
            list.add(idx);
        }

        int[] index = new int [list.size()];
        for(int idx = 0; idx < index.length; ++idx) {
            index[idx] = list.get(idx);
        }
        return index;
    }

    private boolean isInArray(int id, int[] index) {
        if(index == null || index.length < 1) { return false; }
        for(int num : index) {
            if(num == id) { return true; }
        }
        return false;
    }

    /**
     * anim is a bit set: ANIM_MOVE (1) slides, ANIM_ALPHA (2) fades, and 3 does both.
     */
    private void addCommon(boolean isHead, int id, int anim) {
        Data data = new Data();
        data.view     = ResUtil.findView(this, id);
        data.isHead   = isHead;
        data.isMove   = ((anim & ANIM_MOVE) == ANIM_MOVE);
        data.isAlfa   = ((anim & ANIM_ALPHA) == ANIM_ALPHA);
        if(data.view != null) {
            // Keeps the view's own layout params object, so the margin changes below move the view
            // itself.
            data.params = (FrameLayout.LayoutParams)data.view.getLayoutParams();
            data.top    = data.params.topMargin;
            data.bottom = data.params.bottomMargin;
        } else {
            data.params = new FrameLayout.LayoutParams(0, 0);
        }

        // Headers are appended to the end of the header group, so the first one added stays
        // top-most. Each footer is inserted at the start of the footer group, so the last footer
        // added is laid out first and sits at the very bottom.
        if(data.isHead) {
            data.index = numHeader++;
            listCommon.add(numHeader - 1, data);
            data.params.topMargin = DEF_MARGIN_HEADER;
        } else {
            data.index = numFooter++;
            listCommon.add(numHeader,      data);
            data.params.topMargin = DEF_MARGIN_FOOTER;
        }
        // bottomMargin is cleared because position is driven by topMargin alone; the original
        // value is kept in bottom.
        data.params.bottomMargin   = 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A size or position change invalidates the measured heights and hidden positions, so
        // everything is recomputed. Any other pass is taken as the cue to animate toward the
        // current targets.
        if(changed) {
            isInit = false;
            initLayout();
        } else {
            recalcAnimation();
        }
    }

    /**
     * Does not call super, so child views get no window focus change notifications through this
     * frame.
     */
    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return super.dispatchUnhandledMove(focused, direction);
    }

    /**
     * Shown bars are laid out again at the start and end of the frame's animation so their new
     * margins take effect.
     */
    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        for(Data data : listCommon) {
            if(data.isShow && data.view != null) {
                data.view.requestLayout();
            }
        }
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        for(Data data : listCommon) {
            if(data.isShow && data.view != null) {
                data.view.requestLayout();
            }
        }
    }
}
