/*
 * Part of the stand-in for AMap's search service (com.amap.api:search): the route beans travel in
 * intents as Parcelables; this writes a bean's fields in turn with Parcel.writeValue and reads them
 * back the same way, so each bean needs only a no-argument constructor and a CREATOR made by
 * creator().
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ParcelableBean implements Parcelable {
    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        try {
            for (Field f : fields(getClass())) dest.writeValue(f.get(this));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override public T createFromParcel(Parcel in) {
                try {
                    Constructor<T> c = type.getDeclaredConstructor();
                    c.setAccessible(true);
                    T bean = c.newInstance();
                    for (Field f : fields(type)) f.set(bean, in.readValue(type.getClassLoader()));
                    return bean;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            @SuppressWarnings("unchecked")
            @Override public T[] newArray(int size) {
                return (T[]) Array.newInstance(type, size);
            }
        };
    }

    /** The instance fields of the bean and its bean superclasses, in a fixed order. */
    private static List<Field> fields(Class<?> type) {
        List<Field> all = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != ParcelableBean.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<Field>();
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                own.add(f);
            }
            Collections.sort(own, new Comparator<Field>() {
                @Override public int compare(Field a, Field b) {
                    return a.getName().compareTo(b.getName());
                }
            });
            all.addAll(0, own);
        }
        return all;
    }
}
