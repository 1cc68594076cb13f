/*
 * Screen with four swipeable pages of task lists, filtered by status, for either personal or group
 * tasks. A FragmentPagerAdapter gives each page a TaskListFm_ with that page's status code. Page
 * changes and personal/group switches publish an EventBean on the default EventBus carrying the
 * current group type and status. The group switch is shown only when the application grants
 * authority power; otherwise the screen stays on personal tasks.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.start.bean.EventBean;
import com.cybero.yxg.task.bean.EventBusSelectGroupBean;
import com.viewpagerindicator.TabPageIndicator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 任务列表（个人/小组）
 * 
 */
@EActivity(R.layout.task_list_ac)
public class TaskListAc extends BaseAc {
	/**
	 * TITLE and TASK_STATUS_G are indexed by page position together and must keep the same length,
	 * since getCount uses TITLE.length and getItem indexes TASK_STATUS_G.
	 */
	private static final String[] TITLE = new String[] { "全部", "未处理", "进行中",
			"已完成" };
	private static final int[] TASK_STATUS_G = new int[] { 0, 1, 2, 3 };

	/**
	 * 个人任务列
	 * */
	private static final int C_GROUP_TYPE_P = 0;
	/**
	 * 小组任务列
	 * */
	private static final int C_GROUP_TYPE_G = 1;

	@ViewById
	protected View i_task_group;
	@ViewById
	protected ImageView iv_left;
	@ViewById
	protected ImageView bt_add_task;
	@ViewById
	protected TextView bt_tab_0, bt_tab_1;
	@ViewById
	protected TextView tv_center;
	@ViewById
	protected TabPageIndicator tpi_tab;
	@ViewById
	protected ViewPager vp_list_fm;

	/**
	 * Currently shown list, C_GROUP_TYPE_P or C_GROUP_TYPE_G. It starts at 0, which is personal.
	 */
	private int cGroupType = 0;
	/**
	 * The page each list was left on, restored when its tab is chosen again.
	 */
	private int personalTaskLastType = 0;
	private int groupTaskLastType = 0;

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets a new fragment whose "arg" is the status for that position, e.g.
			// position 2 gives status 2.
			Fragment fragment = new TaskListFm_();
			Bundle bundle = new Bundle();
			bundle.putInt("arg", TASK_STATUS_G[position]);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}

	}

	@AfterViews
	protected void init() {
		if (YxgApplication.getInstence().getHaveAuthorityPower()) {
			i_task_group.setVisibility(View.VISIBLE);
			tv_center.setVisibility(View.GONE);
			bt_tab_0.setText("个人");
			bt_tab_1.setText("小组");
		} else {
			// Without authority power the switch is hidden and the screen is forced onto personal
			// tasks.
			cGroupType = C_GROUP_TYPE_P;
			i_task_group.setVisibility(View.GONE);
			tv_center.setVisibility(View.VISIBLE);
		}
		TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager());
		vp_list_fm.setAdapter(adapter);
		tpi_tab.setViewPager(vp_list_fm);
		// A limit of 4 is at least the page count minus one, so all four list fragments stay alive
		// as the user swipes.
		vp_list_fm.setOffscreenPageLimit(4);
		vp_list_fm.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Reads the status from getCurrentItem rather than from position and pairs it with
				// the current cGroupType, so list fragments learn both the group and the status.
				EventBus.getDefault().post(
						new EventBean(EventBean.SELECT_TASK_GROUP_OR_STATU, new EventBusSelectGroupBean(
								cGroupType, TASK_STATUS_G[vp_list_fm
										.getCurrentItem()])));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
	}

	@Click({ R.id.iv_left, R.id.bt_add_task, R.id.bt_tab_0, R.id.bt_tab_1 })
	protected void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_tab_0:
			// Pressing the tab that is already active does nothing.
			if (cGroupType == C_GROUP_TYPE_P)
				return;
			bt_tab_0.setBackgroundResource(R.mipmap.msg_nav_title_btn);
			bt_tab_0.setTextColor(getResources().getColor(R.color.white));
			bt_tab_1.setBackgroundResource(0);
			bt_tab_1.setTextColor(getResources().getColor(R.color.c_666666));
			cGroupType = C_GROUP_TYPE_P;
			// ViewPager does not report a reselect of the current page. If the saved page equals
			// the current one, the event is posted here. Otherwise setCurrentItem below triggers
			// onPageSelected. Example: group on page 0, personal saved on page 2, so
			// setCurrentItem(2) posts (personal, 2). If both were 1, this branch posts (personal,
			// 1).
			if (personalTaskLastType == vp_list_fm.getCurrentItem()) {
				EventBus.getDefault()
						.post(new EventBean(EventBean.SELECT_TASK_GROUP_OR_STATU,
								new EventBusSelectGroupBean(cGroupType,
										TASK_STATUS_G[personalTaskLastType])));
			} 
			// Saves the page the group list is leaving before moving to the personal list's saved
			// page.
			groupTaskLastType = vp_list_fm.getCurrentItem();
			vp_list_fm.setCurrentItem(personalTaskLastType);
			break;
		case R.id.bt_tab_1:
			if (cGroupType == C_GROUP_TYPE_G)
				return;
			bt_tab_1.setBackgroundResource(R.mipmap.msg_nav_title_btn);
			bt_tab_1.setTextColor(getResources().getColor(R.color.white));
			bt_tab_0.setBackgroundResource(0);
			bt_tab_0.setTextColor(getResources().getColor(R.color.c_666666));
			cGroupType = C_GROUP_TYPE_G;
			if (groupTaskLastType == vp_list_fm.getCurrentItem()) {
				EventBus.getDefault()
						.post(new EventBean(EventBean.SELECT_TASK_GROUP_OR_STATU,
								new EventBusSelectGroupBean(cGroupType,
										TASK_STATUS_G[groupTaskLastType])));
			} 
			// Mirror of the personal case: saves the personal list's page, then restores the group
			// list's page.
			personalTaskLastType = vp_list_fm.getCurrentItem();
			vp_list_fm.setCurrentItem(groupTaskLastType);
			break;
		case R.id.bt_add_task:
			TaskCreatAc.launch(mActivity);
			break;
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}

	public static void launchAc(Activity openingAc) {
		openingAc.startActivity(new Intent(openingAc, TaskListAc_.class));
	}
}
