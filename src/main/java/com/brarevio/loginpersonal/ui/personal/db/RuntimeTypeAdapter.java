/*
 * Wraps an element adapter: reading always goes to the wrapped delegate, while writing may switch
 * to the adapter for the value's actual class. ListTypeAdapterFactory puts one of these around
 * each list's element adapter.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    private final Gson gson;

    private final TypeAdapter<T> delegate;

    private final Type declaredType;

    public RuntimeTypeAdapter(Gson context, TypeAdapter<T> delegate, Type declaredType) {
        this.gson = context;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void write(JsonWriter out, T value) throws IOException {

        TypeAdapter chosen = delegate;
        Type runtimeType = resolveType(declaredType, value);

        // Class objects are unique per class, so this holds only when the value's class differs
        // from the declared one, e.g. a subclass instance in a list declared with its parent type.
        // A null value keeps the declared type.
        if (runtimeType != declaredType) {
            chosen = gson.getAdapter(TypeToken.get(runtimeType));


            // A reflection-based adapter for the runtime class gives way to a delegate that is not
            // reflection-based, so a custom adapter for the declared type stays in control.
            if (chosen instanceof ReflectiveTypeAdapterFactory.Adapter
                    && !(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = delegate;
            }
        }

        chosen.write(out, value);
    }

    private Type resolveType(Type type, Object value) {
        if (value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
            return value.getClass();
        }
        return type;
    }
}
