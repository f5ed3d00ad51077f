/*
 * Carries the sub-region name TextView of one SubRegionAdapter row for reuse.
 */
package com.obsavo.adapter;

import android.widget.TextView;

class SubRegionHolder {
    final SubRegionAdapter adapter;
    // 子区域名称文本
    TextView nameText;
    // 构造方法
    SubRegionHolder(SubRegionAdapter subRegionAdapter) {
        adapter = subRegionAdapter;
    }
}
