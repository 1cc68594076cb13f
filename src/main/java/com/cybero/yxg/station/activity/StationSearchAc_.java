/*
 * Subclass of StationSearchAc that binds its views, click listeners and item listener, then runs
 * init. In onCreate it makes its own notifier current, registers itself on it, restores the
 * previous notifier after super.onCreate, and then sets the layout. Every setContentView overload
 * fires that notifier, which calls onViewChanged to look up the views and finally call init.
 * IntentBuilder_ builds the intent that opens this screen from a context, a framework fragment or
 * a support fragment, and decides which of them starts it for a result.
 */
package com.cybero.yxg.station.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cybero.yxg.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StationSearchAc_
        extends StationSearchAc
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so registration must come after this
        // swap and before the previous notifier is restored; otherwise onViewChanged would not be
        // called from onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the previous notifier is restored still reaches this screen,
        // because the listener is held by onViewChangedNotifier_.
        setContentView(R.layout.station_ac_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is unchecked. A view of the wrong type fails with ClassCastException where
        // the result is assigned.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload fires the notifier after the content changes, so any later setContentView call
     * rebinds the fields and runs init again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StationSearchAc_ .IntentBuilder_ intent(Context context) {
        return new StationSearchAc_ .IntentBuilder_(context);
    }

    public static StationSearchAc_ .IntentBuilder_ intent(Fragment fragment) {
        return new StationSearchAc_ .IntentBuilder_(fragment);
    }

    public static StationSearchAc_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new StationSearchAc_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are reassigned from the current content each time it changes; an id missing from
        // the layout leaves its field null.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        et_key = hasViews.internalFindViewById(R.id.et_key);
        bt_search = hasViews.internalFindViewById(R.id.bt_search);
        ptr_station = hasViews.internalFindViewById(R.id.ptr_station);
        lv_station = hasViews.internalFindViewById(R.id.lv_station);
        // Listeners are attached only to views that were found. Both buttons route to click, which
        // switches on the view id.
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    StationSearchAc_.this.click(view);
                }
            });
        }
        if (bt_search != null) {
            bt_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    StationSearchAc_.this.click(view);
                }
            });
        }
        if (lv_station != null) {
            lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    StationSearchAc_.this.myListItemPositionClicked(position);
                }
            });
        }
        // init runs last so that it sees the bound fields and the attached listeners.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<StationSearchAc_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StationSearchAc_.class);
        }

        /**
         * The fragment constructors use the fragment's activity as the context and keep the
         * fragment, so that startForResult can deliver the result to the fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StationSearchAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StationSearchAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then activity context. Any
            // other context can only start the screen without a result, and requestCode goes
            // unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
