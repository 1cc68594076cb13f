/*
 * Binds the fault-type screen's views, the back-icon click and the list item click onto
 * TaskCreatWrongTypeAc, and provides intent builders that start it. onCreate registers this
 * instance on its own notifier and then sets the layout; every setContentView variant fires that
 * notifier. The notifier runs onViewChanged, which looks up the views, attaches the listeners and
 * ends by calling init(). Because of that order, the pull layout and list exist before init() sets
 * their adapter and handler.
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
import com.cybero.yxg.task.bean.ResCreatTaskWrongTypeltemBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 选择故障类型
 * 
 * @ClassName: TaskCreatWrongTypeAc_
 * 
 */
public final class TaskCreatWrongTypeAc_
        extends TaskCreatWrongTypeAc
        implements HasViews, OnViewChangedListener {

	/**
	 * Notifier belonging to this activity alone, fired by each setContentView variant.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped for this one so that init_ registers this activity here,
		// and the earlier notifier is put back once super.onCreate returns.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set after super.onCreate, and setting it triggers view binding and init().
		setContentView(R.layout.task_creat_wrong_ac_list);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Any layout change binds the views again, which also calls init() again.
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
		// A view missing from the layout comes back null, and that view gets no listener.
		iv_left = hasViews.internalFindViewById(R.id.iv_left);
		tv_center = hasViews.internalFindViewById(R.id.tv_center);
		ptr_wrongtype = hasViews.internalFindViewById(R.id.ptr_wrongtype);
		lv_wrongtype = hasViews.internalFindViewById(R.id.lv_wrongtype);
		if (iv_left != null) {
			iv_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TaskCreatWrongTypeAc_.this.onclick(view);
				}
			});
		}
		if (lv_wrongtype != null) {
			lv_wrongtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The list's own adapter supplies the tapped item, which is cast to the
					// fault-type bean and passed to onItemClick.
					TaskCreatWrongTypeAc_.this.onItemClick(((ResCreatTaskWrongTypeltemBean) parent.getAdapter().getItem(position)));
				}
			});
		}
		// Called after the fields are set, because init() uses tv_center, lv_wrongtype and
		// ptr_wrongtype.
		init();
	}

	/**
	 * Builds the intent for TaskCreatWrongTypeAc_ from a context or either kind of fragment and
	 * remembers the fragment, so startForResult delivers the result to it.
	 */
	public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, TaskCreatWrongTypeAc_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), TaskCreatWrongTypeAc_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), TaskCreatWrongTypeAc_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A support fragment wins over a platform fragment, which wins over the context; a
			// context that is not an Activity only starts the screen, with no result returned.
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
