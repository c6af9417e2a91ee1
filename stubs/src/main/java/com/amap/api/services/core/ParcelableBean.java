/*
 * Part of the stand-in for AMap's search service (com.amap.api:search): the route beans travel in
 * intents as Parcelables; this writes each as one serialized value, so each bean needs only a
 * CREATOR made by creator(). (The served beans parcel field by field; their service is not used,
 * see RouteSearch.)
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Array;

public abstract class ParcelableBean implements Parcelable, Serializable {
    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static <T> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override public T createFromParcel(Parcel in) {
                return type.cast(in.readSerializable());
            }

            @SuppressWarnings("unchecked")
            @Override public T[] newArray(int size) {
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
