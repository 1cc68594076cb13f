/*
 * A paged list of solutions. init() wires the adapter and the pull-to-refresh handler and loads
 * the first page. netToGetSolution asks for REQ_LIMIT items starting at the offset first, and
 * updateLv replaces or appends them and decides whether loading more is offered. The field first
 * is the shared paging state: the request reads it, succeed advances it and a pull-down refresh
 * resets it to 0. Tapping an item downloads its file into the cache directory and opens it with an
 * app that handles its type.
 */
package com.cybero.yxg.my.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.SolutionListItemBean;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.util.net.HttpDefaultUrl;
import com.cybero.yxg.util.net.HttpDownload;
import com.cybero.yxg.util.net.HttpDownloadCallBack;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.ToastUtil;
import com.cybero.yxg.util.tools.UtilForImg;
import com.cybero.yxg.util.view.BLankHNodataFViewListView;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 异常解决方案列表: a tap downloads the solution's file and opens it in an app that shows it.
 */
@EActivity(R.layout.my_solution_list_ac)
public class SolutionListAc extends BaseAc {

    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected PtrClassicFrameLayout ptr_solution;
    @ViewById
    protected BLankHNodataFViewListView lv_solution;

    private SolutionListAdapter adapter;
    /**
     * Offset of the next page, equal to the number of items loaded so far; when it is 0, the next
     * answer replaces the list.
     */
    private int first = 0;
    /**
     * Page size; a page shorter than this is taken to be the last one.
     */
    private static final int REQ_LIMIT = 20;

    @AfterViews
    protected void init() {
        tv_center.setText("异常解决方案");
        iv_left.setVisibility(View.VISIBLE);
        adapter = new SolutionListAdapter(this);
        lv_solution.setAdapter(adapter);
        ptr_solution.setPtrHandler(ptrDefaultHandler2);
        // The first load runs with first still 0, so its answer replaces the adapter's empty
        // contents.
        netToGetSolution();
    }

    @ItemClick(R.id.lv_solution)
    protected void onItemClick(SolutionListItemBean item) {
        // Items without a file address are ignored, so tapping them does nothing.
        if (item == null || TextUtils.isEmpty(item.solutionFile)) return;
        downloadAndOpen(item.solutionFile);
    }

    @Click(R.id.iv_left)
    protected void onclick(View view) {
        finish();
    }

    private void netToGetSolution() {
        Map<String, Object> map = new HashMap<>();
        map.put("first", first);
        map.put("limit", REQ_LIMIT);
        // Mode 2 is a GET, so first and limit travel in the query string.
        HttpReq.build(this).setHttpMode(2).setUrl(HttpDefaultUrl.SOLUTION).setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<SolutionListItemBean>>(new TypeToken<ResBaseBean<ArrayList<SolutionListItemBean>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<SolutionListItemBean> result) {
                        // A missing data field counts as an empty page; on the first load,
                        // updateLv then shows it as the no-data state.
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        // updateLv runs before first is advanced, because it uses first == 0 to
                        // tell a fresh load from a page to append. For example, with first at 0,
                        // 20 items replace the list and first then becomes 20.
                        updateLv(result);
                        first += result.size();
                        // Every outcome (success, refusal or failure) ends the header or footer
                        // animation.
                        ptr_solution.refreshComplete();
                    }

                    @Override
                    public void onUnSucceed(int code, String msg) {
                        // On a refusal, first is left unchanged, so the next pull-up asks for the
                        // same page again.
                        ptr_solution.refreshComplete();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        ptr_solution.refreshComplete();
                    }
                }).startRequest();
    }

    private void updateLv(ArrayList<SolutionListItemBean> list) {
        if (first == 0) {
            adapter.updateData(list);
        } else {
            adapter.addData(list);
        }
        // A full page means more may follow, so both pull directions are enabled. With 20 items
        // the mode is BOTH and no footer shows. With 7 items after 20, the mode is REFRESH and the
        // footer marks the end. With 0 items on the first load, the no-data background shows
        // instead of the footer.
        if (list.size() >= REQ_LIMIT) {
            ptr_solution.setMode(PtrFrameLayout.Mode.BOTH);
            lv_solution.showNoDataFooter(false);
            lv_solution.showNoDataBackGround(false);
        } else {
            ptr_solution.setMode(PtrFrameLayout.Mode.REFRESH);
            boolean none = first == 0 && list.isEmpty();
            lv_solution.showNoDataBackGround(none);
            lv_solution.showNoDataFooter(!none);
        }
    }

    /**
     * Downloads into the app's cache (no storage permission needed) and opens it through the
     * FileProvider.
     */
    private void downloadAndOpen(String url) {
        // The file name is the text after the last '/', e.g. .../files/a.pdf gives a.pdf. An
        // address without '/' gives lastIndexOf -1, so the whole address becomes the name.
        HttpDownload.build(this).setFileUrl(url).setFileSavePath(getCacheDir().getPath())
                .setFileSaveName(url.substring(url.lastIndexOf("/") + 1))
                .setCallBack(new HttpDownloadCallBack() {
                    @Override
                    public void downLoadIng(int progress) {
                    }

                    @Override
                    public void downSuccess(String filePath, String fileName) {
                        // The callback's path and name are joined again to rebuild the downloaded
                        // file for openFile.
                        openFile(new File(filePath, fileName));
                    }

                    @Override
                    public void downError(Exception e) {
                        ToastUtil.showToast(mActivity, "下载失败");
                    }
                }).start();
    }

    private void openFile(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UtilForImg.getUriFromFile(file), type == null ? "*/*" : type);
        // Grants the receiving app read access to the URI for this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // startActivity throws when no installed app handles the type; that case ends in a toast
        // instead.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "没有可以打开此文件的应用");
        }
    }

    /**
     * Pull-up continues from the current offset; pull-down resets first to 0 so that the answer
     * replaces the list.
     */
    PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            netToGetSolution();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            first = 0;
            netToGetSolution();
        }
    };

    /**
     * Starts SolutionListAc_, the subclass that sets the layout, binds the views and calls init().
     */
    public static void launch(Activity context) {
        context.startActivity(new Intent(context, SolutionListAc_.class));
    }
}
