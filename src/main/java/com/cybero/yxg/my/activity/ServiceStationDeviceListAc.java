/*
 * Shows one station's devices in a paged list with pull-to-refresh and pull-up load-more, under a
 * header that holds the station and organisation names. init reads the station and organisation
 * from the extras written by launch, sets the pull handlers and the adapter, then starts a
 * refresh. The handlers move the shared offset first and call netToGetDeviceList; its answer
 * replaces the list when its captured offset is 0 and appends otherwise. giveBackPage undoes the
 * offset step of a load-more that does not succeed. Coming back from the add or detail screen with
 * result data starts a new refresh.
 */
package com.cybero.yxg.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.ResDeviceBean;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.view.MListViewForSetMaxH;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.service_station_device_list_ac)
public class ServiceStationDeviceListAc
  extends BaseAc
{
  /**
   * Both request codes are compared with the int requestCode in onActivityResult, which unboxes
   * them.
   */
  private static final Integer REQ_DOCE_ADD_DEVICE = 10000;
  private static final Integer REQ_DOCE_DEVICE_DETAIL = 10001;
  private ServiceStationDeviceListAdapter adapter;
  /**
   * Offset of the next page to ask for; 0 marks a refresh, whose answer replaces every row.
   */
  private int first = 0;
  /**
   * Page size: sent as the limit, and also the row count that tells whether another page may
   * follow.
   */
  private int limit = 20;
  private Integer orgId;
  private String orgName;
  private Integer stationId;
  private String stationName;
  @ViewById
  protected Button bt_add;
  @ViewById
  protected ImageView iv_left;
  @ViewById
  protected MListViewForSetMaxH lv_device;
  @ViewById
  protected PtrClassicFrameLayout ptr_device;
  @ViewById
  protected TextView tv_center;
  
  @AfterViews
  protected void init()
  {
    this.iv_left.setVisibility(View.VISIBLE);
    this.tv_center.setText("设备列表");
    // The keys match those that launch writes; a missing extra casts to null here.
    this.stationId = ((Integer)getIntent().getExtras().get("stationId"));
    this.stationName = ((String)getIntent().getExtras().get("stationName"));
    this.orgId = ((Integer)getIntent().getExtras().get("orgId"));
    this.orgName = ((String)getIntent().getExtras().get("orgName"));
    this.ptr_device.setPtrHandler(new PtrDefaultHandler2()
    {
      public void onLoadMoreBegin(PtrFrameLayout frame)
      {
        // The offset is advanced before the request, so the request's offset is not 0 and its
        // succeed() appends rather than replaces.
        ServiceStationDeviceListAc.this.first = (ServiceStationDeviceListAc.this.first + ServiceStationDeviceListAc.this.limit);
        ServiceStationDeviceListAc.this.netToGetDeviceList();
      }
      
      public void onRefreshBegin(PtrFrameLayout frame)
      {
        ServiceStationDeviceListAc.this.first = 0;
        ServiceStationDeviceListAc.this.netToGetDeviceList();
      }
    });
    this.lv_device.setSupportEmptyView(true);
    // The no-more view gets the same page size that netToGetDeviceList uses to decide whether
    // pull-up stays enabled.
    this.lv_device.setSupportNoMoreView(true, this.limit);
    // The header is added before setAdapter, because older Android releases refuse a header added
    // once an adapter is set; it becomes row 0.
    addLvHeader(this.stationName, this.orgName);
    this.adapter = new ServiceStationDeviceListAdapter(this);
    this.lv_device.setAdapter(this.adapter);
    this.lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
      {
        // the list has a header view at position 0
        position--;
        if ((position >= 0) && (ServiceStationDeviceListAc.this.adapter != null)) {
          // The adapter index is the list position minus the header, so tapping row 3 opens the
          // device at adapter index 2.
          ServiceStationDeviceDetailAc.launch(ServiceStationDeviceListAc.this, ServiceStationDeviceListAc.REQ_DOCE_DEVICE_DETAIL, ServiceStationDeviceListAc.this.adapter.getItem(position).salePileId);
        }
      }
    });
    // Starts the first load through onRefreshBegin, which sets the offset to 0.
    this.ptr_device.autoRefresh();
  }
  
  @Click({R.id.bt_add, R.id.iv_left})
  protected void click(View view)
  {
    int id = view.getId();
    if (id != R.id.bt_add)
    {
      if (id == R.id.iv_left) {
        finish();
      }
    }
    else
    {
      ServiceStationDeviceAddAc.launch(this, REQ_DOCE_ADD_DEVICE, this.stationId, this.stationName, this.orgId, this.orgName);
    }
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A result without an Intent leaves the list as it is; each code with data reloads from offset
    // 0.
    if ((requestCode == REQ_DOCE_ADD_DEVICE) && (data != null)) {
      this.ptr_device.autoRefresh();
    } else if ((requestCode == REQ_DOCE_DEVICE_DETAIL) && (data != null)) {
      this.ptr_device.autoRefresh();
    }
  }
  
  private void addLvHeader(String stationName, String orgName)
  {
    View header = getLayoutInflater().inflate(R.layout.service_station_device_list_header, null);
    TextView tv = header.findViewById(R.id.tv_station_name);
    tv.setText(stationName);
    tv = header.findViewById(R.id.tv_org_name);
    tv.setText(orgName);
    // The header is not selectable, yet it still takes position 0, which is why the item click
    // handler steps the position back by one.
    this.lv_device.addHeaderView(header, null, false);
  }
  
  private void netToGetDeviceList()
  {
    // The offset this request asks for: its answer is placed by it, not by the shared offset,
    // which a pull made while it runs moves on.
    final int reqFirst = this.first;
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("saleStationId", this.stationId);
    // Sends the same offset that reqFirst captured just above.
    paramMap.put("first", this.first);
    paramMap.put("limit", this.limit);
    HttpReq.build(this).setHttpMode(2).setUrl("https://api.example:8889/yxg/piles/own").setParamMap(paramMap).setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResDeviceBean>>(new TypeToken<ResBaseBean<ArrayList<ResDeviceBean>>>() {})
    {
      public void succeed(ArrayList<ResDeviceBean> data)
      {
        if (reqFirst == 0) {
          ServiceStationDeviceListAc.this.adapter.update(data);
        } else {
          ServiceStationDeviceListAc.this.adapter.add(data);
        }
        // A full page, 20 of 20 rows, keeps pull-up on in BOTH mode; a short page such as 7 rows,
        // or a null one, leaves refresh only.
        if ((data != null) && (data.size() == ServiceStationDeviceListAc.this.limit)) {
          ServiceStationDeviceListAc.this.ptr_device.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
          ServiceStationDeviceListAc.this.ptr_device.setMode(PtrFrameLayout.Mode.REFRESH);
        }
        ServiceStationDeviceListAc.this.lv_device.checkErrorDataView();
        // The pull indicator closes when the answer arrives.
        ServiceStationDeviceListAc.this.ptr_device.refreshComplete();
      }

      public void onUnSucceed(int code, String msg)
      {
        // A refused load-more gives its page back, so the next pull-up asks for the same offset
        // again.
        ServiceStationDeviceListAc.this.giveBackPage(reqFirst);
        ServiceStationDeviceListAc.this.ptr_device.refreshComplete();
      }

      public void onFailure(String msg)
      {
        // Closes the indicator after the base failure handling runs.
        super.onFailure(msg);
        ServiceStationDeviceListAc.this.ptr_device.refreshComplete();
      }

      public void stopToBack()
      {
        // The page is given back here without closing the indicator.
        ServiceStationDeviceListAc.this.giveBackPage(reqFirst);
      }
    }).startRequest();
  }

  /**
   * A load-more that is refused or given up hands its page back, so the next pull-up asks for
   * that page again; an offset that a later pull has moved stays as it is.
   */
  private void giveBackPage(int reqFirst)
  {
    // Example: a load-more at reqFirst 40 is refused while first is still 40, so first goes back
    // to 20 and the next pull-up asks for 40 again. A refresh made in between would have set first
    // to 0, and then first is left as it is.
    if ((reqFirst != 0) && (this.first == reqFirst)) {
      this.first = (reqFirst - this.limit);
    }
  }
  
  public static void launch(Activity context, Integer stationId, String stationName, Integer orgId, String orgName)
  {
    Intent intent = new Intent(context, ServiceStationDeviceListAc_.class);
    intent.putExtra("stationId", stationId);
    intent.putExtra("stationName", stationName);
    intent.putExtra("orgId", orgId);
    intent.putExtra("orgName", orgName);
    // Started with startActivity, not for a result.
    context.startActivity(intent);
  }
}
