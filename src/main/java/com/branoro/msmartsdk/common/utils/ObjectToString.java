package com.branoro.msmartsdk.common.utils;

/**
 * Builds a toString text of the form "ClassName{key=value, key=value}" in the order the pairs are
 * appended. A null value is written as "null".
 */
public class ObjectToString {

    private final StringBuilder builder;
    private boolean hasField;

    public ObjectToString(String className) {
        builder = new StringBuilder(className).append('{');
    }

    /**
     * Appends one key=value pair and returns this, so calls can be chained.
     */
    public ObjectToString append(String key, Object value) {
        if (hasField) {
            builder.append(", ");
        }
        builder.append(key).append('=').append(value);
        hasField = true;
        return this;
    }

    /**
     * Returns the text built so far, closed with "}".
     */
    public String build() {
        return builder.toString() + '}';
    }
}
