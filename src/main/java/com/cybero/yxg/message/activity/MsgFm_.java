/*
 * Concrete subclass of MsgFm that is instantiated in its place. It inflates the layout, finds each
 * annotated view by id, attaches click and item-click listeners that call back into MsgFm, then
 * runs MsgFm.init. onCreate registers this fragment on its own notifier and onViewCreated fires
 * it, so binding and init happen only once the layout exists. onDestroyView drops every view
 * reference, and the builder returns new instances with their arguments.
 */
package com.cybero.yxg.message.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.cybero.yxg.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MsgFm_
    extends MsgFm
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only around init_, so the registration lands on this
        // fragment's notifier. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null while there is no content view, that is, before onCreateView or
        // after onDestroyView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is preferred, and msg_fm is inflated only when that view is null.
        // The inflated view is not attached to the container, because the fragment manager
        // attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.msg_fm, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these stops the fragment from holding the destroyed view hierarchy. MsgFm code
        // that touches these fields after this point sees null.
        contentView_ = null;
        tv_center = null;
        tv_warn_msg = null;
        tv_task_msg = null;
        iv_right = null;
        ptr_warn = null;
        ptr_task = null;
        lv_warn = null;
        lv_task = null;
        dl_msgFilter = null;
        vh_msg_filter = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the fields and then calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MsgFm_.FragmentBuilder_ builder() {
        return new MsgFm_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_warn_msg = hasViews.internalFindViewById(R.id.tv_warn_msg);
        tv_task_msg = hasViews.internalFindViewById(R.id.tv_task_msg);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        ptr_warn = hasViews.internalFindViewById(R.id.ptr_warn);
        ptr_task = hasViews.internalFindViewById(R.id.ptr_task);
        lv_warn = hasViews.internalFindViewById(R.id.lv_warn);
        lv_task = hasViews.internalFindViewById(R.id.lv_task);
        dl_msgFilter = hasViews.internalFindViewById(R.id.dl_msgFilter);
        vh_msg_filter = hasViews.internalFindViewById(R.id.vh_msg_filter);
        // The three header views share one click handler, which tells them apart by view id.
        for (int id : new int[]{R.id.tv_warn_msg, R.id.tv_task_msg, R.id.iv_right}) {
            View view = hasViews.internalFindViewById(id);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MsgFm_.this.click(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.lv_warn);
            // The item listener is set only when the found view is a list. The row position is
            // passed to MsgFm unchanged.
            if (view instanceof AbsListView) {
                ((AbsListView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        MsgFm_.this.warnItemClick(position);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.lv_task);
            if (view instanceof AbsListView) {
                ((AbsListView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        MsgFm_.this.taskItemClick(position);
                    }

                }
                );
            }
        }
        // Called last so that every field and listener is in place before init uses them.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MsgFm_.FragmentBuilder_, MsgFm>
    {


        @Override
        public MsgFm build() {
            MsgFm_ fragment_ = new MsgFm_();
            // args holds whatever arguments were set on the builder before build.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
