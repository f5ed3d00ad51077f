/*
 * Carries the logo, name, address and distance views of one CommunityAdapter row, so a recycled
 * row can be refilled without findViewById.
 */
package com.obsavo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommunityHolder {
    final CommunityAdapter adapter;
    // 小区 logo 图片
    ImageView logo;
    // 小区名称文本
    TextView nameText;
    // 小区地址文本
    TextView addressText;
    // 距离文本
    TextView distanceText;
    // 构造方法
    CommunityHolder(CommunityAdapter communityAdapter) {
        adapter = communityAdapter;
    }
}
