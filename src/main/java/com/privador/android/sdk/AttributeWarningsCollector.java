/*
 * Indexes collected attributes by name and derives a warning map from them. An attribute whose
 * name starts with SW and whose value is exactly "1" adds a warning keyed by that name, built from
 * the Warnings constant of the same name. A tampering check adds SW02 regardless of the
 * attributes. Both maps are filled once in the constructor, and the getters return them directly.
 */
package com.privador.android.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.garmeza.threeds.core.Warning;

final class AttributeWarningsCollector {
    private Map<String, Attribute> attributes = new HashMap<String, Attribute>();
    private Map<String, Warning> warnings = new HashMap<String, Warning>();


    public AttributeWarningsCollector(Context context, List<Attribute> attrs) {
        for (Attribute attribute : attrs) {
            attributes.put(attribute.getName(), attribute);
            // An attribute with no value is skipped; a later attribute with the same name replaces
            // the earlier entry.
            if (attribute.getName().startsWith("SW") && attribute.getValue().hasValue() && attribute.getValue().getValue().equals("1")) {
                warnings.put(attribute.getName(), createWarning(context, Warnings.valueOf(attribute.getName())));
            }
        }

        // Evaluated after the attribute loop, keyed by the constant's own id.
        if (new TamperingChecker().isTampered(context)) {
            Warnings sw = Warnings.SW02;
            warnings.put(sw.getId(), createWarning(context, sw));
        }
    }

    public Map<String, Attribute> getAttributes() {
        return attributes;
    }

    public Map<String, Warning> getWarnings() {
        return warnings;
    }

    private Warning createWarning(Context context, Warnings warning) {
        String id = warning.getId();
        int messageId = warning.getMessageId();
        warning.getSeverity();
        context.getString(messageId);
        return new Warning(id);
    }
}
