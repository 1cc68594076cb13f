/*
 * Shows the piles in a list with a check mark and keeps the multi-selection twice: selectList in
 * pick order for handing back, and selectMap keyed by salePileId for lookups. Both are filled by
 * setSelectList and changed by changeSelectItem, which keeps them in step. The shown rows in
 * mDatas are replaced by updateData or extended by addData, and each of these is followed by a
 * redraw.
 */
package com.cybero.yxg.task.activity;

import android.content.Context;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResCreatTaskPileItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskCreatPileLvAdapter extends CommonAdapter<ResCreatTaskPileItemBean> {
    private ArrayList<ResCreatTaskPileItemBean> selectList = new ArrayList<>();
    /**
     * Matching by salePileId keeps a pile checked when a new page brings a fresh object for the
     * same pile.
     */
    private HashMap<String, ResCreatTaskPileItemBean> selectMap = new HashMap<>();

    public TaskCreatPileLvAdapter(Context context) {
        super(context, R.layout.task_creat_pile_lv_item, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, ResCreatTaskPileItemBean itemBean, int position) {


        if (itemBean == null) return;
        holder.setText(R.id.tv_pile_name, itemBean.pileName);
        // A null serial number shows the label alone.
        holder.setText(R.id.tv_pile_no, itemBean.serialNumber == null ? "出厂编号:" : "出厂编号:  " + itemBean.serialNumber);

        //显示是否勾选
        if (selectMap.get(itemBean.salePileId) != null) {
            holder.setVisible(R.id.iv_selected, true);
        } else {
            holder.setVisible(R.id.iv_selected, false);
        }
    }

    public ArrayList<ResCreatTaskPileItemBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<ResCreatTaskPileItemBean> selectList) {
        // The given list is kept, not copied. A null or empty list just clears the map.
        this.selectList = selectList;
        if (selectList == null || selectList.size() <= 0) {
            selectMap.clear();
        } else {
            if (selectMap == null) {
                selectMap = new HashMap<>();
            } else {
                selectMap.clear();
            }
            for (ResCreatTaskPileItemBean pile :
                    selectList) {
                // Piles that share an id leave one map entry but stay twice in the list.
                selectMap.put(pile.salePileId, pile);
            }
        }
        notifyDataSetChanged();
    }

    public void changeSelectItem(ResCreatTaskPileItemBean itemBean) {
        if (itemBean != null) {
            if (selectList == null) {
                selectList = new ArrayList<>();
            }
            if (selectMap == null) {
                selectMap = new HashMap<>();
            }
            if (selectMap.containsKey(itemBean.salePileId)) {
                //selectList中删除
                selectMap.remove(itemBean.salePileId);
                // Only the first list entry with that id is removed. The break ends the loop right
                // after the removal, before the stored size goes stale.
                for (int i = 0, size = selectList.size(); i < size; i++) {
                    ResCreatTaskPileItemBean selectItemBean = selectList.get(i);
                    if (selectItemBean.salePileId.equals(itemBean.salePileId)) {
                        selectList.remove(i);
                        break;
                    }
                }
            } else {
                // New picks go to the end, so the list keeps the order of selection.
                selectList.add(itemBean);
                //添加到selectMap中
                selectMap.put(itemBean.salePileId, itemBean);
            }

        }
        notifyDataSetChanged();
    }

    public void addData(ArrayList<ResCreatTaskPileItemBean> resCreatTaskPileItemBeans) {
        if (resCreatTaskPileItemBeans != null) mDatas.addAll(resCreatTaskPileItemBeans);
        notifyDataSetChanged();
    }

    public void updateData(ArrayList<ResCreatTaskPileItemBean> resCreatTaskPileItemBeans) {
        mDatas.clear();
        if (resCreatTaskPileItemBeans != null) mDatas.addAll(resCreatTaskPileItemBeans);
        notifyDataSetChanged();
    }
}
