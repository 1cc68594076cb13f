/*
 * A subclass of TaskListFm that does the AndroidAnnotations wiring. It inflates task_list_fm when
 * the base class supplies no view. Once the view exists it looks up ptr_task and lv_task, installs
 * the item click listener and calls init. onDestroyView drops the view references. Instances come
 * from builder(), which passes on the arguments bundle that init reads.
 */
package com.cybero.yxg.task.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResTaskListItemBean;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskListFm_ extends TaskListFm
        implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ registers with it, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only if the base class returns no view; attachToRoot is false because the
        // fragment manager attaches the view to its container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.task_list_fm, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The references are looked up again in onViewChanged when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        ptr_task = null;
        lv_task = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after onViewCreated, so both views exist by the time init uses them.
        ptr_task = hasViews.internalFindViewById(R.id.ptr_task);
        lv_task = hasViews.internalFindViewById(R.id.lv_task);
        if (lv_task != null) {
            lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Once footers are added the ListView wraps its adapter, and footer positions
                    // give a null item, which onItemClick ignores.
                    TaskListFm_.this.onItemClick(((ResTaskListItemBean) adapterView.getAdapter().getItem(position)));
                }
            });
        }
        // Called last, after the views and the click listener are set, because init calls methods
        // on ptr_task and lv_task.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TaskListFm> {

        @Override
        public TaskListFm build() {
            // Builds this subclass so the wiring runs, with the args bundle from which init reads
            // "arg".
            TaskListFm_ fragment_ = new TaskListFm_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
