/*
 * Lists sub-regions by name inside an expanded CityListAdapter row, one row per Regiion in the
 * list given by RegionCallback. Inflated rows are reused through a SubRegionHolder kept in the
 * view tag.
 */
package com.obsavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.Regiion;

import java.util.ArrayList;
import java.util.List;

public class SubRegionAdapter extends BaseAdapter {
    private List regions;

    private BitmapUtils bitmapUtils;
    private List unusedItems;

    public SubRegionAdapter(List regions) {
        // Keeps the caller's list as is; when RegionCallback binds it, it is the same object as
        // CityListAdapter's subRegions at that moment.
        this.regions = regions;
        this.bitmapUtils = MyApplication.getInstance().bitmapUtils;
        this.unusedItems = new ArrayList();
    }

    public int getCount() {
        return this.regions.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SubRegionHolder holder = null;
        View view = convertView;
        if (view == null) {
            holder = new SubRegionHolder(this);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_list2, null);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (SubRegionHolder) view.getTag();
        }
        // Only region_name is shown, and each bind rewrites it, so a recycled row never shows an
        // earlier name.
        holder.nameText.setText(((Regiion) regions.get(position)).region_name);
        return view;
    }
}
