/*
 * Lists communities from a list of Communition beans, showing a logo sized from the attached
 * image's proportions, a name, a one-decimal distance in km and an address. Rows are reused
 * through a CommunityHolder in the view tag. Each bind resets the image and all three texts, so a
 * recycled row shows only its own item's values.
 */
package com.obsavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.Communition;
import com.obsavo.util.ApiHelper;

import java.text.DecimalFormat;
import java.util.List;

public class CommunityAdapter extends BaseAdapter {

    private List communities;
    private boolean enabled = true;

    public CommunityAdapter(List communities) {
        this.communities = communities;
    }

    public int getCount() {
        return this.communities.size();
    }

    /**
     * Returns the position itself, boxed as a Long, not the Communition.
     */
    public Object getItem(int i) {
        return getItemId(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CommunityHolder holder = null;
        View view = convertView;
        if (view == null) {
            holder = new CommunityHolder(this);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commun_list, null);
            holder.logo = (ImageView) view.findViewById(R.id.img);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.addressText = (TextView) view.findViewById(R.id.address);
            holder.distanceText = (TextView) view.findViewById(R.id.dis);
            view.setTag(holder);
        } else {
            holder = (CommunityHolder) view.getTag();
        }

        Communition community = (Communition) communities.get(position);
        // Builds fresh LinearLayout params starting from the logo's current width and height, then
        // sets the width to 100 dp as converted by dpToPx.
        ViewGroup.MarginLayoutParams mlp =
                new ViewGroup.MarginLayoutParams(holder.logo.getLayoutParams());
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(mlp);
        lp.width = ApiHelper.dpToPx(parent.getContext(), 100.0f);
        int px = ApiHelper.dpToPx(parent.getContext(), 100.0f);
        // Rows that have attach are filled, and then logox must parse as a nonzero int. A row
        // without attach shows only its address, so a reused row keeps nothing of the one before.
        if (community.attach != null) {
            // The height keeps the logo's aspect ratio at that width, using integer division: if
            // dpToPx gives 200, then logoy 150 and logox 300 yield 150 * 200 / 300 = 100 px.
            lp.height = (Integer.parseInt(community.attach.logoy) * px)
                    / Integer.parseInt(community.attach.logox);
            holder.logo.setLayoutParams(lp);
            MyApplication.bitmapUtils.display(holder.logo, community.attach.logo);
            holder.nameText.setText(community.attach.full_name);
            // The .# pattern keeps at most one decimal and forces no leading zero: a distance of
            // 3.14 shows as 3.1km, and 0.5 shows as .5km.
            String distance = new DecimalFormat(".#").format(Double.parseDouble(community.attach.distance));
            holder.distanceText.setText(distance + "km");
            holder.addressText.setText(community.address);
        } else {
            holder.logo.setImageDrawable(null);
            holder.nameText.setText("");
            holder.distanceText.setText("");
            holder.addressText.setText(community.address);
        }
        return view;
    }
}
