/*
 * A dialog that searches a task's materials page by page and hands the chosen one back through
 * CallBack. The constructor sets up the window and wires pull-to-refresh, the list, the search
 * button and the back icon, then loads the first page with no key. Refresh sets the offset first
 * to 0 and load-more advances it by limit. netGetMaterialList sends those values, and its result
 * replaces the adapter's items when first is 0 and extends them otherwise. searchKey holds the
 * last searched text and is read by both refresh and load-more, so paging keeps the same filter.
 */
package com.cybero.yxg.task.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResMaterialListItemBean;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskModelMaterialListDialog extends Dialog {



    public interface CallBack {
        void callBack(ResMaterialListItemBean resMaterialListItemBean);
    }

    private Context context;
    private PtrClassicFrameLayout ptr_material;
    private ListView lv_material;
    private TaskModelMaterialListAdapter adapter;
    private EditText et_key;
    private Button bt_search;
    private ImageView iv_left;
    private TextView tv_center;

    private CallBack callBack;
    /**
     * first is the offset of the page being requested and limit is the page size, so pages start
     * at 0, 20, 40 and so on.
     */
    private int first = 0;
    private int limit = 20;
    /**
     * searchKey stays null until the search button is pressed; after that it holds the box's text
     * even when that text is empty.
     */
    private String searchKey = null;
    private int taskId;

    public TaskModelMaterialListDialog(@NonNull Context context, int taskId, CallBack callBack) {
        super(context, R.style.Transparent);
        this.context = context;
        this.callBack = callBack;
        this.taskId = taskId;


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView( R.layout.task_model_material_lv_dialog);
        // With cancelling off, the back key does not close the dialog; only the back icon or
        // picking an item dismisses it.
        setCancelable(false);

        iv_left = findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("物料搜索");

        ptr_material = findViewById(R.id.ptr_material);
        lv_material = findViewById(R.id.lv_material);
        et_key = findViewById(R.id.et_key);
        bt_search = findViewById(R.id.bt_search);
        ptr_material.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The offset moves forward before the request, so after the first page at 0 a
                // load-more asks for first=20.
                first += limit;

                // When no search key is set, text typed but never searched is cleared from the
                // box, so the box matches the unfiltered pages being loaded.
                if (TextUtils.isEmpty(searchKey)) {
                    et_key.setText("");
                }
                netGetMaterialList(searchKey);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                first = 0;
                netGetMaterialList(searchKey);

            }
        });
        adapter = new TaskModelMaterialListAdapter(context, new ArrayList<ResMaterialListItemBean>());
        lv_material.setAdapter(adapter);

        lv_material.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is handed back before the dialog closes; the list position maps
                // directly to the adapter's item.
                callBack.callBack(adapter.getItem(position));
                dismiss();
            }
        });

        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search only stores the key and starts an auto refresh. That refresh goes through
                // onRefreshBegin, which resets first to 0 and reloads with the new key.
                searchKey = et_key.getText().toString();
                ptr_material.autoRefresh();
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        // The first load passes an empty key, which sends no matName, the same as a null key.
        netGetMaterialList("");
    }

    /**
     * An empty or null key leaves out matName, so the request is unfiltered. The offset is read
     * from the field when the request is built, not when the response arrives.
     */
    private void netGetMaterialList(String key) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("taskId", taskId);

        paramMap.put("first", first);
        paramMap.put("limit", limit);
        if (!TextUtils.isEmpty(key)) {
            paramMap.put("matName", key);
        }
        HttpReq.build(context)
                .setHttpMode(2)
                .setUrl("https://service.example:8889/yxg/tasks/materials")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResMaterialListItemBean>>(new TypeToken<ResBaseBean<ArrayList<ResMaterialListItemBean>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<ResMaterialListItemBean> res) {
                        // A refresh shows up to 20 items; a load-more at first=20 appends up to 20
                        // more after them.
                        if (first == 0) {
                            adapter.update(res);
                        } else {
                            adapter.add(res);
                        }
                        // refreshComplete ends the indicator for whichever pull started this
                        // request.
                        ptr_material.refreshComplete();
                    }

                    // A page that does not arrive is not counted: the offset goes back, so the
                    // next load-more asks for it again. A failed one can still be sent again from
                    // the error dialog, so its offset goes back only when the user gives it up.
                    @Override
                    public void onUnSucceed(int code, String msg) {
                        if (first > 0) first -= limit;
                        ptr_material.refreshComplete();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        ptr_material.refreshComplete();
                    }

                    @Override
                    public void stopToBack() {
                        if (first > 0) first -= limit;
                    }
                })
                .startRequest();
    }

}
