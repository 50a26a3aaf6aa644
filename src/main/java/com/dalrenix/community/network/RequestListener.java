package com.dalrenix.community.network;

import com.android.volley.Response;

/**
 * 网络请求的直接回调接口.
 * 所有的回调都会在UI线程执行, 因此不可以有耗时操作.
 *
 */
public interface RequestListener extends Response.Listener<String>, Response.ErrorListener {
}
