/*
 * Inflates one wizard page per layout resource id in the list. When a listener is given, it is
 * attached to every Button found at any depth in the page. Buttons are found by walking the view
 * tree recursively.
 */
package com.welterel.icata.android.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

/** <pre>
Wizard ViewPager用アダプタ
</pre>
 */
public class PagerListenerAdapter extends AbstractPagerAdapter<Integer> {
//=============== Declaration of variable
	/** Button listener */
	private View.OnClickListener	listener = null;
//=============== Method
	/** <pre>
Constructor
</pre>
	 @param	data	ResourceId List
	 @param	listener	Button listener
	 */
	public PagerListenerAdapter(final List<Integer> data, final View.OnClickListener listener) {
		super(data);
		this.listener = listener;
	}

	@Override
	View getView(final ViewGroup container, final int position, final Integer data) {
		// The item value is the layout resource id passed to inflate.
		final View view = inflate(data, container, false);
		// A page whose root is not a ViewGroup cannot hold buttons, so it is returned untouched.
		if ((this.listener != null) && (view instanceof ViewGroup)) {
			final ViewGroup rootLayout = (ViewGroup)view;
			setButtonListener(rootLayout, this.listener);
		}
		return view;
	}

	/**
	 * Returns how many buttons got the listener. For example, a root holding one Button and a
	 * layout with two more Buttons gives 1 + 2 = 3.
	 */
	private int setButtonListener(final ViewGroup layout, final View.OnClickListener l) {
		final int ret;
		// A group with no children counts as 0.
		if (layout.getChildCount() < 1) {
			ret = 0;
		} else {
			int count = 0;
			for (int i = 0; i < layout.getChildCount(); i++) {
				if (layout.getChildAt(i) instanceof Button) {
					layout.getChildAt(i).setOnClickListener(l);
					count++;
				} else if (layout.getChildAt(i) instanceof ViewGroup) {
					// Child groups are searched with the same listener, and their counts are added
					// to this level's count.
					count += setButtonListener((ViewGroup)layout.getChildAt(i), l);
				}
			}
			ret = count;
		}
		return ret;
	}
}
