/*
 * Builds a catalogue of device attributes by scanning the Attributes class for methods annotated
 * with AttributeInfo, keyed by the annotation id. When getAttributes is called, it resolves every
 * attribute in a fixed id order. The constructor first tries to refresh location, then builds the
 * id list and the catalogue. Resolving one attribute checks the declared permission and SDK bounds
 * before calling the accessor reflectively. When the call fails, the value falls back to "0" for
 * boolean attributes or to the declared default; a missing permission yields a no-value reason
 * instead of a string.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AttributeManager {
    private static SdkLogger logger = new SdkLogger(AttributeManager.class);
    /**
     * Sets the output order of getAttributes, and every id in it must have a matching entry in
     * attributesById.
     */
    private List<String> attributeIds;
    private Map<String, Attribute> attributesById;

    public AttributeManager(Context context) {
        try {
            // Location refresh runs before anything else, and any failure is only logged, so
            // construction still succeeds without a location.
            LocationHelper.getInstance().refreshLocation(context);
        } catch (Exception e) {
            logger.debug("Can't update location", e);
        }
        this.attributeIds = new ArrayList();
        // %03d zero-pads the counter, so i = 7 gives C007 and the loop produces C001 to C012.
        for (int i = 1; i <= 12; i++) {
            this.attributeIds.add(String.format(Locale.ENGLISH, "C%03d", i));
        }
        // Appends A001 to A136 after the C ids, giving 148 ids in total.
        for (int i = 1; i <= 136; i++) {
            this.attributeIds.add(String.format(Locale.ENGLISH, "A%03d", i));
        }
        this.attributesById = initializeAttributes();
    }

    private Attribute.Value resolveValue(Context context, Attribute attribute) {
        AttributeInfo descriptor = attribute.descriptor;
        // The permission "NP" skips the check; any other permission must be granted to this or the
        // calling process, or the accessor is never invoked.
        if (!descriptor.permission().equals("NP") && context.checkCallingOrSelfPermission(descriptor.permission()) != PackageManager.PERMISSION_GRANTED) {
            logger.debug("Don't have necessary permission for attr: " + descriptor.name());
            return new Attribute.Value(Attribute.Value.NoValueReason.PERMISSION_NOT_GRANTED);
        } else if (descriptor.minSdkVersion() > Build.VERSION.SDK_INT) {
            logger.debug("SDK version lower than minimum SDK version for attr " + descriptor.name());
            return new Attribute.Value(Attribute.Value.NoValueReason.NOT_SUPPORTED_BY_PLATFORM_VERSION);
        } else if (descriptor.maxSdkVersion() != -1 && Build.VERSION.SDK_INT > descriptor.maxSdkVersion()) {
            logger.debug("SDK version higher than maximum SDK version for attr " + descriptor.name());
            return new Attribute.Value(Attribute.Value.NoValueReason.NOT_SUPPORTED_BY_PLATFORM_VERSION);
        } else {
            Method method = attribute.accessor;
            String result = null;
            // A missing value is an error unless the attribute was skipped for lack of permission
            boolean checkResult = true;
            try {
                try {
                    method.setAccessible(true);
                    // A null receiver means the accessor is called as a static method taking only
                    // the Context; setAccessible lets private accessors be invoked.
                    Object returned = method.invoke(null, context);
                    if (returned instanceof String) {
                        result = (String) returned;
                    } else if (returned instanceof Boolean) {
                        // Booleans are encoded as "1" for true and "0" for false.
                        result = booleanToString(((Boolean) returned).booleanValue());
                    } else {
                        // Other types go through String.valueOf; a null return stays null, so the
                        // default below applies.
                        result = returned == null ? null : String.valueOf(returned);
                    }
                    // An empty or null result is replaced by the declared default, so an accessor
                    // returning "" never yields an empty value.
                    if (StringUtils.isEmpty(result)) {
                        result = descriptor.defaultValue();
                    }
                    // If the default is also null, resolution ends in a RuntimeException naming
                    // the attribute.
                    if (result == null) {
                        throw new RuntimeException("Result can't be null, attr: " + descriptor.name());
                    }
                } catch (IllegalAccessException e) {
                    String message = "Can't get access to method for attr " + descriptor.name();
                    logger.debug(message, e);
                    // Access failures fall back to "0" for boolean attributes and to the declared
                    // default for all others.
                    if (descriptor.returnType() == Attribute.ReturnType.BOOLEAN) {
                        result = booleanToString(false);
                    } else {
                        result = descriptor.defaultValue();
                    }
                    if (result == null) {
                        throw new RuntimeException("Result can't be null, attr: " + descriptor.name());
                    }
                } catch (InvocationTargetException e) {
                    // Exceptions thrown inside the accessor arrive wrapped, and the type of the
                    // cause selects the fallback.
                    Throwable cause = e.getCause();
                    if (cause instanceof IllegalArgumentException) {
                        logger.debug("In DefaultAttributeManager.getValue for attr " + descriptor.name(), cause);
                        if (descriptor.returnType() == Attribute.ReturnType.BOOLEAN) {
                            result = booleanToString(false);
                        } else {
                            result = descriptor.defaultValue();
                        }
                        if (result == null) {
                            throw new RuntimeException("Result can't be null, attr: " + descriptor.name());
                        }
                    } else if (cause instanceof SecurityException) {
                        // A SecurityException from the accessor is reported the same way as a
                        // failed permission check.
                        checkResult = false;
                        logger.debug("In DefaultAttributeManager.getValue for attr " + descriptor.name(), cause);
                        return new Attribute.Value(Attribute.Value.NoValueReason.PERMISSION_NOT_GRANTED);
                    } else if (cause instanceof SQLiteException) {
                        logger.debug("In DefaultAttributeManager.getValue for attr " + descriptor.name(), cause);
                        if (descriptor.returnType() == Attribute.ReturnType.BOOLEAN) {
                            result = booleanToString(false);
                        } else {
                            result = descriptor.defaultValue();
                        }
                        if (result == null) {
                            throw new RuntimeException("Result can't be null, attr: " + descriptor.name());
                        }
                    } else {
                        String message = "Can't invoke method for attr " + descriptor.name();
                        logger.debug(message, e);
                        if (descriptor.returnType() != Attribute.ReturnType.BOOLEAN) {
                            result = descriptor.defaultValue();
                        } else {
                            result = booleanToString(false);
                        }
                        if (result == null) {
                            throw new RuntimeException("Result can't be null, attr: " + descriptor.name());
                        }
                    }
                }
            } catch (Throwable throwable) {
                // Any throwable that escapes the handlers above while no result is set, such as an
                // invoke failure they do not catch, is replaced by a RuntimeException naming the
                // attribute; otherwise the original is rethrown.
                if (checkResult && result == null) {
                    throw new RuntimeException("Result can't be null, attr: " + descriptor.name());
                }
                throw throwable;
            }
            return new Attribute.Value(result);
        }
    }

    private String booleanToString(boolean value) {
        return value ? "1" : "0";
    }

    public List<Attribute> getAttributes(Context context) {
        List<Attribute> attributes = new ArrayList<>();
        // Each call re-resolves all 148 ids and overwrites the value on the shared Attribute
        // instances, so an earlier returned list also sees the new values.
        for (String id : this.attributeIds) {
            Attribute attribute = this.attributesById.get(id);
            // An id with no catalogue entry makes attribute null here and throws
            // NullPointerException.
            attribute.value = resolveValue(context, attribute);
            attributes.add(attribute);
        }
        return attributes;
    }

    private Map<String, Attribute> initializeAttributes() {
        logger.verbose("Entered initializeAttributes...");
        Map<String, Attribute> attributes = new HashMap<>();
        logger.verbose("Found class: Attributes");
        // getDeclaredMethods includes private methods but not inherited ones; only methods
        // carrying AttributeInfo become attributes, and a repeated id keeps whichever method is
        // put last.
        Method[] declaredMethods = Attributes.class.getDeclaredMethods();
        logger.verbose("Methods: " + declaredMethods.length);
        for (Method method : declaredMethods) {
            logger.verbose("getting annotation for method: " + method.getName());
            AttributeInfo attributeInfo = method.getAnnotation(AttributeInfo.class);
            logger.verbose("ann=" + attributeInfo);
            if (attributeInfo != null) {
                logger.verbose("putting an attr: " + attributeInfo.id());
                attributes.put(attributeInfo.id(), new Attribute(attributeInfo.id(), attributeInfo, method));
                logger.verbose("done putting");
            }
        }
        logger.verbose("exiting initializeAttributes, got attributes:" + attributes.size());
        return attributes;
    }
}
