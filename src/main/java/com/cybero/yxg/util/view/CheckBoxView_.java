/*
 * AndroidAnnotations subclass of CheckBoxView. Each constructor registers the instance with its
 * own notifier. The first onFinishInflate fires that notifier, which calls onViewChanged and so
 * CheckBoxView.init. The static build methods call onFinishInflate themselves, because a view
 * created in code is never inflated.
 */
package com.cybero.yxg.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckBoxView_
        extends CheckBoxView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the notification, and so init, runs at most once, even if onFinishInflate is called
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CheckBoxView_(Context context) {
        super(context);
        init_();
    }

    public CheckBoxView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CheckBoxView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CheckBoxView build(Context context) {
        CheckBoxView_ instance = new CheckBoxView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Calls the superclass after notifying, on every call, including repeats.
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier the current static one, so that the registration
        // lands on it. The previous notifier is then restored, leaving any outer registration
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static CheckBoxView build(Context context, AttributeSet attrs) {
        CheckBoxView_ instance = new CheckBoxView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CheckBoxView build(Context context, AttributeSet attrs, int defStyle) {
        CheckBoxView_ instance = new CheckBoxView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The only effect of the notification is CheckBoxView's initial setup.
        init();
    }

}
