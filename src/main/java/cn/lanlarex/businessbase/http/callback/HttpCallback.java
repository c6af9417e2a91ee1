package cn.lanlarex.businessbase.http.callback;

/**
 * A request callback typed by the reply it gets; BaseActivity.request takes it as any
 * SimpleCallback.
 */
public abstract class HttpCallback<T> extends SimpleCallback<T> {
}
