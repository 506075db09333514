/*
 * Callback interface reporting whether a load is in progress.
 */
package com.drabetro.picture.pull;

public interface LoadingListener {
    /**
     * 是否处于加载中.
     */
    void onLoadingChanged(boolean isLoading);

}
