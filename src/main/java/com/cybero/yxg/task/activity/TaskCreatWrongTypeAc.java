/*
 * Lets the user pick a fault type on up to two levels and passes the choice back to the
 * task-creation screen. init() hands any earlier choice from the intent to
 * TaskCreatWrongTypeLvNewAdapter and loads the first page of top-level types. Pull-to-refresh and
 * load-more page through the server list by offset, and topLevelList keeps every top-level item
 * loaded so far. Tapping a category with children sets pageLevel to 1 and shows those children,
 * and onKeyDown brings the top level back. A leaf, or any item tapped at level 1, is sent back
 * through TaskCreatAc.setResulwrongtype.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.task.bean.ResCreatTaskWrongTypeltemBean;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 选择故障类型
 * 
 * @ClassName: TaskCreatWrongTypeAc
 * 
 */
@EActivity(R.layout.task_creat_wrong_ac_list)
public class TaskCreatWrongTypeAc
        extends BaseAc {

	@ViewById
	protected ImageView iv_left;
	@ViewById
	protected TextView tv_center;
	@ViewById
	protected PtrClassicFrameLayout ptr_wrongtype;
	@ViewById
	protected ListView lv_wrongtype;

	/**
	 * Holds both the rows on screen and the current choice, which onItemClick reads back before
	 * returning it.
	 */
	private TaskCreatWrongTypeLvNewAdapter adapter;

	/**
	 * Page size sent as "limit"; a page that comes back this full means more may follow.
	 */
	private static final int LIMIT = 20;
	/**
	 * 0 while top-level types are shown, 1 while the children of one category are shown.
	 */
	private int pageLevel = 0;
	/** 当前选中的故障分类大类 */
	private ResCreatTaskWrongTypeltemBean firstWrong;
	/** 当前选中的故障分类小类 */
	private ResCreatTaskWrongTypeltemBean secondWrong;
	/**
	 * Offset of the next page, sent as "first"; a refresh sets it back to 0.
	 */
	private int first = 0;

	/**
	 * Every top-level type loaded so far, used to restore level 0.
	 */
	private ArrayList<ResCreatTaskWrongTypeltemBean> topLevelList = new ArrayList<>();

	@AfterViews
	protected void init() {

		tv_center.setText("故障类型");
		iv_left.setVisibility(View.VISIBLE);
		adapter = new TaskCreatWrongTypeLvNewAdapter(TaskCreatWrongTypeAc.this);
		lv_wrongtype.setAdapter(adapter);

		// An absent extra yields null, and the adapter then keeps no choice for that level.
		firstWrong = (ResCreatTaskWrongTypeltemBean) getIntent().getSerializableExtra("firstWrong");
		secondWrong = (ResCreatTaskWrongTypeltemBean) getIntent().getSerializableExtra("secondWrong");

		// The same handler serves both pull-to-refresh and load-more.
		ptr_wrongtype.setPtrHandler(ptrDefaultHandler2);
		// 选中之前选中的故障类型
		adapter.setSelectWrong(firstWrong, secondWrong);

		netToGetWrongType();
	}

	@ItemClick(R.id.lv_wrongtype)
	protected void onItemClick(ResCreatTaskWrongTypeltemBean item) {

		if (null == item) {
			return;
		}
		if (null == adapter) {
			return;
		}
		if (null != item.data && item.data.size() > 0) {
			// At level 0 a category with children becomes the first-level choice, and its children
			// replace the list. A different category clears the subcategory, while tapping the
			// same category again keeps the subcategory chosen earlier.
			if (pageLevel == 0) {
				if (null == adapter.getFirstWrong() || !adapter.getFirstWrong().id.equals(item.id)) {
					adapter.setSelectWrong1(item);

				}
				pageLevel = 1;
				adapter.updateData(item.data);
			} else {
				// At level 1 an item is taken as the subcategory and returned at once, even if it
				// has children of its own; those children are not shown.
				adapter.setSelectWrong(null, item);
				TaskCreatAc.setResulwrongtype(TaskCreatWrongTypeAc.this, adapter.getFirstWrong(), adapter.getSecondWrong());
			}
		} else {
			// A leaf at level 0 is a first-level choice with no subcategory; at level 1 it becomes
			// the subcategory under the category opened before.
			if (pageLevel == 0) {
				adapter.setSelectWrong1(item);
			} else {
				adapter.setSelectWrong(null, item);
			}
			// 将选择结果返回给上级页面
			TaskCreatAc.setResulwrongtype(TaskCreatWrongTypeAc.this, adapter.getFirstWrong(), adapter.getSecondWrong());
		}
	}

	@Click(R.id.iv_left)
	protected void onclick(View view) {

		// Only the back icon is handled; finish() closes the screen without calling
		// setResulwrongtype.
		switch (view.getId()) {
		case R.id.iv_left:
			// 返回上级页面
			finish();
			break;
		default:
			break;
		}
	}

	PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2() {

		@Override
		public void onLoadMoreBegin(PtrFrameLayout frame) {

			// One page per step, so the third page starts at offset 40.
			first += LIMIT;
			netToGetWrongType();
		}

		@Override
		public void onRefreshBegin(PtrFrameLayout frame) {

			// Restarting at offset 0 makes succeed replace the top-level list instead of appending
			// to it.
			first = 0;
			netToGetWrongType();
		}
	};

	/**
	 * 获取故障类型列表
	 */
	private void netToGetWrongType() {

		// Only the paging offset and the page size are sent.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("first", first);
		paramMap.put("limit", LIMIT);

		HttpReq.build(this)
				.setHttpMode(2)
				.setUrl("https://api.example:8889/yxg/list/faultTypes")
				.setParamMap(paramMap)
				.setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResCreatTaskWrongTypeltemBean>>(new TypeToken<ResBaseBean<ArrayList<ResCreatTaskWrongTypeltemBean>>>() {
				}) {

					@Override
					public void succeed(ArrayList<ResCreatTaskWrongTypeltemBean> wrongTypes) {

						// The pull indicator closes when the answer arrives.
						ptr_wrongtype.refreshComplete();
						// On the first page topLevelList becomes the same list that was handed to
						// the adapter. While a category's children are shown (level 1) the
						// top-level list is kept in topLevelList only, for the key handler to
						// restore.
						if (first == 0) {
							topLevelList = wrongTypes;
							if (pageLevel == 0) {
								adapter.updateData(wrongTypes);
							}
						} else {
							// A first page that came back null leaves topLevelList null, so the
							// list is recreated before a later page is appended.
							if (null == topLevelList) {
								topLevelList = new ArrayList<ResCreatTaskWrongTypeltemBean>();
							}
							if (null != wrongTypes) {
								topLevelList.addAll(wrongTypes);
							}
							// At level 1 new items go only into topLevelList, so the children on
							// screen stay as they are.
							if (pageLevel == 0) {
								adapter.addData(wrongTypes);
							}
						}

						// A full page, such as 20 items out of 20, enables load-more; a short or
						// null page, such as 7 items, leaves refresh only.
						if (null != wrongTypes && wrongTypes.size() == LIMIT) {
							ptr_wrongtype.setMode(PtrFrameLayout.Mode.BOTH);
						} else {
							ptr_wrongtype.setMode(PtrFrameLayout.Mode.REFRESH);
						}
					}

					@Override
					public void onUnSucceed(int code, String msg) {

						// The page is handed back before the indicator closes; for example, a
						// refused request at offset 40 sets first back to 20.
						giveBackPage();
						ptr_wrongtype.refreshComplete();
					}

					@Override
					public void stopToBack() {
						// A stopped request also returns its page.
						giveBackPage();
					}

					@Override
					public void onFailure(String msg) {

						ptr_wrongtype.refreshComplete();
						super.onFailure(msg);
					}

				}).startRequest();
	}

	/**
	 * A load-more that is refused or given up hands its page back, so the next pull asks for it
	 * again.
	 */
	private void giveBackPage() {
		// At offset 0 there is nothing to hand back, so first never drops below 0.
		if (first > 0) {
			first -= LIMIT;
		}
	}

	/**
	 * 处于二级菜单时按键恢复一级菜单的数据
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// At level 1 any key, not only back, restores the top-level list and is consumed; at level
		// 0 keys go to the default handling.
		if (pageLevel == 1) {
			adapter.updateData(topLevelList);
			pageLevel = 0;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 打开选择故障类型页面
	 * 
	 * @param act
	 * @param requestCode 上个页面请求的requestCode
	 * @param firstWrong 上个页面传入的已经选中的一级故障类型
	 * @param secondWrong 上个页面传入的已经选中的二级故障类型
	 */
	public static void launch(Activity act,
	        int requestCode,
	        ResCreatTaskWrongTypeltemBean firstWrong,
	        ResCreatTaskWrongTypeltemBean secondWrong) {

		// Targets TaskCreatWrongTypeAc_ so that view binding and init() run; a null choice is
		// still put as an extra and read back as null.
		Intent intent = new Intent(act, TaskCreatWrongTypeAc_.class);
		intent.putExtra("firstWrong", firstWrong);
		intent.putExtra("secondWrong", secondWrong);
		act.startActivityForResult(intent, requestCode);
	}
}
