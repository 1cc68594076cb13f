/*
 * Full-screen viewer for one task image. init loads the URL from the "imgUrl" extra into a
 * PhotoView, and tapping that view closes the activity.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bm.library.PhotoView;
import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.util.net.DisplayImgUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 任务图片查看，点击图片关闭
 * 
 */
@EActivity(R.layout.task_img_show_ac)
public class TaskImgShowAc extends BaseAc {

	@ViewById
	protected PhotoView pv_img;

	@AfterViews
	protected void init() {
		pv_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		String imgUrl = (String) getIntent().getExtras().get("imgUrl");
		DisplayImgUtil.displayImg(this, pv_img, imgUrl);
		
	}

	public static void launch(Activity openingActivity, String imgUrl) {
		// Targets TaskImgShowAc_, the subclass whose onViewChanged assigns pv_img and then calls
		// init.
		Intent intent = new Intent(openingActivity, TaskImgShowAc_.class);
		intent.putExtra("imgUrl", imgUrl);
		openingActivity.startActivity(intent);
	}
}
