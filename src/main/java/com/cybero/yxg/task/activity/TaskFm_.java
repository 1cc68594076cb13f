/*
 * Binds the task screen's views and click handlers to the fields and onClick of TaskFm, and moves
 * its calendar work between threads. During onCreate this fragment registers itself with its own
 * notifier. onCreateView stores the root view, and onViewCreated then fires onViewChanged, which
 * looks up each view, attaches listeners and finally calls init. Calendar data loading runs on a
 * background executor while calendar display is posted to the UI thread. onDestroyView drops every
 * view reference, and the nested builder creates instances carrying argument bundles.
 */
package com.cybero.yxg.task.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybero.yxg.R;
import com.cybero.yxg.task.util.CalendarUtil;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskFm_
		extends TaskFm
		implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in this fragment's notifier before init_ makes the static registration inside
		// init_ attach to onViewChangedNotifier_; restoring the previous notifier afterward keeps
		// later registrations elsewhere from landing here.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null until onCreateView has stored the root and again after onDestroyView clears
		// it, so lookups outside that window yield null rather than throwing.
		View view = contentView_;
		if (view == null) {
			return null;
		}
		return view.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A non-null view from the superclass wins; only when it returns null is R.layout.task_fm
		// inflated, with attachToRoot false because the fragment manager adds the view to the
		// container itself.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.task_fm, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the root and every bound view lets the old view tree be collected while the
		// fragment instance lives on; onViewChanged rebinds them all when a new view is created.
		contentView_ = null;
		sv_task_list = null;
		ll_suspend_week = null;
		v_suspend_week_line = null;
		ll_suspend_list_tab = null;
		ll_task_group_type = null;
		ll_all = null;
		ll_week = null;
		ll_task_list = null;
		iv_previous_month = null;
		iv_next_month = null;
		iv_calendar = null;
		bt_add_task = null;
		iv_today = null;
		tv_date = null;
		tv_group = null;
		tv_personal = null;
		ll_personal = null;
		ll_group = null;
		iv_red_personal = null;
		iv_red_group = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Notifies the listener registered during onCreate, so binding happens only once the view
		// exists and after the superclass's own onViewCreated has run.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup goes through internalFindViewById on the passed HasViews, so an id absent
		// from the current layout leaves that field null.
		sv_task_list = hasViews.internalFindViewById(R.id.sv_task_list);
		ll_suspend_week = hasViews.internalFindViewById(R.id.ll_suspend_week);
		v_suspend_week_line = hasViews.internalFindViewById(R.id.v_suspend_week_line);
		ll_suspend_list_tab = hasViews.internalFindViewById(R.id.ll_suspend_list_tab);
		ll_task_group_type = hasViews.internalFindViewById(R.id.ll_task_group_type);
		ll_all = hasViews.internalFindViewById(R.id.ll_all);
		ll_week = hasViews.internalFindViewById(R.id.ll_week);
		ll_task_list = hasViews.internalFindViewById(R.id.ll_task_list);
		iv_previous_month = hasViews.internalFindViewById(R.id.iv_previous_month);
		iv_next_month = hasViews.internalFindViewById(R.id.iv_next_month);
		iv_calendar = hasViews.internalFindViewById(R.id.iv_calendar);
		bt_add_task = hasViews.internalFindViewById(R.id.bt_add_task);
		iv_today = hasViews.internalFindViewById(R.id.iv_today);
		tv_date = hasViews.internalFindViewById(R.id.tv_date);
		tv_group = hasViews.internalFindViewById(R.id.tv_group);
		tv_personal = hasViews.internalFindViewById(R.id.tv_personal);
		ll_personal = hasViews.internalFindViewById(R.id.ll_personal);
		ll_group = hasViews.internalFindViewById(R.id.ll_group);
		iv_red_personal = hasViews.internalFindViewById(R.id.iv_red_personal);
		iv_red_group = hasViews.internalFindViewById(R.id.iv_red_group);
		{
			// Every listener below forwards to the single TaskFm.onClick, which must tell sources
			// apart by the view it receives; a view missing from the layout simply gets no
			// listener.
			View view = hasViews.internalFindViewById(R.id.iv_today);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {


					public void onClick(View view) {
						TaskFm_.this.onClick(view);
					}

				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.iv_previous_month);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {


					public void onClick(View view) {
						TaskFm_.this.onClick(view);
					}

				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.iv_next_month);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {


					public void onClick(View view) {
						TaskFm_.this.onClick(view);
					}

				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.ll_suspend_week);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {


					public void onClick(View view) {
						TaskFm_.this.onClick(view);
					}

				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.ll_suspend_list_tab);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {


					public void onClick(View view) {
						TaskFm_.this.onClick(view);
					}

				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.iv_calendar);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {


					public void onClick(View view) {
						TaskFm_.this.onClick(view);
					}

				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.bt_add_task);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {


					public void onClick(View view) {
						TaskFm_.this.onClick(view);
					}

				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.ll_group);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {


					public void onClick(View view) {
						TaskFm_.this.onClick(view);
					}

				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.ll_personal);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {


					public void onClick(View view) {
						TaskFm_.this.onClick(view);
					}

				});
			}
		}
		// init runs last so it can rely on every field and listener above already being set.
		init();
	}

	@Override
	protected void initCalendar(final int year, final int month, final ArrayList<CalendarUtil.DataBean> calendarData) {
		// Posted to the main thread with zero delay, so the superclass can touch views even when
		// this is called from the background work started by initCalendarData.
		UiThreadExecutor.runTask("", new Runnable() {


			public void run() {
				TaskFm_.super.initCalendar(year, month, calendarData);
			}

		}, 0L);
	}

	@Override
	protected void initCalendarData(final int year, final int month) {
		// Runs the superclass's data loading off the main thread with zero delay, keeping the UI
		// responsive while calendar data is gathered.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


			public void execute() {
				try {
					TaskFm_.super.initCalendarData(year, month);
				} catch (Throwable e) {
					// A failure is handed to the default uncaught-exception handler instead of
					// dying silently on the executor thread, so it surfaces through the app's
					// usual crash handling.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

	/**
	 * Callers get this subclass, with its view binding and threading, while the build result is
	 * typed as TaskFm.
	 */
	public static class FragmentBuilder_
			extends FragmentBuilder<FragmentBuilder_, TaskFm>
	{


		@Override
		public TaskFm build() {
			TaskFm_ fragment_ = new TaskFm_();
			// args holds whatever values were set on the builder and becomes the fragment's
			// arguments bundle before it is ever attached.
			fragment_.setArguments(args);
			return fragment_;
		}

	}

}
