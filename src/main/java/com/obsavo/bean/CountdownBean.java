/*
 * Pairs a boxed Long count with the Android TextView it belongs to; the getters and setters pass
 * both through unchanged.
 */
package com.obsavo.bean;

import android.widget.TextView;

public class CountdownBean {
    /**
     * A boxed Long, so it is null until setMiao runs, and unboxing it before then throws
     * NullPointerException.
     */
    Long miao;
    TextView timeTv;
    public Long getMiao() {
        return miao;
    }
    public TextView getTimeTv() {
        return timeTv;
    }
    public void setMiao(Long miao) {
        this.miao = miao;
    }
    public void setTimeTv(TextView timeTv) {
        this.timeTv = timeTv;
    }
}
