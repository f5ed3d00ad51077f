/*
 * Handles a page of service entries for ServiceFragment. A reply longer than two characters is
 * parsed for its _meta paging fields. If the current page is within pageCount, its items become
 * Communition objects: they are appended for pages after the first, and replace the list and
 * rebuild the adapter for page 1. Otherwise a no-more-data toast is shown. The loading dialog is
 * dismissed after every outcome.
 */
package com.obsavo.fragment;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.adapter.CommunityAdapter;
import com.obsavo.bean.Communition;
import com.obsavo.util.ApiHelper;

import java.util.List;

import org.json.JSONObject;

class ServiceListCallBack extends RequestCallBack {
	final ServiceFragment fragment;

	ServiceListCallBack(ServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error,
			String msg) {
		ApiHelper.dismissLoading();
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		try {
			// A reply of two characters or fewer, such as [] or {}, is treated as no more data.
			if (((String) info.result).length() > 2) {
				JSONObject json = new JSONObject(
						((String) info.result));
				JSONObject meta = json.optJSONObject("_meta");
				String strPageCount = meta.optString("pageCount");
				String strCurrentPage = meta.optString("currentPage");
				String items = json.optString("items");
				// For example, pageCount 2 with currentPage 3 shows the toast. A missing _meta or
				// non-numeric text throws into the catch.
				if (Integer.parseInt(strPageCount) >= Integer
						.parseInt(strCurrentPage)) {
					List pageItems = JSON.parseArray(items, Communition.class);
					// The server's currentPage decides between append and replace; fragment.page
					// is not read here.
					if (Integer.parseInt(strCurrentPage) > 1) {
						fragment.items.addAll(pageItems);
						fragment.adapter.notifyDataSetChanged();
					} else {
						fragment.items.clear();
						fragment.items.addAll(pageItems);
						fragment.adapter = new CommunityAdapter(fragment.items);
						fragment.listView.setAdapter(fragment.adapter);
					}
				} else {
					ApiHelper.showToast(fragment.getActivity(), "没有更多数据了");
				}
			} else {
				ApiHelper.showToast(fragment.getActivity(), "没有更多数据了");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ApiHelper.dismissLoading();
	}
}
