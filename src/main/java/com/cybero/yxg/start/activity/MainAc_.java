/*
 * Subclass of MainAc that binds its two views after the layout is set and offers intent builders
 * for starting it. onCreate makes its own view-change notifier current, registers itself on it in
 * init_, lets the parent create, restores the previous notifier, and then sets the main_ac layout.
 * Each setContentView overload calls the platform first and then notifies, which runs
 * onViewChanged. onViewChanged looks up tl_tab and vh_vp and then calls the parent's init. The
 * nested builder picks how to start the activity for a result from the fragment or context it was
 * built with.
 */
package com.cybero.yxg.start.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cybero.yxg.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainAc_
    extends MainAc
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. Listeners registered while it is the current notifier are
     * told each time the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is process-wide static state. It is swapped so the registration in
        // init_ attaches to this activity's notifier, and the previous one is kept so it can be
        // put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after init_ has registered the listener, so the notification reaches onViewChanged.
        // Had the layout been set before registration, no listener would be told, the view fields
        // would stay null and init would not run.
        setContentView(R.layout.main_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged. It returns null when the id is not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has inflated the layout, so the lookups in onViewChanged
        // can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same notification, for a view that is passed in directly with layout params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder for starting MainAc_ from a plain context.
     */
    public static MainAc_.IntentBuilder_ intent(Context context) {
        return new MainAc_.IntentBuilder_(context);
    }

    public static MainAc_.IntentBuilder_ intent(Fragment fragment) {
        return new MainAc_.IntentBuilder_(fragment);
    }

    public static MainAc_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new MainAc_.IntentBuilder_(fragment);
    }

    /**
     * Runs once per setContentView call. It binds both view fields before init, so init sees them
     * set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tl_tab = hasViews.internalFindViewById(R.id.tl_tab);
        vh_vp = hasViews.internalFindViewById(R.id.vh_vp);
        init();
    }

    /**
     * Launch builder. The context constructor sets neither fragment field and each fragment
     * constructor sets one, so at most one of the two is non-null.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainAc_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MainAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. A context that is not an Activity can only start the screen without a
            // result, so requestCode is dropped on that path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
