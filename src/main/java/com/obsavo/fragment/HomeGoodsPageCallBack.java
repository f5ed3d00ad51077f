package com.obsavo.fragment;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.adapter.GroupedGoodsAdapter;
import com.obsavo.bean.Goods;
import com.obsavo.bean.MyGood;
import com.obsavo.util.ApiHelper;

import org.json.JSONObject;

/**
 * Sorts one page of home goods into three groups by type and shows them in the expandable list.
 */
class HomeGoodsPageCallBack extends RequestCallBack {
	final HomeFragment2 fragment;

	HomeGoodsPageCallBack(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.dismissLoading();
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		try {
			// {"_meta":{"success":true,"message":"正确","code":0,"totalCount":"31","pageCount":"2","currentPage":"1","perPage":"20"},"items":[{},{},{}]}
			JSONObject jsonObject = new JSONObject((String) info.result);
			JSONObject meta = jsonObject.optJSONObject("_meta");
			String pageCount = meta.optString("pageCount");
			String currentPage = meta.optString("currentPage");
			String items = jsonObject.optString("items");
			// Both values are parsed as ints. Text that is not a number, or a reply without
			// "_meta", throws, and the catch below handles it.
			if (Integer.parseInt(pageCount) >= Integer.parseInt(currentPage)) {
				// 第1页
				if (fragment.page == 1) {
					// Lists are cleared only for page 1. On later pages the new items are appended
					// to listA to listC.
					fragment.listC.clear();
					fragment.listA.clear();
					fragment.listB.clear();
					fragment.categoryList.clear();
				}
				// The three groups are added again below, so they are cleared on every page.
				fragment.tabList.clear();
				// This replaces categoryList with the current page only.
				fragment.categoryList = JSON.parseArray(items, Goods.class);
				for (int i = 0; i < fragment.categoryList.size(); i++) {
					// Type "3" goes to listC, "2" to listB and "1" to listA. Any other type is
					// dropped.
					if ("3".equals(fragment.categoryList.get(i).type)) {
						fragment.listC.add(fragment.categoryList.get(i));
					} else if ("2".equals(fragment.categoryList.get(i).type)) {
						fragment.listB.add(fragment.categoryList.get(i));
					} else if ("1".equals(fragment.categoryList.get(i).type)) {
						fragment.listA.add(fragment.categoryList.get(i));
					}
				}

				MyGood myGoodC = new MyGood("日爆款", fragment.listC);
				MyGood myGoodB = new MyGood("社区拼", fragment.listB);
				MyGood myGoodA = new MyGood("抢鲜订", fragment.listA);
				// The adapter groups come in the order C, B, A.
				fragment.tabList.add(myGoodC);
				fragment.tabList.add(myGoodB);
				fragment.tabList.add(myGoodA);
				// 设置适配器
				fragment.adapter = new GroupedGoodsAdapter(fragment.getActivity(), fragment.tabList);
				// A new adapter is set on every reply rather than notifying the old one.
				fragment.expandableListView.setAdapter(fragment.adapter);
			} else {
				// 当前页已超过总页数
				ApiHelper.showToast(fragment.getActivity(), "没有更多数据了");
			}
			// 默认展开所有分组
			for (int i = 0; i < fragment.tabList.size(); i++) {
				// Also runs after the no-more-data toast, expanding whatever groups are already
				// there.
				fragment.expandableListView.expandGroup(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after both branches and after an error, so the loading dialog always closes.
		ApiHelper.dismissLoading();
	}

}
