/*
 * Subclass of StationFilterViewHolder that inflates R.layout.station_filter_view_holder into
 * itself and binds the superclass's view fields. Each constructor hooks the instance to a private
 * notifier. The first onFinishInflate, whether called by build or by the framework after XML
 * inflation, inflates the layout and fires that notifier. The notifier then calls onViewChanged,
 * which binds the fields, wires the reset click and finally calls init.
 */
package com.cybero.yxg.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cybero.yxg.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StationFilterViewHolder_
    extends StationFilterViewHolder
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a repeated onFinishInflate from adding the layout's children to this view a second
     * time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StationFilterViewHolder_(Context context) {
        super(context);
        init_();
    }

    public StationFilterViewHolder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StationFilterViewHolder_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate directly, because a view created in code never gets that callback from
     * the framework.
     */
    public static StationFilterViewHolder build(Context context) {
        StationFilterViewHolder_ instance = new StationFilterViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.station_filter_view_holder, this);
            // This fires onViewChanged on this same instance, which was registered as a listener
            // during construction.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier current just long enough to register with it, then puts back
     * whatever notifier was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("TypeParameterUnusedInFormals")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // findViewById's result is unchecked: a view of the wrong type fails with
        // ClassCastException at the caller's assignment.
        return findViewById(id);
    }

    public static StationFilterViewHolder build(Context context, AttributeSet attrs) {
        StationFilterViewHolder_ instance = new StationFilterViewHolder_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static StationFilterViewHolder build(Context context, AttributeSet attrs, int defStyleAttr) {
        StationFilterViewHolder_ instance = new StationFilterViewHolder_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled in the order the layout ids are listed. An id missing from the layout
        // leaves its field null.
        iv_reset = hasViews.internalFindViewById(R.id.iv_reset);
        rbt_czlx_all = hasViews.internalFindViewById(R.id.rbt_czlx_all);
        rbt_czlx_gg = hasViews.internalFindViewById(R.id.rbt_czlx_gg);
        rbt_czlx_zy = hasViews.internalFindViewById(R.id.rbt_czlx_zy);
        rbt_sbzt_all = hasViews.internalFindViewById(R.id.rbt_sbzt_all);
        rbt_sbzt_cd = hasViews.internalFindViewById(R.id.rbt_sbzt_cd);
        rbt_sbzt_kx = hasViews.internalFindViewById(R.id.rbt_sbzt_kx);
        rbt_sbzt_gz = hasViews.internalFindViewById(R.id.rbt_sbzt_gz);
        rbt_sbzt_lx = hasViews.internalFindViewById(R.id.rbt_sbzt_lx);
        rbt_sbzt_wz = hasViews.internalFindViewById(R.id.rbt_sbzt_wz);
        rbt_sblx_all = hasViews.internalFindViewById(R.id.rbt_sblx_all);
        rbt_sblx_kc = hasViews.internalFindViewById(R.id.rbt_sblx_kc);
        rbt_sblx_mc = hasViews.internalFindViewById(R.id.rbt_sblx_mc);
        ck_save_filter = hasViews.internalFindViewById(R.id.ck_save_filter);
        bt_sure = hasViews.internalFindViewById(R.id.bt_sure);
        // Reset clicks go to the superclass's iv_reset, which clears all three filter groups.
        if (iv_reset!= null) {
            iv_reset.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StationFilterViewHolder_.this.iv_reset();
                }

            });
        }
        // init must come after binding, because it sets listeners on the fields filled in above.
        init();
    }

}
