/*
 * Runs RxJava calls that emit a raw response body, subscribing on the IO scheduler and observing
 * on the Android main thread. The body is parsed as a JSON envelope of retCode, retMsg, data and
 * task. It is routed to a ResultCallback as either a typed success or an HttpError. Every
 * subscription is kept so cancelAll can unsubscribe them together. Thrown errors are mapped by
 * fromThrowable to HttpError with messages read through the Context.
 */
package cn.lanlarex.urhttp;

import android.content.Context;
import android.net.ParseException;

import cn.lanlarex.urhttp.bean.CreditTask;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.Logger;

import com.google.gson.JsonParseException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class RequestManager {
    private final static String logTag = "a";

    private Context context;

    /**
     * Grows with every request until cancelAll clears it; finished subscriptions are not removed
     * earlier.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();


    public RequestManager(Context context) {
        this.context = context;
    }

    public void cancelAll() {
        for (Subscription subscription : subscriptions) {
            // Subscriptions that already finished are skipped, avoiding a redundant unsubscribe.
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }

        subscriptions.clear();
    }


    private void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }


    public <T> Subscription request(Observable<String> apiCall, final Type type, final ResultCallback callback) {
        // onStart runs on the calling thread before subscribing, ahead of any result or error.
        if (callback != null) {
            callback.onStart();
        }

        Subscription subscription = apiCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(logTag, e);
                        if (callback == null) return;
                        callback.isActive();

                        callback.onError(fromThrowable(e));
                    }

                    @Override
                    public void onNext(String string) {
                        parseResponse(string);
                    }

                    public void parseResponse(String bodyString) {
                        Logger.debug(logTag, bodyString);

                        // The body is logged before these checks, so it is logged even when no
                        // callback receives it.
                        if (callback == null) return;
                        if (!callback.isActive()) return;

                        JSONObject object = null;
                        try {
                            object = new JSONObject(bodyString);
                        } catch (JSONException e) {
                            callback.onError(fromThrowable(e));
                            return;
                        }

                        // Missing fields fall back to optInt's 0 and optString's empty string, so
                        // a body without retCode counts as success; a JSON null data field becomes
                        // the text "null".
                        HttpResult httpResult = new HttpResult();
                        httpResult.setRetCode(object.optInt("retCode"));
                        httpResult.setRetMsg(object.optString("retMsg"));
                        httpResult.setData(object.optString("data"));
                        httpResult.setTask(object.optString("task"));

                        // A nonzero retCode ends here with onError; only retCode 0 reaches
                        // dispatchResult.
                        if (!dispatchError(httpResult, callback)) {
                            dispatchResult(httpResult, type, callback);
                        }

                    }
                });

        addSubscription(subscription);

        return subscription;
    }

    private void dispatchResult(HttpResult httpResult, Type type, ResultCallback callback) {
        // Callers asking for String get the data field as raw text without Gson parsing.
        if (type.equals(String.class)) {
            callback.onSuccess(httpResult.getData());
        } else {
            // Turns the "null" text produced by optString back into a real null, which Gson
            // converts to a null result.
            if ("null".equalsIgnoreCase(httpResult.getData()))
                httpResult.setData(null);
            callback.onSuccess(GsonUtils.getGson().fromJson(httpResult.getData(), type));
        }

        // Credit-task callbacks get the task field parsed as CreditTask after onSuccess has
        // already run.
        if (callback instanceof CreditTaskCallback) {
            ((CreditTaskCallback) callback).onCreditTask(GsonUtils.getGson().fromJson(httpResult.getTask(), CreditTask.class));
        }
    }

    private boolean dispatchError(HttpResult httpResult, ResultCallback callback) {
        HttpError httpError = toApiError(httpResult);
        if (httpError == null) return false;

        callback.onError(httpError);
        return true;
    }

    private HttpError toApiError(HttpResult httpResult) {
        if (httpResult.getRetCode() == 0) {
            return null;
        }

        // Example: retCode -2 becomes HttpError(257, retMsg) without the data field, while retCode
        // 5 becomes HttpError(5, retMsg, data).
        if (httpResult.getRetCode() == -2) {

            return new HttpError(257, httpResult.getRetMsg());
        }

        return new HttpError(httpResult.getRetCode(), httpResult.getRetMsg(), httpResult.getData());
    }

    public HttpError fromThrowable(Throwable e) {
        Throwable throwable = e;
        // Walks to the root cause but leaves e on the last exception that still has one. For A
        // caused by B caused by C, e ends as B, so the checks below test B; an exception with no
        // cause is tested itself.
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }
        HttpError error;

        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // Status codes not listed below keep the exception's own message; 401 and 403 also
            // leave it unchanged.
            error = new HttpError(((HttpException) e).code(), e.getMessage());

            switch (httpException.code()) {
                case 401:
                    break;
                case 403:
                    //权限错误，需要实现
                    break;
                case 404:
                case 500:
                case 502:
                case 503:
                    error.setMessage(context.getString(ResourceIds.StringResources.UWErrorServerNotReachable));
                    break;
                case 408:
                case 504:
                    error.setMessage(context.getString(ResourceIds.StringResources.UWErrorNotNetWorkReachable));
                    break;
                default:
                    break;
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException
                || e instanceof ClassCastException) {

            // Parse and cast failures use code 0 with a data-format message; the timeout and
            // connection cases below also use code 0, each with its own message.
            error = new HttpError(0, context.getString(ResourceIds.StringResources.UWErrorDataFormat));

        } else if (e instanceof SocketTimeoutException) {
            error = new HttpError(0, context.getString(ResourceIds.StringResources.UWErrorServerTimeout));
        } else if (e instanceof ConnectException) {
            error = new HttpError(0, context.getString(ResourceIds.StringResources.UWErrorNotNetWorkReachable));
        } else {
            // Any other error passes its message through, which may be null.
            error = new HttpError(0, e.getMessage());
        }
        return error;
    }

    /**
     * Most branches of fromThrowable read context, so they rely on this not having been called.
     */
    public void release() {
        context = null;
    }


    /**
     * isActive gates parsed results and server errors. onError and onSuccess are called on the
     * main thread, and onStart on the requesting thread.
     */
    public interface ResultCallback<T> {
        boolean isActive();

        void onStart();

        void onError(HttpError httpError);

        void onSuccess(T result);
    }

    /**
     * Additionally receives the task field parsed as CreditTask after each successful result.
     */
    public interface CreditTaskCallback<T> extends ResultCallback<T> {

        void onCreditTask(CreditTask creditTask);
    }
}
