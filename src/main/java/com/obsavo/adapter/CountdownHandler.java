/*
 * Drives the per-second countdown texts of GoodsListAdapter. Each message with what 1 lowers every
 * positive countdown in adapter.countdownBeans by one second and shows it. The next tick is
 * scheduled on adapter.countdownHandler only while some countdown was still above zero.
 */
package com.obsavo.adapter;

import android.os.Handler;
import android.os.Message;

import com.obsavo.bean.CountdownBean;
import com.obsavo.util.ApiHelper;

// 倒计时处理器：每秒更新倒计时文本，到期后停止刷新
class CountdownHandler extends Handler {
    final GoodsListAdapter adapter;

    // 保存外部类引用
    CountdownHandler(GoodsListAdapter adapterRef) {
        adapter = adapterRef;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // 标记是否仍有剩余时间需要继续刷新
                boolean hasRemaining = false;
                // 遍历所有倒计时项进行更新或判断结束
                for (int i = 0; i < adapter.countdownBeans.size(); i++) {
                    CountdownBean countdownBean = (CountdownBean) adapter.countdownBeans.get(i);
                    long miao = countdownBean.getMiao();// 当前剩余秒数
                    // Trace with 1 second left: this tick stores 0 and shows formatDuration(0).
                    // The next tick finds 0 and shows 已结束, and if nothing else remains it sends no
                    // further message.
                    if (miao <= 0L) {
                        // 已到期，显示已结束
                        countdownBean.getTimeTv().setText("已结束");

                    } else {
                        // 倒数一秒并更新UI
                        hasRemaining = true;
                        countdownBean.setMiao(--miao);
                        countdownBean.getTimeTv().setText(ApiHelper.formatDuration(miao));
                        adapter.countdownBeans.set(i, countdownBean);
                    }
                }
                // 若仍有未到期项，延迟1秒继续刷新
                if (hasRemaining) {
                    adapter.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
                }
                break;
        }
        super.handleMessage(message);
    }
}
