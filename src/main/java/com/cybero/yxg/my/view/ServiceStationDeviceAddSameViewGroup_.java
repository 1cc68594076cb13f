/*
 * Subclass that fills this view group with the service_station_device_add_same_adapter layout
 * once, then binds five child views into the parent's fields and calls the parent's init(). Each
 * constructor registers the instance as a listener on its own notifier. Inflation happens in
 * onFinishInflate, which Android calls after XML inflation and which the build factories call
 * directly. Inflating there sends the change notice that runs onViewChanged, and alreadyInflated_
 * keeps a repeated onFinishInflate from adding the layout a second time.
 */
package com.cybero.yxg.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cybero.yxg.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceStationDeviceAddSameViewGroup_
    extends ServiceStationDeviceAddSameViewGroup
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the layout is added to this group at most once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ServiceStationDeviceAddSameViewGroup_(Context context) {
        super(context);
        init_();
    }

    public ServiceStationDeviceAddSameViewGroup_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ServiceStationDeviceAddSameViewGroup_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ServiceStationDeviceAddSameViewGroup build(Context context) {
        ServiceStationDeviceAddSameViewGroup_ instance = new ServiceStationDeviceAddSameViewGroup_(context);
        // A view created in code never gets onFinishInflate from the framework, so the factory
        // calls it to inflate and bind right away.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's children directly to this group.
            inflate(getContext(), R.layout.service_station_device_add_same_adapter, this);
            // Reaches onViewChanged through the listener registered in init_, which fills the view
            // fields.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, inflated or not.
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this group's notifier is swapped
        // in around the call and the previous one is put back after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static ServiceStationDeviceAddSameViewGroup build(Context context, AttributeSet attrs) {
        ServiceStationDeviceAddSameViewGroup_ instance = new ServiceStationDeviceAddSameViewGroup_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ServiceStationDeviceAddSameViewGroup build(Context context, AttributeSet attrs, int defStyleAttr) {
        ServiceStationDeviceAddSameViewGroup_ instance = new ServiceStationDeviceAddSameViewGroup_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if its id is absent from the inflated layout.
        et_pile_no = hasViews.internalFindViewById(R.id.et_pile_no);
        et_serial_no = hasViews.internalFindViewById(R.id.et_serial_no);
        tv_error_msg = hasViews.internalFindViewById(R.id.tv_error_msg);
        tv_group_no = hasViews.internalFindViewById(R.id.tv_group_no);
        iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        // Runs last, so init() sees every bound field.
        init();
    }

}
