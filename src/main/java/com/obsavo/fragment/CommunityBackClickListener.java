/*
 * Finishes the activity stored in the CommunityFragment on any click of the view it is set on,
 * closing that screen.
 */
package com.obsavo.fragment;

import android.view.View;

class CommunityBackClickListener implements View.OnClickListener {
    final CommunityFragment fragment;
    
        CommunityBackClickListener(CommunityFragment fragment)
        {
            this.fragment = fragment;
        }

    @Override
    public void onClick(View v)
    {
        fragment.activity.finish();
    }
}
