/*
 * Response callback base whose onErrorr defaults to false, letting BaseActivity.request show
 * errors itself.
 */
package cn.lanlarex.businessbase.http.callback;

import cn.lanlarex.urhttp.ResponseCallback;
import cn.lanlarex.urhttp.bean.HttpError;

public abstract class SimpleCallback<T> implements ResponseCallback<T> {
    public void onError(HttpError error){

    }

    public boolean onErrorr(HttpError error){
        return false;
    }
}
