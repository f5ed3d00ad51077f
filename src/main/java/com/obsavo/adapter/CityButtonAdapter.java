/*
 * Feeds an AdapterView one city label per entry of a fixed String array, reusing inflated rows
 * through a CityButtonHolder stored in each view's tag.
 */
package com.obsavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsavo.R;

public class CityButtonAdapter extends BaseAdapter {

    private String[] cities;
    private Context context;
    private int selectedState;
    private LayoutInflater inflater;

    public CityButtonAdapter(String[] cities, Context context) {
        this.cities = cities;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The row count is the array length, so an empty array shows no rows and a null one throws
     * here.
     */
    public int getCount() {
        return cities.length;
    }

    public Object getItem(int position) {
        return 0;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CityButtonHolder holder = null;
        View view = convertView;
        // The first bind of a row inflates the layout and caches its TextView in a new holder; a
        // recycled view gets its holder back from the tag, so only the text is rewritten.
        if (view == null) {
            holder = new CityButtonHolder(this);
            view = inflater.inflate(R.layout.item_city_button, null);
            holder.cityText = (TextView) view.findViewById(R.id.tv_city);
            view.setTag(holder);
        } else {
            holder = (CityButtonHolder) view.getTag();
        }
        holder.cityText.setText(this.cities[position]);
        switch (this.selectedState) {
            default:
                return view;
        }
    }
}
