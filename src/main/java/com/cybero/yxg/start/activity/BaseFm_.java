/*
 * Subclass of BaseFm that keeps the view returned by the parent's onCreateView, so
 * internalFindViewById can search it. It also fires its notifier once the view is created. A
 * builder creates the fragment with its arguments set. The notifier is made current only around
 * init_ and super.onCreate, so any listener registered during those calls lands on this fragment.
 */
package com.cybero.yxg.start.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseFm_
    extends BaseFm
    implements HasViews
{

    /**
     * Set in onCreateView and cleared in onDestroyView. While it is null, internalFindViewById
     * returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this fragment's notifier in for the duration of init_ and the parent onCreate,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference after the view is destroyed keeps later lookups from searching a
        // dead hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent so the view exists when listeners look up children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BaseFm_.FragmentBuilder_ builder() {
        return new BaseFm_.FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BaseFm_.FragmentBuilder_, BaseFm>
    {


        @Override
        public BaseFm build() {
            // Builds the subclass and attaches the arguments collected by FragmentBuilder.
            BaseFm_ fragment_ = new BaseFm_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
