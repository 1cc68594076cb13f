/*
 * Single-choice list adapter over Dict entries that shows each entry's text and a check mark on
 * the selected entry; the selection can be set by object or by position.
 */
package com.cybero.yxg.my.activity;

import android.content.Context;
import android.text.TextUtils;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.Dict;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MyPopAdapter  extends CommonAdapter<Dict> {
	public Dict selectedItem = null;

	public MyPopAdapter(Context context, List<Dict> mDatas,Dict selectedItem) {
		super(context, R.layout.my_single_item, mDatas);
		this.selectedItem = selectedItem;
	}

	@Override
	protected void convert(ViewHolder holder, Dict item, int position) {

		if(TextUtils.isEmpty(item.text)){
			holder.setText(R.id.tv_operationname, "");
		}else{
			holder.setText(R.id.tv_operationname, item.text);
		}

		if (selectedItem == null ) {
            holder.setVisible(R.id.iv_selected,false);
        } else if (selectedItem.id == item.id && TextUtils.equals(selectedItem.text, item.text)) {
            holder.setVisible(R.id.iv_selected, true);
        } else {
            holder.setVisible(R.id.iv_selected, false);
        }



	}

	public void addData(List<Dict> newData) {
		mDatas.addAll(newData);
		notifyDataSetChanged();
	}

	public void updateData(List<Dict> newData) {
		// New data drops the selection, so no row is marked until one is chosen again.
		selectedItem = null;
		mDatas.clear();
		mDatas.addAll(newData);
		notifyDataSetChanged();
	}
	
	public void setSelectedItem(Dict item) {
		this.selectedItem = item;
		notifyDataSetChanged();
	}

	public Dict setSelectitem(int position) {
		// Out-of-range positions return null and keep the previous selection; with 3 entries,
		// position 3 gives null.
		if (position < 0 || this.mDatas == null || position >= this.mDatas.size()) {
			return null;
		}
		this.selectedItem = this.mDatas.get(position);
		notifyDataSetChanged();
		return selectedItem;
	}
}
