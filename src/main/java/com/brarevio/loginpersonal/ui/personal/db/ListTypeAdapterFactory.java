/*
 * Gson factory for List fields, attached with @JsonAdapter to fields such as univs. For a List
 * type it fetches Gson's adapter for the element type, wraps it in RuntimeTypeAdapter and returns
 * a ListTypeAdapter that reads into a new ArrayList and writes a JSON array. For any type that is
 * not a List, create returns null, which lets Gson use its other factories.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ListTypeAdapterFactory implements com.google.gson.TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Type collectionType = type.getType();
        Class<? super T> rawType = type.getRawType();
        if (!List.class.isAssignableFrom(rawType)) {
            return null;
        }
        Type elementType = $Gson$Types.getCollectionElementType(collectionType, rawType);
        @SuppressWarnings("unchecked")
        TypeAdapter<Object> elementTypeAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(
                elementType));
        return (TypeAdapter<T>) new ListTypeAdapter<>(gson, elementType, elementTypeAdapter);
    }

    private final class ListTypeAdapter<E> extends TypeAdapter<List<E>> {
        private final TypeAdapter<E> elementAdapter;

        public ListTypeAdapter(Gson context, Type elementType,
                               TypeAdapter<E> elementAdapter) {
            this.elementAdapter = new RuntimeTypeAdapter<>(context, elementAdapter, elementType);
        }

        public List<E> read(JsonReader in) throws IOException {
            // JSON null maps to a null list, so null and an empty array stay distinct: "univs":
            // null gives null, while "univs": [] gives an empty list.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            List<E> list = new ArrayList<>();
            try {

                // beginArray throws IllegalStateException when the next token is not an array,
                // which sends control to the catch below.
                in.beginArray();
                while (in.hasNext()) {
                    E instance = elementAdapter.read(in);
                    list.add(instance);
                }
                in.endArray();
            } catch (IllegalStateException e) {
                // An empty string in place of the array is read as an empty list
                if ("".equals(in.nextString())) {
                    return list;
                }
                // Any token other than an empty string fails: a non-empty string or a number is
                // consumed and the first exception is rethrown, while an object makes nextString
                // throw its own exception.
                throw e;
            }
            return list;
        }

        public void write(JsonWriter out, List<E> value) throws IOException {
            // A null list is written as JSON null, which read turns back into null.
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E instance : value) {
                elementAdapter.write(out, instance);
            }
            out.endArray();
        }
    }
}
