/*
 * Full-screen pager of images loaded from a list of URLs, opening at a given index. launchAc puts
 * the list and the index in the Intent, and init reads them back and hands the list to
 * MyViewPager, which makes one zoomable view per page.
 */
package com.cybero.yxg.my.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.util.net.DisplayImgUtil;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.my_showbigimg_ac)
public class ShowBigImgActivity
  extends BaseAc
{
  @ViewById
  protected ViewPager vp_photo;
  
  @AfterViews
  protected void init()
  {
    // With no list extra, list is null, and getCount throws once the pager asks for its size.
    List<String> list = (List)getIntent().getSerializableExtra("list");
    int position = getIntent().getIntExtra("position", 0);
    this.vp_photo.setAdapter(new MyViewPager(this.mActivity, list));
    this.vp_photo.setCurrentItem(position);
  }
  
  public static void launchAc(Context context, int position, List<String> dataList)
  {
    // The list is cast to Serializable, so it must be a Serializable List such as an ArrayList, or
    // a ClassCastException is thrown.
    context.startActivity(new Intent(context, ShowBigImgActivity_.class).putExtra("list", (Serializable)dataList).putExtra("position", position));
  }
  
  class MyViewPager
    extends PagerAdapter
  {
    private LayoutInflater inflater;
    List<String> urls;
    
    MyViewPager(Context context, List<String> urls)
    {
      this.inflater = LayoutInflater.from(context);
      this.urls = urls;
    }
    
    public int getCount()
    {
      return this.urls.size();
    }
    
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      container.removeView((View)object);
    }
    
    public Object instantiateItem(ViewGroup container, int position)
    {
      // A new view is made for each page; destroyItem removes it, and the pager keeps no other
      // copy.
      PhotoView imageView = new PhotoView(ShowBigImgActivity.this);
      imageView.enable();
      DisplayImgUtil.displayImg(ShowBigImgActivity.this, imageView, this.urls.get(position));
      // MATCH_PARENT for width and height, so each image fills the pager.
      container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      return imageView;
    }
    
    public boolean isViewFromObject(View view, Object object)
    {
      // The object returned by instantiateItem is the page view itself, so the pager matches them
      // by identity.
      return view == object;
    }
  }
}
