/*
 * ListView that caps its measured height at mMaxHeight and can add footers reflecting its row
 * count. By default the cap is the hosting Activity's screen height, or 1280 when the context is
 * not an Activity. checkErrorDataView, 100 ms after being called, shows an empty-list footer when
 * there are no rows. Otherwise it shows a "no more" footer when the row count is not a multiple of
 * the page limit. setSupportEmptyView must be called before that check, and so must
 * setSupportNoMoreView unless the empty footer is chosen, because the Boolean and Integer fields
 * are unboxed there.
 */
package com.cybero.yxg.util.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.cybero.yxg.R;


public class MListViewForSetMaxH extends ListView {
    private float mMaxHeight;

    public MListViewForSetMaxH(Context context) {
        this(context, null);
    }

    public MListViewForSetMaxH(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MListViewForSetMaxH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            // The cast throws when the context is not an Activity; the catch then uses 1280.
            mMaxHeight = getScreenH((Activity) getContext());
        } catch (Exception e) {
            e.printStackTrace();
            mMaxHeight = 1280;
        }
    }

    public static int getScreenH(Activity activity) {
        WindowManager wm = activity.getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }


    /**
     * A value of -1 or lower turns the cap off, because onMeasure only applies it when mMaxHeight
     * > -1.
     */
    public void setmMaxHeight(float max) {
        mMaxHeight = max;
    }

    private Boolean isSupportEmptyView;
    private Boolean isSupportNoMoreView;
    private Integer limit;

    public void setSupportEmptyView(Boolean emptyView) {
        isSupportEmptyView = emptyView;
    }

    public void setSupportNoMoreView(Boolean noMoreView, Integer limit) {
        isSupportNoMoreView = noMoreView;
        this.limit = limit;
    }

    private View emptyView_;
    private View noMoreView_;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Caps only when the limit is no larger than the offered size. With 2000 offered and a
        // 1280 limit, the spec becomes AT_MOST 1280. With 800 offered, the spec is left as it is.
        // When the cap applies, the mode is switched to AT_MOST even if it was EXACTLY.
        if (mMaxHeight > -1 && mMaxHeight <= h) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Float.valueOf(mMaxHeight).intValue(), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void checkErrorDataView(){
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                int headerCount = getHeaderViewsCount();
                int footerCount = getFooterViewsCount();
                // Counts the adapter's rows, shown or scrolled off, minus all header and footer
                // views.
                int childCount = getCount()-headerCount-footerCount;
                Log.i("MListViewForSetMaxH","                               getChildCount()== "+getChildCount());
                Log.i("MListViewForSetMaxH","headerCount== "+headerCount);
                Log.i("MListViewForSetMaxH","footerCount== "+footerCount);
                // The footers this class adds are themselves counted in footerCount, so adding
                // them does not change childCount.
                if (isSupportEmptyView && childCount ==0){
                    addListEmptyView();
                }else {
                    removeEmptyView();
                    // With limit 10, 23 rows gives 23 % 10 = 3, a partial page, so "no more" is
                    // shown. 20 rows gives 0, so it is removed. The && means limit is only read
                    // when isSupportNoMoreView is true, and a limit of 0 would throw there.
                    if (isSupportNoMoreView && childCount%limit != 0){
                        addListNoMoreView();
                    }else {
                        removeNoMoreView();
                    }
                }
            }
        };
        // The counts are read when the runnable runs, 100 ms later, not when this method is
        // called.
        handler.postDelayed(r, 100);
    }
    private void removeEmptyView() {
        if (emptyView_ != null) {
            removeFooterView(emptyView_);
            // Clearing the field lets a later add inflate a fresh view.
            emptyView_ = null;
        }
    }
    private void removeNoMoreView() {
        if (noMoreView_ != null) {
            removeFooterView(noMoreView_);
            noMoreView_ = null;
        }
    }
    private void addListEmptyView() {
        if (emptyView_ == null) {
            emptyView_ = View.inflate(getContext(), R.layout.util_lv_empty_view, null);
            emptyView_.setOnClickListener(null);
            addFooterView(emptyView_,null,true);
            // Turns footer dividers off for the whole list; removing the footer does not turn them
            // back on.
            setFooterDividersEnabled(false);
        }
    }

    private void addListNoMoreView() {
        if (noMoreView_ == null){
            noMoreView_ = View.inflate(getContext(),R.layout.util_lv_no_more_view, null);
            noMoreView_.setOnClickListener(null);
            addFooterView(noMoreView_,null,true);
            setFooterDividersEnabled(false);
        }
    }
}
