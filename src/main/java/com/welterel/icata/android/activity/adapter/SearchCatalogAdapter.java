/*
 * Backs the keyword search screen, which lists a search box row, a hit count header, result rows
 * with two thumbnails and hit words, and a footer that loads more. Submitting text resets the
 * paging counters in BeanSC, clears the results and queues a SearchCatalog task; the footer
 * advances the bean's paging and queues the same task. Tapping a result with a valid gid fills
 * BeanData's group, logs the page visit and moves to the catalog browser. The view type of each
 * row comes from the holder and is compared against ids derived from the four layouts.
 */
package com.welterel.icata.android.activity.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.FitImageView;
import com.welterel.icata.android.bean.SearchCatalogBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

/**
 * <b>SearchCatalogAdapter</b> class.
 */
public class SearchCatalogAdapter extends AbstractRecyclerAdapter<SearchCatalogBean, SearchCatalogBean.Data, SearchCatalogAdapter.ViewHolder> {
  private final int TYPE_EDIT = getLayoutViewType(R.layout.common_item_edit);
  private final int TYPE_NUMBER = getLayoutViewType(R.layout.common_item_number);
  private final int TYPE_NEXT = getLayoutViewType(R.layout.common_item_next);
  private final int TYPE_DATA = getLayoutViewType(R.layout.search_catalog_item);

  public SearchCatalogAdapter(SearchCatalogBean obj, List<SearchCatalogBean.Data> list) {
    super(obj, list, 2, 1,
        R.layout.common_item_edit, R.layout.common_item_number, R.layout.common_item_next,
        R.layout.search_catalog_item);
  }

  // ---------------------------------
  // Override Methods : RecyclerView Adapter
  // ---------------------------------
  @Override
  public int getItemCount() {
    // With no results only one row is counted; when the bean reports no further page, the last row
    // (the footer) is dropped.
    int cnt = super.getItemCount();

    if (getListCount() < 1) {
      return (1);
    }

    if (!getBean().hasNext()) {
      cnt--;
    }

    return (cnt);
  }


  @Override
  ViewHolder inCreateVH(View view, int type) {
    return (new ViewHolder(view, type));
  }

  @Override
  void inBind(ViewHolder hold, int pos, SearchCatalogBean.Data bean) {
    int type = hold.getViewType();

    if (type == TYPE_EDIT) {
      // nothing to bind for the edit row
    } else if (type == TYPE_NUMBER) {
      // Header arguments are 1, the bean's sum and its total.
      hold.numSerch.setText(MngApp.getResources().getString(R.string.catalog_list_header,
          1,
          (getBean()).sum,
          (getBean()).total));
    } else if (type == TYPE_NEXT) {
      // Shows how many more hits the footer will load, capped at 5: total 23 with sum 20 gives 3,
      // total 40 with sum 10 gives 5.
      hold.numSerch.setText(MngApp.getResources().getString(R.string.catalog_list_footer,
          Math.min(5, (getBean()).total - (getBean()).sum)));
    } else {
      setImages((getBean()).serviceid, bean.pagedisplay, hold.items, hold.images, hold.progresss, bean.path, bean.iconurl);
      // At most five hit words are shown, each built by joining its non-null fragments. The group
      // is emptied first because holders are recycled and would otherwise keep old words.
      int size = bean.word.size();
      int max = Math.min(size, 5);
      String s;

      hold.groupView.removeAllViews();
      for (int i = 0; i < max; i++) {
        s = "";
        for (String w : bean.word.get(i)) {
          if (w != null) {
            s += w;
          }
        }

        ViewGroup v = (ViewGroup) inflate(R.layout.common_item_hitword, hold.groupView, false);
        TextView t = ResUtil.findView(v, R.id.common_item_hitword_text);

        t.setText(s);
        hold.groupView.addView(v);
      }
      // The count appears only when hits were cut off: 8 hits give size 8 and max 5, so the text
      // is shown with 8 and 5.
      setSerchNum(hold.numSerch, size, max);
      hold.topTitle.setText(getTitle(bean.num));
    }
  }

  @Override
  boolean selectItem(int type, int pos, Object... param) {
    if (type == TYPE_EDIT) {
      // param[0] must be the search EditText; with no parameter the edit row does nothing.
      if (param == null || param.length < 1 || param[0] == null) {
        return (false);
      }
      BeanSC.searchtext = (((EditText) param[0]).getText().toString()).trim();
      // The paging counters are reset before the empty-text check, so an empty submit still resets
      // them but starts no search.
      BeanSC.next = 5;
      BeanSC.sum = 0;
      BeanSC.total = 0;
      BeanSC.isFirst = true;
      if (BeanSC.searchtext == null || BeanSC.searchtext.length() < 1) {
        return (false);
      } else {
        LogD("  <SearchCatalogActivity>[onClick] : 検索文字列（" + BeanSC.searchtext + ", " + BeanSC.isBackground() + "）<<<");
        // 仮想キーボードを強制的に閉じる
        InputMethodManager inputMethodManager =
            (InputMethodManager) MngApp.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed using the window token of the EditText passed in.
        inputMethodManager.hideSoftInputFromWindow(((View) param[0]).getWindowToken(), 0);

        // The old results are cleared and the list refreshed before the new search is queued.
        BeanSC.listSC.clear();
        notifyDataSetChanged();

        MngExec.addTask(EnumExecutor.SearchCatalog);

        return (true);
      }
    } else if (type == TYPE_NUMBER) {
      // the header row has no action
    } else if (type == TYPE_NEXT) {
      (getBean()).toNext();
      MngExec.addTask(EnumExecutor.SearchCatalog);
    } else {
      SearchCatalogBean.Data data = getItemData(pos);
      // Results without a gid of at least 1 are ignored. The bean id is the position minus 2, the
      // number of rows ahead of the results.
      if (data != null && data.gid >= 1) {
        (getBean()).id = pos - 2;
        // The current pid is pushed before the group is switched to the new gid; the side argument
        // is 1 when isLR is set, else 0.
        BeanData.pushPid();
        LogD("  [pushPid]  stackPid : " + BeanData.peekPid() + "/" + BeanData.stackPid.size() + "<<");
        (BeanData.getGroup()).setGid(data.gid, BeanData.isLR ? 1 : 0);
        BeanLog.add(EnumLog.PageInKeywordSearch, BeanData.serviceid,
            BeanData.volumeid, BeanData.catalogid, (BeanData.getGroup()).getActPids(), BeanSC.searchtext);
        MngAct.next2Act(EnumActivity.CatalogBrowse);
      } else {
        return (false);
      }
    }

    return (true);
  }


  private void setImages(final String serviceid, final String pagedisplay,
                         View items[], FitImageView images[], View progresss[],
                         final String[] paths, final String[] urls) {
    boolean isOne;

    // Any missing array or length mismatch returns without touching the views.
    if (items == null || images == null || progresss == null || paths == null || urls == null) {
      return;
    }
    if (images.length != items.length || images.length != progresss.length
        || images.length != paths.length || images.length != urls.length) {
      return;
    }

    isOne = ("S".equals(pagedisplay));

    for (int n = 0; n < images.length; n++) {
      if (isOne) {
        if (paths[n] == null) {
          items[n].setVisibility(View.GONE);
        } else {
          items[n].setVisibility(View.VISIBLE);
        }
        images[n].setScaleType(ImageView.ScaleType.FIT_CENTER);
      } else {
        items[n].setVisibility(View.VISIBLE);
        images[n].setScaleType((n == 0) ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_START);
      }
      setImage(serviceid, images[n], progresss[n], paths[n], urls[n]);
    }
  }

  private void setImage(final String serviceid, FitImageView image, View progress, final String path, final String url) {
    if (image == null || progress == null) {
      return;
    }

    if (path == null) {
      image.setImagePath(null);
      progress.setVisibility(View.INVISIBLE);
    } else {
      if (FileUtil.isExistFile(path)) {
        image.setImagePath(path);
        progress.setVisibility(View.INVISIBLE);
        image.requestLayout();
      } else {
        progress.setVisibility(View.VISIBLE);
        image.setImagePath(null);
        if (StringUtil.hasLength(url, path)) {
          // Unlike the recent list, the url always goes through url2online, whatever kind the
          // service id is.
          MngExec.addTask(EnumExecutor.DownloadFiles, serviceid, AppUtil.url2online(url), path);
        }
      }
    }
  }

  /**
   * The first non-empty argument uses search_item_first and each later one appends
   * search_item_next; with none, it returns "".
   */
  private String getTitle(final String... args) {
    String res = null;

    for (String s : args) {
      if (s == null || s.length() <= 0) {
        continue;
      }
      if (res == null) {
        res = MngApp.getResources().getString(R.string.search_item_first, s);
      } else {
        res += MngApp.getResources().getString(R.string.search_item_next, s);
      }
    }

    return ((res == null ? "" : res));
  }

  private void setSerchNum(TextView view, int total, int num) {
    if (num < total) {
      view.setText(MngApp.getResources().getString(R.string.search_item_num, total, num));
      view.setVisibility(View.VISIBLE);
    } else {
      view.setVisibility(View.GONE);
    }
  }


  // ---------------------------------
  // Override Class : View Holder
  // ---------------------------------
  public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements View.OnClickListener {

    EditText editSerch = null;
    ImageButton btnSearch = null;

    final View items[] = new View[2];
    final FitImageView images[] = new FitImageView[2];
    final View progresss[] = new View[2];
    ViewGroup groupView = null;
    TextView topTitle = null;
    TextView numSerch = null;

    public ViewHolder(View view, final int type) {
      super(view, type);

      if (type == TYPE_EDIT) {
        editSerch = ResUtil.findView(view, R.id.common_item_edit_in);
        btnSearch = ResUtil.findView(view, R.id.common_item_edit_btn);

        editSerch.setHint(R.string.keyword);

        editSerch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actId, KeyEvent event) {

            // Only the search action submits, but every editor action is reported as handled.
            if (actId == EditorInfo.IME_ACTION_SEARCH) {
              selectItem(getViewType(), getPos(), editSerch);
            }
            return true;
          }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            selectItem(getViewType(), getPos(), editSerch);
          }
        });

      } else if (type == TYPE_NUMBER) {
        numSerch = ResUtil.findView(view, R.id.common_item_header_text);
      } else if (type == TYPE_NEXT) {
        numSerch = ResUtil.findView(view, R.id.common_item_footer_text);
        // The footer and result rows are clickable; the header row gets no listener, and the edit
        // row is driven by its button and keyboard action.
        view.setOnClickListener(this);
      } else {
        items[0] = ResUtil.findView(view, R.id.search_common_item_l);
        items[1] = ResUtil.findView(view, R.id.search_common_item_r);

        images[0] = ResUtil.findView(view, R.id.search_common_img_l);
        images[1] = ResUtil.findView(view, R.id.search_common_img_r);

        progresss[0] = ResUtil.findView(view, R.id.search_common_progress_l);
        progresss[1] = ResUtil.findView(view, R.id.search_common_progress_r);

        groupView = ResUtil.findView(view, R.id.search_catalog_item_layout);
        topTitle = ResUtil.findView(view, R.id.search_catalog_item_title);
        numSerch = ResUtil.findView(view, R.id.search_catalog_item_num);

        view.setOnClickListener(this);
      }
    }

    @Override
    public void onClick(View arg0) {
      selectItem(getViewType(), getPos());
    }
  }
}
