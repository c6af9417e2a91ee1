/*
 * Generic single-method callback that receives a response of type T.
 */
package cn.lanlarex.urhttp;

public interface ResponseCallback<T> {

    void onResponse(T response);
}
