/*
 * A Retrofit converter factory that claims only a plain String return type. Returning null for
 * every other type lets Retrofit ask the next registered factory.
 */
package cn.lanlarex.urhttp.client;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands a reply body over as its raw text where a service asks for a String, so that
 * RequestManager parses the reply itself; declines every other type, which Gson then takes.
 */
public class CustomConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Compared by identity, because String.class is a single Class object.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // Reads the whole body into memory, and the finally closes it even when reading
                // throws.
                try {
                    return value.string();
                } finally {
                    value.close();
                }
            }
        };
    }
}
