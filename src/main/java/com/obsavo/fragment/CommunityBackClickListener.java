package com.obsavo.fragment;

import android.view.View;

class CommunityBackClickListener implements View.OnClickListener {
    final CommunityFragment fragment;
    
        CommunityBackClickListener(CommunityFragment communityFragment)
        {
            fragment = communityFragment;
        }

    @Override
    public void onClick(View view)
    {
        // Finishes the whole hosting activity, not only this fragment.
        fragment.activity.finish();
    }
}
