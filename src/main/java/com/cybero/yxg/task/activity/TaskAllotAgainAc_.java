/*
 * Activity subclass that loads the task_allot_again_ac layout, binds its views into the inherited
 * fields and sends their clicks to the inherited click and onItemClick handlers, plus an
 * IntentBuilder_ for starting it. During onCreate the activity registers itself with its own
 * notifier. Every setContentView then notifies it, so onViewChanged looks up each view by id,
 * attaches listeners and finally calls init(). Order matters: fields stay null until
 * setContentView runs, and init() only runs after binding. IntentBuilder_ starts the activity from
 * a Context or from either Fragment kind, and picks which object receives the result.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cybero.yxg.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskAllotAgainAc_
  extends TaskAllotAgainAc
  implements HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier that holds this activity as its listener; the three setContentView
   * overrides fire it so onViewChanged can rebind the views.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this activity's notifier as the current one, so init_ and anything super.onCreate
    // builds register with it rather than with the notifier active before; the previous one is
    // restored right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating the layout triggers notifyViewChanged through the override below, which runs
    // onViewChanged; view fields stay null until this line.
    setContentView(R.layout.task_allot_again_ac);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The view's type is not checked. The caller's expected type must match the view in the
    // layout, otherwise a ClassCastException is thrown at the assignment.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, which onCreate has just set to
    // onViewChangedNotifier_; called outside that window it would attach to a different notifier.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies after the layout is in place, so lookups in onViewChanged find the new views; the
    // other two overloads do the same.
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

  /**
   * Entry points for starting this activity; each returns a builder whose start call decides who
   * receives a result.
   */
  public static TaskAllotAgainAc_.IntentBuilder_ intent(Context context) {
    return new TaskAllotAgainAc_.IntentBuilder_(context);
  }

  public static TaskAllotAgainAc_.IntentBuilder_ intent(Fragment fragment) {
    return new TaskAllotAgainAc_.IntentBuilder_(fragment);
  }

  public static TaskAllotAgainAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new TaskAllotAgainAc_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup is by id in the current content; an id missing from the layout leaves its field
    // null, and the null checks below then skip attaching a listener.
    iv_left = hasViews.internalFindViewById(R.id.iv_left);
    et_task_desc = hasViews.internalFindViewById(R.id.et_task_desc);
    tv_center = hasViews.internalFindViewById(R.id.tv_center);
    tv_task_name = hasViews.internalFindViewById(R.id.tv_task_name);
    tv_task_model = hasViews.internalFindViewById(R.id.tv_task_model);
    tv_task_date = hasViews.internalFindViewById(R.id.tv_task_date);
    tv_task_start_time = hasViews.internalFindViewById(R.id.tv_task_start_time);
    tv_task_end_time = hasViews.internalFindViewById(R.id.tv_task_end_time);
    tv_wq = hasViews.internalFindViewById(R.id.tv_wq);
    bt_task_level_s = hasViews.internalFindViewById(R.id.bt_task_level_s);
    bt_task_level_a = hasViews.internalFindViewById(R.id.bt_task_level_a);
    bt_task_level_b = hasViews.internalFindViewById(R.id.bt_task_level_b);
    bt_task_level_c = hasViews.internalFindViewById(R.id.bt_task_level_c);
    bt_task_level_d = hasViews.internalFindViewById(R.id.bt_task_level_d);
    bt_ok = hasViews.internalFindViewById(R.id.bt_ok);
    dl_right = hasViews.internalFindViewById(R.id.dl_right);
    ptr_util = hasViews.internalFindViewById(R.id.ptr_util);
    lv_util = hasViews.internalFindViewById(R.id.lv_util);
    // All twelve clickable views share one handler, click(view), which receives the tapped view
    // itself so one method can serve every button and text field.
    if (bt_task_level_s != null) {
      bt_task_level_s.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TaskAllotAgainAc_.this.click(view);
        }

      }
      );
    }
    if (bt_task_level_a!= null) {
      bt_task_level_a.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TaskAllotAgainAc_.this.click(view);
        }

      }
      );
    }
    if (bt_task_level_b!= null) {
      bt_task_level_b.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TaskAllotAgainAc_.this.click(view);
        }

      }
      );
    }
    if (bt_task_level_c!= null) {
      bt_task_level_c.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TaskAllotAgainAc_.this.click(view);
        }

      }
      );
    }
    if (bt_task_level_d!= null) {
      bt_task_level_d.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TaskAllotAgainAc_.this.click(view);
        }

      }
      );
    }
    if (tv_task_model!= null) {
      tv_task_model.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TaskAllotAgainAc_.this.click(view);
        }

      }
      );
    }
    if (tv_task_date!= null) {
      tv_task_date.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TaskAllotAgainAc_.this.click(view);
        }

      }
      );
    }
    if (tv_task_start_time!= null) {
      tv_task_start_time.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TaskAllotAgainAc_.this.click(view);
        }

      }
      );
    }
    if (tv_task_end_time!= null) {
      tv_task_end_time.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TaskAllotAgainAc_.this.click(view);
        }

      }
      );
    }
    if (tv_wq!= null) {
      tv_wq.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TaskAllotAgainAc_.this.click(view);
        }

      }
      );
    }
    if (iv_left!= null) {
      iv_left.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TaskAllotAgainAc_.this.click(view);
        }

      }
      );
    }
    if (bt_ok!= null) {
      bt_ok.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TaskAllotAgainAc_.this.click(view);
        }

      }
      );
    }
    if (lv_util!= null) {
      lv_util.setOnItemClickListener(new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Passes the adapter's item at that position to onItemClick, not the row view.
          TaskAllotAgainAc_.this.onItemClick(parent.getAdapter().getItem(position));
        }

      }
      );
    }
    // Runs last, after every field is bound and every listener attached, so init() can use any
    // view found above.
    init();
  }

  /**
   * Builds the launch Intent for this activity and remembers which fragment, if any, started it,
   * so a result can be delivered there.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<TaskAllotAgainAc_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, TaskAllotAgainAc_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity serves as the Context; the fragment itself is kept so
      // startForResult can route the result back to it.
      super(fragment.getActivity(), TaskAllotAgainAc_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), TaskAllotAgainAc_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The result target is chosen in this order: support fragment, then framework fragment, then
      // an Activity context; a plain Context such as a service can only start the activity without
      // a result, so requestCode is dropped there.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
