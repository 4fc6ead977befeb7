/*
 * Draws a page group's link areas on the page and runs the link-area bar. attach binds the bar's
 * text and two buttons and loads two shared nine-patch drawables. resize restarts link
 * prefetching, updates the bar, drops a selection that no longer exists and refreshes the labels.
 * The group's linkarea value is the shared state: -2 shows every link in listGA, -1 shows none,
 * and a value of zero or more shows that one link.
 */
package com.welterel.icata.android.activity.helper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.HeaderFooterFrameLayout;
import com.welterel.icata.android.activity.view.PageSurfaceView;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.CatalogGroupBean;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.LinkedHashSet;
import java.util.Set;

public class LinkAreaHelper implements InterfaceApp, View.OnClickListener {

    // static
    private static final NinePatchDrawable[] arrNinepatch = {null, null};

    private final CatalogDataBean beanData;
    private final CatalogGroupBean beanGroup;
    private PageSurfaceView viewPage = null;
    private TextView textLinkarea = null;
    private Button btnLinkarea01 = null;
    private ImageButton btnLinkarea02 = null;

    public LinkAreaHelper(CatalogDataBean beanData, CatalogGroupBean beanGroup) {
        this.beanData = beanData;
        this.beanGroup = beanGroup;
    }

    /**
     * parent may be null, which leaves the bar views unbound, but viewPage must not be, since its
     * context loads the drawables; this must run before any drawing.
     */
    public void attach(HeaderFooterFrameLayout parent, PageSurfaceView viewPage) {
        if (parent != null) {
            textLinkarea = (TextView) ResUtil.findView(parent, R.id.catalog_browse_linkarea_text);
            btnLinkarea01 = (Button) ResUtil.findView(parent, R.id.catalog_browse_linkarea_btn01);
            btnLinkarea02 = (ImageButton) ResUtil.findView(parent, R.id.catalog_browse_linkarea_btn02);
            btnLinkarea01.setOnClickListener(this);
            btnLinkarea02.setOnClickListener(this);
        }
        this.viewPage = viewPage;
        arrNinepatch[0] = (NinePatchDrawable) ResUtil.getDrawable(viewPage.getContext(), R.drawable.linkarea_inner);
        arrNinepatch[1] = (NinePatchDrawable) ResUtil.getDrawable(viewPage.getContext(), R.drawable.linkarea_external);
    }

    public void resize() {
        startPrefetchLink();
        // The bar is enabled only when the group has at least one link.
        beanGroup.setLinkAreaBar(beanGroup.listGA.size() > 0, true);
        // check linked page
        if (beanGroup.linkarea > -1) {
            boolean isRemove = true;
            for (Beans.Link linkg : beanGroup.listGA) {
                if (linkg.idx == beanGroup.linkarea) {
                    isRemove = false;
                    break;
                }
            }
            if (isRemove) {
                beanGroup.linkarea = -1;
            }
        }
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // Both buttons do nothing while a PagelinkRead task is active, as reported by
        // MngExec.isEnum.
        if (v == btnLinkarea01) {
            if (MngExec.isEnum(EnumExecutor.PagelinkRead)) {
                // ignore
            } else {
                MngMsg.sendArgs(EnumMsg.LinkeAreaReverse);
            }
        } else if (v == btnLinkarea02) {
            if (MngExec.isEnum(EnumExecutor.PagelinkRead)) {
                // ignore
            } else {
                beanGroup.setLinkAreaBar(true, false);
            }
        }
    }

    public void invalidate() {
        if (!beanGroup.hasLinkArea()) {
            return;
        }
        // -2 is the all-links state with a hide button, -1 the off state and any index the
        // single-link state; the button text is shared by -1 and the single-link state.
        if (beanGroup.linkarea == -2) {
            textLinkarea.setText(R.string.linkarea_on_all_title);
            btnLinkarea01.setText(R.string.hide);
        } else if (beanGroup.linkarea == -1) {
            textLinkarea.setText(R.string.linkarea_off_title);
            btnLinkarea01.setText(R.string.linkarea_off_button);
        } else {
            textLinkarea.setText(R.string.linkarea_on_one_title);
            btnLinkarea01.setText(R.string.linkarea_off_button);
        }
    }

    private void startPrefetchLink() {
        // Once isLinkAreaFinished is set, nothing is cancelled or started.
        if (beanData.isLinkAreaFinished) {
            return;
        }

        // 先読みキャンセル
        Set<Integer> beforePidSet = AppUtil.getPrefetchLink(beanGroup.prev, beanData.maxPid, beanData.isLR, beanData.isSinglePage);
        Set<Integer> afterPidSet = AppUtil.getPrefetchLink(beanGroup.gid, beanData.maxPid, beanData.isLR, beanData.isSinglePage);
        Set<Integer> delPidSet = new LinkedHashSet();
        for (int pid : beforePidSet) {
            if (!afterPidSet.contains(pid)) {
                delPidSet.add(pid);
            }
        }
        for (int pid : delPidSet) {
            cancelLink(pid);
        }

        // 先読み開始
        for (int pid : afterPidSet) {
            addLink(pid);
        }
    }

    // データ座標でON側のリンク
    public boolean hitDataLink(int mx, int my) {
        // Returns true whenever the point falls inside a link rectangle, so the caller can treat
        // the tap as handled.
        Beans.Link link = getHitDataLink(mx, my);
        if (link == null) {
            return false;
        }
        // With all links shown, or when the tapped link is already selected, a tap only navigates;
        // otherwise the first tap selects, redraws and announces the link, and a second tap on it
        // navigates.
        if (beanGroup.linkarea == -2) {
            // 遷移のみ
            MngMsg.sendArgs(EnumMsg.LinkeAreaMove, link.idx);
        } else if (beanGroup.linkarea != -1 && beanGroup.linkarea == link.idx) {
            // 遷移のみ
            MngMsg.sendArgs(EnumMsg.LinkeAreaMove, link.idx);
        } else {
            beanGroup.linkarea = link.idx;
            beanGroup.drawCanvas();
            MngMsg.sendArgs(EnumMsg.LinkeAreaDisplay, link.idx);
        }
        return true;
    }

    // リンク状態遷移
    public void nextLinkarea() {
        // Toggles between -2 and -1, and a single selection also goes to -2; e.g. 5 → -2 → -1 →
        // -2.
        if (beanGroup.linkarea == -2) {
            beanGroup.linkarea = -1;
        } else if (beanGroup.linkarea == -1) {
            beanGroup.linkarea = -2;
        } else {
            beanGroup.linkarea = -2;
        }
        beanGroup.drawCanvas();
    }

    public void drawLinkedArea(Canvas canvas) {
        if (beanGroup.linkarea == -2) {
            drawLinkedAll(canvas);
        } else if (beanGroup.linkarea > -1) {
            // The selected value indexes beanData.listA, while hit tests walk the group's listGA.
            Beans.Link link = beanData.listA.get(beanGroup.linkarea);
            Rect rect = beanGroup.getLinkedRect(link);
            drawLinkedOne(canvas, rect, link.pagenum);
        }
    }

    // ----------------------------------------------------------------------------

    private Beans.Link getHitDataLink(int mx, int my) {
        // Returns the first link in listGA order whose rectangle contains the point, so
        // overlapping areas resolve to the earlier link.
        for (Beans.Link link : beanGroup.listGA) {
            Rect rect = beanGroup.getLinkedRect(link);
            if (rect.contains(mx, my)) {
                return link;
            }
        }
        return null;
    }

    private void drawLinkedAll(Canvas canvas) {
        for (Beans.Link link : beanGroup.listGA) {
            Rect rect = beanGroup.getLinkedRect(link);
            drawLinkedOne(canvas, rect, link.pagenum);
        }
    }

    private void drawLinkedOne(Canvas canvas, Rect rect, int pagenum) {
        int index = (pagenum > 0 ? 0 : 1);
        arrNinepatch[index].setBounds(rect);
        arrNinepatch[index].draw(canvas);
    }

    private void cancelLink(int pid) {
        LogD("++++++++++++[[ cancelLink ]](" + pid + ")+++++++++++");
        // pids outside 1..arrP.length are ignored, as arrP is indexed by pid - 1.
        if (pid < 1 || pid > beanData.arrP.length) {
            return;
        }
        MngExec.delTask(EnumExecutor.PagelinkRead, makePidBean(pid));
    }

    private void addLink(int pid) {
        LogD("++++++++++++[[ addLink ]](" + pid + ")+++++++++++");
        // A page whose link value is above zero gets no task.
        if (beanData.arrP[pid - 1].link > 0) {
            return;
        }

        // Local boots queue DownloadPagelinkRead, others PagelinkRead, each keyed by the bean from
        // makePidBean.
        if (beanData.isLocalBoot) {
            if (pid < 0 || pid > beanData.arrP.length) {
                return;
            }
            MngExec.addTask(EnumExecutor.DownloadPagelinkRead, makePidBean(pid));
        } else {
            if (pid < 0 || pid > beanData.arrP.length) {
                return;
            }
            LogD("++++++++++++[[ addLink ]] link : (" + beanData.arrP[pid - 1].link + ")+++++++++++");
            MngExec.addTask(EnumExecutor.PagelinkRead, makePidBean(pid));
        }
    }

    private Beans.Single makePidBean(int pid) {
        LogD("++++++++++++[[ makePidBean ]](" + pid + ")+++++++++++");
        // Starts from the catalog data, adds the current access token and the group's fields, and
        // chains the page's fields last, only for a pid in 1..arrP.length.
        Beans.Single bean = BeanUtil.create(beanData, Beans.Single.class);
        bean.accessToken = MngApp.getAccessToken();
        BeanUtil.chain(beanGroup, bean);
        if (pid < 1 || pid > beanData.arrP.length) {
            // nop
        } else {
            BeanUtil.chain(beanData.arrP[pid - 1], bean);
        }
        return bean;
    }
}
