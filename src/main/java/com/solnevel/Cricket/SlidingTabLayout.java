/*
 * Horizontal tab strip bound to a ViewPager. setViewPager creates one equal-width text tab per
 * adapter page, each tab moving the pager to its page, and registers itself as the pager's
 * listener. onPageSelected then marks the tab whose index matches the current page, using
 * colorPrimaryDark for the selected tab and colorPrimary for the others.
 */
package com.solnevel.Cricket;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page titled by getPageTitle. A tap selects the page, and
 * the selected tab is marked.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tabs are laid out side by side.
        setOrientation(HORIZONTAL);
    }

    /**
     * The pager must already have its adapter, or getAdapter returns null and getCount throws.
     */
    public void setViewPager(final ViewPager viewPager) {
        // Clears tabs from any earlier call before rebuilding.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Padding of 12 dp, converted to pixels by Density.dp2px.
        int padding = Density.dp2px(getContext(), 12);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The anonymous listener needs a final copy of the loop index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(Color.WHITE);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share: with two tabs, each takes
            // half the strip.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(this);
        // The listener only fires on changes, so the current page is marked here at once.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        // Tab index equals page index because tabs were added in adapter order.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setBackgroundColor(getResources().getColor(i == position ? R.color.colorPrimaryDark : R.color.colorPrimary));
        }
    }

    /**
     * Required by the interface; nothing happens while scrolling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
