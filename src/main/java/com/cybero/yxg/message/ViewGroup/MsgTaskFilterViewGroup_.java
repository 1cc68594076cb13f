/*
 * A concrete subclass that inflates msg_task_fil into this LinearLayout, binds the annotated view
 * fields and sends tv_reset and bt_sure clicks to click(). Each constructor registers this object
 * with its own OnViewChangedNotifier. The first onFinishInflate then inflates the layout and fires
 * that notifier, which calls onViewChanged to look up the views, attach listeners and finally run
 * the base init(). The build factories construct an instance and call onFinishInflate at once, so
 * a view created in code comes back already bound.
 */
package com.cybero.yxg.message.ViewGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cybero.yxg.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MsgTaskFilterViewGroup_
    extends MsgTaskFilterViewGroup
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures that inflating and notifying happen only on the first onFinishInflate call, so
     * repeated calls cannot add the children twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MsgTaskFilterViewGroup_(Context context) {
        super(context);
        init_();
    }

    public MsgTaskFilterViewGroup_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MsgTaskFilterViewGroup_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MsgTaskFilterViewGroup build(Context context) {
        MsgTaskFilterViewGroup_ instance = new MsgTaskFilterViewGroup_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before notifying, because the lookups in onViewChanged search
            // this view's children and would find nothing without them.
            inflate(getContext(), R.layout.msg_task_fil, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that the registration lands on it, then restores
        // the previous notifier so that any other view being set up keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own subtree, which is where inflate placed the layout's children.
        return findViewById(id);
    }

    public static MsgTaskFilterViewGroup build(Context context, AttributeSet attrs) {
        MsgTaskFilterViewGroup_ instance = new MsgTaskFilterViewGroup_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MsgTaskFilterViewGroup build(Context context, AttributeSet attrs, int defStyleAttr) {
        MsgTaskFilterViewGroup_ instance = new MsgTaskFilterViewGroup_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves that field null. The two clickable views are null-checked before
        // listeners are attached, while the other fields are assigned unchecked.
        tv_reset = hasViews.internalFindViewById(R.id.tv_reset);
        cbv_loading_verify = hasViews.internalFindViewById(R.id.cbv_loading_verify);
        cbv_dispatched = hasViews.internalFindViewById(R.id.cbv_dispatched);
        cbv_loading_sure = hasViews.internalFindViewById(R.id.cbv_loading_sure);
        cbv_back = hasViews.internalFindViewById(R.id.cbv_back);
        cbv_dispatch_again = hasViews.internalFindViewById(R.id.cbv_dispatch_again);
        cbv_done = hasViews.internalFindViewById(R.id.cbv_done);
        ck_save_filter = hasViews.internalFindViewById(R.id.ck_save_filter);
        bt_sure = hasViews.internalFindViewById(R.id.bt_sure);
        if (tv_reset!= null) {
            tv_reset.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    click(view);
                }

            });
        }
        if (bt_sure!= null) {
            bt_sure.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    click(view);
                }

            });
        }
        // Runs last, so init can rely on every field and listener already being in place.
        init();
    }

}
