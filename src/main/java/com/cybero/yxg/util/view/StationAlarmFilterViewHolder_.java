/*
 * Subclass of StationAlarmFilterViewHolder that inflates its layout and binds its views. Each
 * constructor registers the instance with its own OnViewChangedNotifier, and the static build
 * methods construct an instance and call onFinishInflate themselves. Inflating the layout fires
 * that notifier, which calls onViewChanged to fill the protected view fields, attach the reset
 * click and then run init, so the superclass code can rely on its fields once init is reached.
 */
package com.cybero.yxg.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cybero.yxg.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StationAlarmFilterViewHolder_
    extends StationAlarmFilterViewHolder
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the layout is added at most once per instance even if
     * both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StationAlarmFilterViewHolder_(Context context) {
        super(context);
        init_();
    }

    public StationAlarmFilterViewHolder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StationAlarmFilterViewHolder_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static StationAlarmFilterViewHolder build(Context context) {
        StationAlarmFilterViewHolder_ instance = new StationAlarmFilterViewHolder_(context);
        // A view made in code gets no framework onFinishInflate call, so build makes it here;
        // without it the layout is never inflated and every bound field stays null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag is set before inflating, so a second call skips straight to
        // super.onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.station_filter_alarm_view_holder, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped in only for the registration and then restored, so the
        // listener joins this instance's notifier and not one belonging to another view being
        // built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("TypeParameterUnusedInFormals")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static StationAlarmFilterViewHolder build(Context context, AttributeSet attrs) {
        StationAlarmFilterViewHolder_ instance = new StationAlarmFilterViewHolder_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static StationAlarmFilterViewHolder build(Context context, AttributeSet attrs, int defStyleAttr) {
        StationAlarmFilterViewHolder_ instance = new StationAlarmFilterViewHolder_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through internalFindViewById on the view that was just inflated; any id
        // missing from the layout leaves its field null.
        iv_reset = hasViews.internalFindViewById(R.id.iv_reset);
        bt_sure = hasViews.internalFindViewById(R.id.bt_sure);
        rbt_obj_all = hasViews.internalFindViewById(R.id.rbt_obj_all);
        rbt_obj_piles = hasViews.internalFindViewById(R.id.rbt_obj_piles);
        rbt_obj_guns = hasViews.internalFindViewById(R.id.rbt_obj_guns);
        rbt_obj_ammeter = hasViews.internalFindViewById(R.id.rbt_obj_ammeter);
        rbt_level_all = hasViews.internalFindViewById(R.id.rbt_level_all);
        rbt_level_A = hasViews.internalFindViewById(R.id.rbt_level_A);
        rbt_level_B = hasViews.internalFindViewById(R.id.rbt_level_B);
        rbt_level_C = hasViews.internalFindViewById(R.id.rbt_level_C);
        ck_save_filter = hasViews.internalFindViewById(R.id.ck_save_filter);
        // Guarded because the reset image may not be in the layout; clicks go to the superclass's
        // iv_reset method.
        if (iv_reset!= null) {
            iv_reset.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StationAlarmFilterViewHolder_.this.iv_reset();
                }

            });
        }
        // Called last, after every field is bound and the reset click is attached.
        init();
    }

}
