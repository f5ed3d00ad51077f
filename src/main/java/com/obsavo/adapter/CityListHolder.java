/*
 * Carries the region-name TextView of one inflated CityListAdapter row, found once and reused via
 * the view tag.
 */
package com.obsavo.adapter;

import android.widget.TextView;

// 城市列表项的视图持有者：缓存列表项中所有需要用到的控件引用，避免重复查找提升性能
class CityListHolder {
    final CityListAdapter adapter;
    // 城市名称文本
    TextView nameText;

    // 构造方法
    CityListHolder(CityListAdapter cityListAdapter) {
        adapter = cityListAdapter;
    }
}
