/*
 * Binds the station-search screen's views and click handlers onto TaskCreatStationAc and offers
 * intent builders that open it. onCreate routes view lookups through a notifier owned by this
 * instance and then sets the layout. Each setContentView variant fires that notifier, which runs
 * onViewChanged. onViewChanged fills the view fields, attaches listeners to the back icon, the
 * search button and the station list, and finally calls init(). The view fields therefore stay
 * null until a layout is set, and init() always runs after binding.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResCreatTaskStationItemBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 设置任务 相关电站
 * 
 * @ClassName: TaskCreatStationAc_
 * 
 */
public final class TaskCreatStationAc_
        extends TaskCreatStationAc
        implements HasViews, OnViewChangedListener {

	/**
	 * Notifier owned by this instance; onViewChanged runs only when this notifier fires.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped for this instance's one so that init_ registers this
		// activity on it, and the previous notifier is restored after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout here fires the notifier, which binds the views and then calls init().
		setContentView(R.layout.station_ac_search);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
        // Lookup that onViewChanged reaches through the HasViews interface.
        return findViewById(id);
    }

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each content change rebinds the views, so a second setContentView call runs
		// onViewChanged and init() again.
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

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// A lookup returns null when the current layout lacks that id, and the listeners below are
		// attached only to views that were found.
		iv_left = hasViews.internalFindViewById(R.id.iv_left);
		tv_center = hasViews.internalFindViewById(R.id.tv_center);
		et_key = hasViews.internalFindViewById(R.id.et_key);
		bt_search = hasViews.internalFindViewById(R.id.bt_search);
		ptr_station = hasViews.internalFindViewById(R.id.ptr_station);
		lv_station = hasViews.internalFindViewById(R.id.lv_station);
		if (iv_left != null) {
			iv_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TaskCreatStationAc_.this.onclick(view);
				}
			});
		}
		if (bt_search != null) {
			bt_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TaskCreatStationAc_.this.onclick(view);
				}
			});
		}
		if (lv_station != null) {
			lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The tapped row's item is taken from the list's own adapter and cast, so the
					// list must hold ResCreatTaskStationItemBean items.
					TaskCreatStationAc_.this.onItemClick(((ResCreatTaskStationItemBean) parent.getAdapter().getItem(position)));
				}
			});
		}
		// init() comes last so it sees the bound fields and the attached listeners.
		init();
	}

	/**
	 * Holds the intent for TaskCreatStationAc_ and starts it from a context, a platform fragment
	 * or a support fragment, so the result returns to whichever of them started it.
	 */
	public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, TaskCreatStationAc_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), TaskCreatStationAc_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), TaskCreatStationAc_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Order of choice: support fragment, then platform fragment, then the context as an
			// Activity; a context that is not an Activity can only start the screen without a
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
