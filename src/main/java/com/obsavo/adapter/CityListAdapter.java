/*
 * Shows top-level regions as rows that each hold a hidden inner ListView, and expands one row at a
 * time to list that region's sub-regions. toggleRegion marks the chosen region shown, calls
 * ApiHelper.showLoading and issues a request through ApiHelper.get. Its RegionCallback then fills
 * subRegions and attaches a SubRegionAdapter to the inner list that getView stored in
 * expandedItems. Taps in that inner list go to CityItemClickListener, which posts the picked
 * sub-region to the handler passed in.
 */
package com.obsavo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.Regiion;
import com.obsavo.bean.Regiion1;
import com.obsavo.util.ApiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private BitmapUtils bitmapUtils;
    private List regions;
    /**
     * Parallel to regions by position: each entry wraps a region with its inner ListView and name
     * view. getView writes these entries and loadSubRegions reads them.
     */
    private List expandedItems;

    /**
     * Sub-regions of the last loaded region. RegionCallback replaces this list and
     * CityItemClickListener reads it, so it is package-visible.
     */
    List subRegions = new ArrayList();
    Handler handler;

    public CityListAdapter(Handler handler, List regions) {
        this.regions = regions;
        this.handler = handler;
        bitmapUtils = MyApplication.getInstance().bitmapUtils;
        expandedItems = new ArrayList();
    }

    private void loadSubRegions(final Context context, Regiion region, int i) {

        ApiHelper.showLoading(context, "正在加载数据", true);

        // getView must already have bound position i, otherwise get throws
        // IndexOutOfBoundsException.
        final Regiion1 region1 = (Regiion1) expandedItems.get(i);

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("key", "YOUR_API_KEY");
        params.addHeader("Accept", "application/json");

        // Example: region_id 12 gives the path /v1/region/12.
        String url = "/v1/region/" + region.region_id;

        ApiHelper.get(params, url, new RegionCallback(this, region1, context));
    }


    public void toggleRegion(final Context context, final int i) {
        // Every show flag is cleared first, so only the chosen region stays expanded after
        // notifyDataSetChanged.
        Iterator it = this.regions.iterator();
        while (it.hasNext()) {
            ((Regiion) it.next()).show = false;
        }
        Regiion region = (Regiion) this.regions.get(i);
        region.show = true;
        loadSubRegions(context, region, i);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.regions.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CityListHolder holder = null;
        View view = convertView;
        Regiion region = (Regiion) regions.get(position);
        if (view == null) {
            holder = new CityListHolder(this);
            view = View.inflate(parent.getContext(), R.layout.item_city_list, null);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (CityListHolder) view.getTag();
        }

        ListView lv = (ListView) view.findViewById(R.id.city_list);
        lv.setOnItemClickListener(new CityItemClickListener(this));

        // Keeps one entry per position, which loadSubRegions later reads: a rebind replaces it.
        // position must not exceed the current list size.
        if (position < expandedItems.size()) {
            expandedItems.set(position, new Regiion1(region, false, lv, holder.nameText));
        } else {
            expandedItems.add(position, new Regiion1(region, false, lv, holder.nameText));
        }

        holder.nameText.setText(region.region_name);
        if (region.show) {
            lv.setVisibility(View.VISIBLE);
        } else {
            lv.setVisibility(View.GONE);
        }
        return view;
    }
}
