/*
 * Turns a Retrofit response body into a String by reading it line by line, while toBody returns
 * null for any object.
 */
package com.pelnetor.cloud.player.domain.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public final class StringBodyConverter implements Converter {
    @Override
    public final Object fromBody(TypedInput body, Type type) throws ConversionException {
        String text = null;
        try {
            InputStream stream = body.in();
            // No charset is given, so the reader decodes with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            // readLine drops each line ending and the platform separator is appended after every
            // line, the last one included, so a body "a\r\nb" becomes "a", separator, "b",
            // separator.
            String separator = System.getProperty("line.separator");
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append(separator);
            }
            text = builder.toString();
        } catch (IOException e) {
            // A read error fails the call instead of passing on a missing body.
            throw new ConversionException(e);
        }
        return text;
    }

    @Override
    public final TypedOutput toBody(Object object) {
        return null;
    }
}
