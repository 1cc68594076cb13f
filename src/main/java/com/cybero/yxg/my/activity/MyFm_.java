/*
 * Subclass of MyFm that binds its views and clicks to the fragment lifecycle. onCreate registers
 * it on its own OnViewChangedNotifier, and onCreateView inflates my_fm when the parent returns no
 * view. onViewCreated fires the notifier, which runs onViewChanged to look up each view, attach
 * listeners that forward to MyFm.onClick and finally call init. onDestroyView clears the root and
 * all view fields until the next view is created. FragmentBuilder_ builds instances carrying
 * arguments.
 */
package com.cybero.yxg.my.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybero.yxg.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFm_ extends MyFm implements HasViews, OnViewChangedListener {

    /**
     * One notifier per fragment; init_ registers on it only because onCreate installs it as the
     * current notifier first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_ registers on it, then restores the previous
        // notifier once creation is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then yield
        // null fields.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The my_fm layout is inflated only when the base class returns no view.
            contentView_ = inflater.inflate(R.layout.my_fm, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the fields releases the destroyed view tree. They are bound again, and init
        // runs again, only on the next onViewCreated.
        this.fl_head = null;
        this.iv_head = null;
        this.ll_service_station = null;
        this.ll_solution = null;
        this.ll_update_version = null;
        this.tv_version = null;
        this.tv_name = null;
        this.bt_logout = null;
        this.fl_update_header = null;
        this.tv_select_img = null;
        this.tv_camare = null;
        this.tv_big_img = null;
        this.tv_cancel = null;
        this.v_update_header = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so base setup is done before onViewChanged binds fields and runs
        // init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the content view. A missing id leaves it null, and the
        // null checks below then skip its listener. fl_head gets no listener, matching its absence
        // from the @Click list.
        fl_head = hasViews.internalFindViewById(R.id.fl_head);
        iv_head = hasViews.internalFindViewById(R.id.iv_head);
        ll_service_station = hasViews.internalFindViewById(R.id.ll_service_station);
        ll_solution = hasViews.internalFindViewById(R.id.ll_solution);
        ll_update_version = hasViews.internalFindViewById(R.id.ll_update_version);
        tv_version = hasViews.internalFindViewById(R.id.tv_version);
        tv_name = hasViews.internalFindViewById(R.id.tv_name);
        bt_logout = hasViews.internalFindViewById(R.id.bt_logout);
        fl_update_header = hasViews.internalFindViewById(R.id.fl_update_header);
        tv_select_img = hasViews.internalFindViewById(R.id.tv_select_img);
        tv_camare = hasViews.internalFindViewById(R.id.tv_camare);
        tv_big_img = hasViews.internalFindViewById(R.id.tv_big_img);
        tv_cancel = hasViews.internalFindViewById(R.id.tv_cancel);
        v_update_header = hasViews.internalFindViewById(R.id.v_update_header);
        if (ll_service_station != null) {
            ll_service_station.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every listener forwards to the single MyFm.onClick, which picks the action
                    // by view id.
                    MyFm_.this.onClick(view);
                }
            });
        }
        if (ll_solution != null) {
            ll_solution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFm_.this.onClick(view);
                }
            });
        }
        if (ll_update_version != null) {
            ll_update_version.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFm_.this.onClick(view);
                }
            });
        }
        if (bt_logout != null) {
            bt_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFm_.this.onClick(view);
                }
            });
        }
        if (iv_head != null) {
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFm_.this.onClick(view);
                }
            });
        }
        if (tv_select_img != null) {
            tv_select_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFm_.this.onClick(view);
                }
            });
        }
        if (tv_camare != null) {
            tv_camare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFm_.this.onClick(view);
                }
            });
        }
        if (tv_big_img != null) {
            tv_big_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFm_.this.onClick(view);
                }
            });
        }
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFm_.this.onClick(view);
                }
            });
        }
        if (v_update_header != null) {
            v_update_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFm_.this.onClick(view);
                }
            });
        }
        // Runs last, so every field that init reads is already bound.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MyFm> {

        @Override
        public MyFm build() {
            // Builds MyFm_ rather than MyFm so the binding above applies, with the builder's
            // arguments attached.
            MyFm_ fragment_ = new MyFm_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
