// Stand-in for xUtils 2's RequestCallBack (not served by any registry here): the callback that
// HttpUtils.send calls on the main looper, onSuccess for a status below 300, onFailure otherwise.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public RequestCallBack() {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
