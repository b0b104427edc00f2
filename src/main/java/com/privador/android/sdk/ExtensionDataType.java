package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Captures Map<String, Object> as a runtime generic type through TypeToken subclassing, for
 * deserializing extension data.
 */
class ExtensionDataType extends TypeToken<Map<String, Object>> {
    final Extension.ExtensionDeserializer deserializer;

    public ExtensionDataType(Extension.ExtensionDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
