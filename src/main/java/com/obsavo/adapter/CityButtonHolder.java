/*
 * Carries the city TextView of one inflated row so later binds skip findViewById.
 */
package com.obsavo.adapter;

import android.widget.TextView;

// 城市按钮视图持有者：缓存城市文本控件
final class CityButtonHolder {
    final CityButtonAdapter adapter;
    // 城市名称文本
    TextView cityText;
    // 构造方法
    CityButtonHolder(CityButtonAdapter cityButtonAdapter) {
        adapter = cityButtonAdapter;
    }
}
