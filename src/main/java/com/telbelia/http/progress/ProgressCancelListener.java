package com.telbelia.http.progress;

/**
 * 所有写的回调接口的对象类
 */
public interface ProgressCancelListener {

    /**
     * 当点击回调取消请求的时候再这个回调中可以取消请求
     */
    void onCancelProgress();

}
