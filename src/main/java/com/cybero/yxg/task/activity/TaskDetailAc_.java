/*
 * Binds TaskDetailAc's views and clicks and then starts its logic. onCreate installs this
 * instance's OnViewChangedNotifier so init_ registers the activity as its listener, restores the
 * previous notifier and sets the layout. Each setContentView overload then notifies, which runs
 * onViewChanged to look up the views, attach click listeners that forward to onClick, and call
 * init, so init sees its view fields already assigned. IntentBuilder_ builds intents for this
 * class from a context or from either kind of fragment.
 */
package com.cybero.yxg.task.activity;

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

public final class TaskDetailAc_ extends TaskDetailAc
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap lasts only while init_ and super.onCreate run, so the registration goes to this
		// instance's notifier; the previous notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Called after super.onCreate, so the listener is already registered when the layout
		// triggers onViewChanged.
		setContentView(R.layout.task_detail_ac);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each setContentView call rebinds all views and runs init again.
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

	public static TaskDetailAc_.IntentBuilder_ intent(Context context) {
		return new TaskDetailAc_.IntentBuilder_(context);
	}

	public static TaskDetailAc_.IntentBuilder_ intent(Fragment fragment) {
		return new TaskDetailAc_.IntentBuilder_(fragment);
	}

	public static TaskDetailAc_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
		return new TaskDetailAc_.IntentBuilder_(fragmentSupport);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Lookup used by onViewChanged; findViewById returns null for ids that are not in the
		// current layout.
		return findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		iv_left = hasViews.internalFindViewById(R.id.iv_left);
		tv_center = hasViews.internalFindViewById(R.id.tv_center);
		tv_task_allot_time = hasViews.internalFindViewById(R.id.tv_task_allot_time);
		tv_task_hand_time = hasViews.internalFindViewById(R.id.tv_task_hand_time);
		tv_task_cycle = hasViews.internalFindViewById(R.id.tv_task_cycle);
		tv_task_wq = hasViews.internalFindViewById(R.id.tv_task_wq);
		tv_task_level = hasViews.internalFindViewById(R.id.tv_task_level);
		tv_operation = hasViews.internalFindViewById(R.id.tv_operation);
		tv_station_name = hasViews.internalFindViewById(R.id.tv_station_name);
		tv_contacts = hasViews.internalFindViewById(R.id.tv_contacts);
		tv_contacts_phone = hasViews.internalFindViewById(R.id.tv_contacts_phone);
		tv_station_address = hasViews.internalFindViewById(R.id.tv_station_address);
		tv_device_name = hasViews.internalFindViewById(R.id.tv_device_name);
		tv_device_num = hasViews.internalFindViewById(R.id.tv_device_num);
		tv_device_model = hasViews.internalFindViewById(R.id.tv_device_model);
		tv_wrong_type = hasViews.internalFindViewById(R.id.tv_wrong_type);
		tv_alarm = hasViews.internalFindViewById(R.id.tv_alarm);
		tv_alarm_time = hasViews.internalFindViewById(R.id.tv_alarm_time);
		tv_alarm_detail = hasViews.internalFindViewById(R.id.tv_alarm_detail);
		tv_task_name = hasViews.internalFindViewById(R.id.tv_task_name);
		tv_task_type = hasViews.internalFindViewById(R.id.tv_task_type);
		tv_task_time = hasViews.internalFindViewById(R.id.tv_task_time);
		tv_task_desc = hasViews.internalFindViewById(R.id.tv_task_desc);
		tv_task_detail = hasViews.internalFindViewById(R.id.tv_task_detail);
		ll_task_no_other = hasViews.internalFindViewById(R.id.ll_task_no_other);
		ll_task_no_work_1 = hasViews.internalFindViewById(R.id.ll_task_no_work_1);
		ll_task_no_alarm_0 = hasViews.internalFindViewById(R.id.ll_task_no_alarm_0);
		ll_task_no_alarm_1 = hasViews.internalFindViewById(R.id.ll_task_no_alarm_1);
		ll_task_model = hasViews.internalFindViewById(R.id.ll_task_model);
		ll_edit = hasViews.internalFindViewById(R.id.ll_edit);
		ll_devices = hasViews.internalFindViewById(R.id.ll_devices);
		ll_audit_msg = hasViews.internalFindViewById(R.id.ll_audit_msg);
		bt_allot = hasViews.internalFindViewById(R.id.bt_allot);
		bt_ok = hasViews.internalFindViewById(R.id.bt_ok);
		// Listeners are attached only to views the layout contains; all three forward to onClick,
		// which switches on the view id.
		if (iv_left!= null) {
			iv_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(android.view.View view) {
					TaskDetailAc_.this.onClick(view);
				}
			});
		}
		if (bt_allot!= null) {
			bt_allot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(android.view.View view) {
					TaskDetailAc_.this.onClick(view);
				}
			});
		}
		if (bt_ok!= null) {
			bt_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(android.view.View view) {
					TaskDetailAc_.this.onClick(view);
				}
			});
		}
		// Runs last, after every field and listener is set.
		init();
	}

	/**
	 * Builds an intent for TaskDetailAc_ and remembers which fragment, if any, should receive the
	 * result.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<TaskDetailAc_.IntentBuilder_> {

		private Fragment fragment_;

		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, TaskDetailAc_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// Uses the fragment's activity as the context and keeps the fragment so the result
			// returns to it.
			super(fragment.getActivity(), TaskDetailAc_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), TaskDetailAc_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Tries the support fragment first, then the framework fragment, then an activity
			// context; the support-fragment path passes no options, and a context that is not an
			// activity starts without a request code, so no result comes back.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_ != null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						Activity activity = ((Activity)(context));
						ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
					} else {
						context.startActivity(intent, lastOptions);
					}
				}
			}
			// Returned on every path so the caller can chain follow-up calls after the start.
			return new PostActivityStarter(context);
		}

	}

}
