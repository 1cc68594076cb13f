/*
 * AndroidAnnotations subclass that inflates the item layout and binds the fields of
 * TaskDeviceItemViewGroup. Each constructor registers this view as a listener on its own notifier.
 * onFinishInflate then inflates the layout once and fires that notifier, which calls onViewChanged
 * to look the views up. The static build methods call onFinishInflate themselves, because a view
 * created in code is not inflated from XML and would otherwise keep null fields.
 */
package com.cybero.yxg.task.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskDeviceItemViewGroup_ extends TaskDeviceItemViewGroup
  implements HasViews, OnViewChangedListener {

  /**
   * Keeps the layout from being inflated twice, whether onFinishInflate is reached through build
   * or through XML inflation.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public TaskDeviceItemViewGroup_(Context context) {
    super(context);
    init_();
  }

  public TaskDeviceItemViewGroup_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public TaskDeviceItemViewGroup_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  public static TaskDeviceItemViewGroup build(Context context) {
    TaskDeviceItemViewGroup_ instance = new TaskDeviceItemViewGroup_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.task_device_item_view_group, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps this view's notifier in just long enough to register the listener, then restores the
    // previous one, so registration goes to this instance's notifier only.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public static TaskDeviceItemViewGroup build(Context context, AttributeSet attrs) {
    TaskDeviceItemViewGroup_ instance = new TaskDeviceItemViewGroup_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static TaskDeviceItemViewGroup build(Context context, AttributeSet attrs, int defStyleAttr) {
    TaskDeviceItemViewGroup_ instance = new TaskDeviceItemViewGroup_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each field is looked up by id inside this view's own inflated layout.
    tv_foctory_no = hasViews.internalFindViewById(R.id.tv_foctory_no);
    tv_pile_no = hasViews.internalFindViewById(R.id.tv_pile_no);
    tv_service_date = hasViews.internalFindViewById(R.id.tv_service_date);
    ll_device_group = hasViews.internalFindViewById(R.id.ll_device_group);
    iv_next = hasViews.internalFindViewById(R.id.iv_next);
  }
}
