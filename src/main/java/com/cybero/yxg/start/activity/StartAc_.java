/*
 * Subclass of StartAc that adds view-change notification and intent builders but binds no views.
 * onCreate makes its own notifier current around the parent's onCreate and then restores the
 * previous one. Unlike MainAc_, it registers no listener and sets no layout itself. Each
 * setContentView overload calls the platform and then notifies any listeners on this notifier. The
 * nested builder starts StartAc_ through a support fragment, a platform fragment, an Activity or a
 * plain context, in that order of preference.
 */
package com.cybero.yxg.start.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartAc_
    extends StartAc
    implements HasViews
{

    /**
     * Notifier for this instance. No listener is registered on it by this class.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while the parent's onCreate runs. Any registrations made
        // during that call attach here and not to another screen.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before, so later screens do not register on this
        // one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Left empty because this activity binds no views or clicks.
     */
    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the parent has set the layout. With no listeners registered here, nothing
        // more happens unless something registered during the parent's onCreate.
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

    /**
     * Builder for starting StartAc_ from a plain context.
     */
    public static StartAc_.IntentBuilder_ intent(Context context) {
        return new StartAc_.IntentBuilder_(context);
    }

    public static StartAc_.IntentBuilder_ intent(Fragment fragment) {
        return new StartAc_.IntentBuilder_(fragment);
    }

    public static StartAc_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new StartAc_.IntentBuilder_(fragment);
    }

    /**
     * At most one fragment field is set, depending on which constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<StartAc_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, StartAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StartAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StartAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context cannot return a result, so requestCode is dropped on the last
            // branch.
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
