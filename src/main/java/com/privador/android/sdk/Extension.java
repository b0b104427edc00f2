/*
 * Holds one extension object read from JSON: name, id, a criticality flag and a data map, with
 * length and type limits declared through FormatValidation. The nested deserializer copies a JSON
 * member only when it has the expected kind and stores it through the static setters. Any member
 * that is missing or of the wrong kind stays null. isInvalid then reports whether a required
 * member is absent.
 */
package com.privador.android.sdk;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Map;

final class Extension {
    @SerializedName("name")
    @FormatValidation(maxLength = 64, minLength = 1)
    private String name;
    @SerializedName("id")
    @FormatValidation(maxLength = 64, minLength = 1)
    private String id;
    @SerializedName("criticalityIndicator")
    @FormatValidation(maxLength = 5, minLength = 4, fieldType = ResponseFieldType.BOOLEAN)
    private Boolean criticalityIndicator;
    @SerializedName("data")
    @FormatValidation(maxLength = 8059, minLength = 1, fieldType = ResponseFieldType.OBJECT)
    private Map<String, Object> data;

    public Extension() {

    }

    public String getId() {
        return this.id;
    }

    public Boolean getCriticalityIndicator() {
        return this.criticalityIndicator;
    }

    // true when a required field is missing or data is empty
    public boolean isInvalid() {
        // For example, name "a", id "b", criticalityIndicator false and data {"k":1} gives false.
        // The same with data {} gives true, because an empty map counts as missing.
        if (!TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.id) && this.criticalityIndicator != null) {
            Map<String, Object> data = this.data;
            if (data != null && !data.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The raw JsonDeserializer interface makes deserialize return Object, so it delegates to the
     * typed deserializeExtension.
     */
    public static class ExtensionDeserializer implements JsonDeserializer {

        public ExtensionDeserializer() {
        }

        public Extension deserializeExtension(JsonElement json, Type type, JsonDeserializationContext context) {
            Extension extension = new Extension();
            JsonObject jsonObject = json.getAsJsonObject();
            JsonElement element = jsonObject.get("name");
            // A name that is not a JSON string, such as {"name": 5}, is skipped rather than
            // converted, which later makes isInvalid return true.
            if(element != null && element instanceof JsonPrimitive && element.getAsJsonPrimitive().isString()) {
                Extension.setName(extension, element.getAsString());
            }
            element = jsonObject.get("id");
            if(element != null && element instanceof JsonPrimitive && element.getAsJsonPrimitive().isString()) {
                Extension.setId(extension, element.getAsString());
            }
            element = jsonObject.get("criticalityIndicator");
            // Only a JSON boolean is taken; the string "true" is ignored and leaves the flag null.
            if(element != null && element instanceof JsonPrimitive && element.getAsJsonPrimitive().isBoolean()) {
                Extension.setCriticalityIndicator(extension, Boolean.valueOf(element.getAsBoolean()));
            }
            element = jsonObject.get("data");
            // data must be a JSON object; an array or primitive leaves the map null.
            if(element != null && element instanceof JsonObject) {
                // The type token carries the generic Map<String, Object> type, so the context
                // builds a map instead of an untyped Object.
                Type extensionDataType = (new ExtensionDataType(this)).getType();
                Map data = context.deserialize(element, extensionDataType);
                Extension.setData(extension, data);
            }
            return extension;
        }

        @Override
        public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return this.deserializeExtension(json, type, context);
        }
    }

    /**
     * These static setters let the nested deserializer fill the private fields; each returns the
     * value just assigned.
     */
    public static String setName(Extension extension, String name) {
        return extension.name = name;
    }

    public static String setId(Extension extension, String id) {
        return extension.id = id;
    }

    public static Map setData(Extension extension, Map data) {
        return extension.data = data;
    }

    public static Boolean setCriticalityIndicator(Extension extension, Boolean criticalityIndicator) {
        return extension.criticalityIndicator = criticalityIndicator;
    }
}
