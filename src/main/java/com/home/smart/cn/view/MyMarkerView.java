package com.home.smart.cn.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Chart marker showing the y value of the highlighted entry. The value is also handed to the
 * callback, so a screen can show it elsewhere (e.g. in its total text).
 */
public class MyMarkerView extends MarkerView {

    public interface MarKCallBack {
        void mOnItemClickMsg(String msg);
    }

    private final MarKCallBack callBack;
    private TextView tvContent;

    public MyMarkerView(Context context, MarKCallBack callBack, int layoutResource) {
        super(context, layoutResource);
        this.callBack = callBack;
        // The layout's first TextView shows the value; one is added when the layout has none.
        tvContent = findTextView(this);
        if (tvContent == null) {
            tvContent = new TextView(context);
            addView(tvContent);
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // String.valueOf gives the raw float, such as "3.0" or "12.5", with no rounding or unit.
        String msg = String.valueOf(e.getY());
        tvContent.setText(msg);
        if (callBack != null) {
            // The chart refreshes the marker when it draws it, so this can run more than once for
            // the same selection.
            callBack.mOnItemClickMsg(msg);
        }
        // super comes after setText because it measures and lays out the marker for the new text.
        super.refreshContent(e, highlight);
    }
}
