/*
 * Opens GoodsDetailActivity for the tapped entry. It passes the goods and the seconds left until
 * its val as the "time" extra.
 */
package com.obsavo.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obsavo.bean.Goods;

class TimeItemClickListener implements AdapterView.OnItemClickListener
{
    final TimeActivity activity;
    
    TimeItemClickListener(TimeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Goods good = activity.items.get(position);
        
        // good.val is epoch seconds, so remainingSeconds is seconds remaining: val 1700000600 at
        // 1700000000000 ms gives 600. A non-numeric val throws.
        long currentTime = System.currentTimeMillis();
        long remainingSeconds = Long.parseLong(good.val) - currentTime / 1000;
        // remainingSeconds goes negative once val has passed; it is sent as a long extra.
        activity.startActivity(new Intent(activity, GoodsDetailActivity.class).putExtra("goods", good).putExtra("time",
                remainingSeconds));
    }
}
