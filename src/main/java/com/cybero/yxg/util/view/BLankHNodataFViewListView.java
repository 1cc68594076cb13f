/*
 * ListView that, at construction, adds an optional blank header and two footers: a no-data bar and
 * a no-data background view. All three start GONE and are toggled only by the show methods. Sizes
 * come from the MyListHFView styleable attributes, which must be read before the extra views are
 * built because their layout params use those values. Each footer view sits inside its own
 * LinearLayout wrapper. Only the inner view's visibility changes, so the wrapper stays registered
 * with the list.
 */
package com.cybero.yxg.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cybero.yxg.R;


public class BLankHNodataFViewListView extends ListView {
    public BLankHNodataFViewListView(Context context) {
        this(context, null);
    }


    public BLankHNodataFViewListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A value of 0 means no header is created at all.
     */
    private int headViewH = 0;
    private int footerViewMarginTop = -1;
    private int footerViewH = 0;

    public BLankHNodataFViewListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This order is required: creatBlankHAndNodataFooder reads the three sizes set by
        // initNyAtts, and would otherwise use the field defaults.
        initNyAtts(attrs);
        creatBlankHAndNodataFooder();
    }

    private void initNyAtts(AttributeSet attrs) {
        Context context = getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyListHFView);
        // The header height defaults to 0, meaning no header, the footer height to 60 px and the
        // footer top margin to -1.
        headViewH = a.getDimensionPixelSize(R.styleable.MyListHFView_headViewH, 0);
        footerViewH = a.getDimensionPixelSize(R.styleable.MyListHFView_footerViewH, 60);
        footerViewMarginTop = a.getDimensionPixelSize(R.styleable.MyListHFView_footerViewMarginTop, -1);
        // Releases the TypedArray as soon as the values are copied out.
        a.recycle();

        setBackgroundColor(Color.WHITE);
        setSelector(R.color.trans);
    }


    private View blankHeader;
    private LinearLayout noDataFooterFather;
    private MyListBottomView noDataFooderView;
    private LinearLayout nodataBackFather;
    private MyListNodataView nodataBackView;

    private void creatBlankHAndNodataFooder() {

        // When the header height is 0, blankHeader stays null and showBlankHead does nothing.
        if (headViewH != 0) {
            blankHeader = new View(getContext());
            blankHeader.setBackgroundColor(Color.WHITE);
            // Uses AbsListView.LayoutParams because the header is added to the list directly, with
            // no wrapper.
            blankHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headViewH));
            blankHeader.setVisibility(GONE);
            addHeaderView(blankHeader);
        }

        // The wrapper is what the list holds as its footer. Hiding the inner view collapses the
        // wrapper without calling removeFooterView.
        noDataFooterFather = new LinearLayout(getContext());
        noDataFooderView = new MyListBottomView(getContext(), footerViewMarginTop);
        // The bar's height is the footerViewH attribute, 60 px when the attribute is not set.
        noDataFooderView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, footerViewH));
        noDataFooderView.setVisibility(GONE);
        noDataFooterFather.addView(noDataFooderView);
        addFooterView(noDataFooterFather);

        nodataBackFather = new LinearLayout(getContext());
        nodataBackView = new MyListNodataView(getContext());
        nodataBackView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        nodataBackView.setVisibility(GONE);
        nodataBackFather.addView(nodataBackView);
        // Added second, so the background view sits below the no-data bar.
        addFooterView(nodataBackFather);
    }




    public void showBlankHead(boolean v) {
        if (blankHeader == null){
            return;
        }
        if (v) {
            // Calls setVisibility only when the state actually changes.
            if (blankHeader.getVisibility() != VISIBLE) {
                blankHeader.setVisibility(VISIBLE);
            }
        } else {
            // Hiding always calls setVisibility, unlike the other two toggles.
            blankHeader.setVisibility(GONE);
        }
    }

    public void showNoDataFooter(boolean v) {
        if (noDataFooderView == null){
            return;
        }
        if (v) {
            if (noDataFooderView.getVisibility() != VISIBLE) {
                noDataFooderView.setVisibility(VISIBLE);
            }
        } else {
            if (noDataFooderView.getVisibility() != GONE) {
                noDataFooderView.setVisibility(GONE);
            }
        }
    }

    /**
     * Toggles the background footer with the same change-only check as showNoDataFooter.
     */
    public void showNoDataBackGround(boolean v) {
        if (nodataBackView == null){
            return;
        }
         if (v){
             if (nodataBackView.getVisibility() != VISIBLE) {
                 nodataBackView.setVisibility(VISIBLE);
             }
         }else {
             if (nodataBackView.getVisibility() != GONE) {
                 nodataBackView.setVisibility(GONE);
             }
         }
    }

}
