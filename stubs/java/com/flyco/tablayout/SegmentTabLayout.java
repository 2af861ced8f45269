/* Stand-in for FlycoTabLayout's SegmentTabLayout (not served here): a segment control drawn as a
 * row of equal-width TextViews inside a rounded outline; the selected segment is filled. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends LinearLayout {

    private static final int COLOR = Color.parseColor("#3F51B5");

    private final float density;
    private OnTabSelectListener listener;
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes are not read here, so the colors, corner radii and text size are
     * fixed. FlycoTabLayout reads these from its tl_ styling attributes.
     */
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(4 * density);
        outline.setStroke(Math.max(1, (int) density), COLOR);
        outline.setColor(Color.TRANSPARENT);
        setBackground(outline);
        int pad = Math.max(1, (int) density);
        setPadding(pad, pad, pad, pad);
    }

    /**
     * An empty array just leaves the control with no segments. FlycoTabLayout throws an
     * IllegalStateException when the titles are null or empty.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        currentTab = 0;
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padV = (int) (6 * density);
            tab.setPadding(0, padV, 0, padV);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        currentTab = position;
                        updateTabs();
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        float r = 3 * density;
        int last = getChildCount() - 1;
        for (int i = 0; i <= last; i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? Color.WHITE : COLOR);
            if (selected) {
                // Round only the outer corners of the first and last segment.
                float left = i == 0 ? r : 0;
                float right = i == last ? r : 0;
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(COLOR);
                fill.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
                tab.setBackground(fill);
            } else {
                tab.setBackground(null);
            }
        }
    }
}
