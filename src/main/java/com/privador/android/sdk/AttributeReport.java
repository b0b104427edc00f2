/*
 * Builds a JSON report of collected attributes and warnings from an AttributeWarningsCollector.
 * The nested builder merges the collector's attribute keys and warning keys in insertion order. It
 * sends keys starting with "SW" to the warning list and all others to the attribute list. toString
 * then serializes both lists with Gson, so build() must run before a report exists.
 */
package com.privador.android.sdk;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.garmeza.threeds.core.Warning;

final class AttributeReport {

    private static final String TAG = "z";

    private List<Attribute> attributes;
    private List<Warning> warnings;

    private AttributeReport(List<Attribute> attributes, List<Warning> warnings) {
        this.attributes = attributes;
        this.warnings = warnings;
    }

    @Override
    public String toString() {
        // Attributes whose value reports hasValue() go under "DD" and the rest under "DPNA", keyed
        // by name, so two attributes with one name keep only the later value.
        Map<String, String> highEntropy = new HashMap<>();
        Map<String, String> lowEntropy = new HashMap<>();

        for (Attribute attribute : attributes) {
            if (attribute.getValue().hasValue()) {
                highEntropy.put(attribute.getName(), attribute.getValue().toString());
            } else {
                lowEntropy.put(attribute.getName(), attribute.getValue().toString());
            }
        }

        List<String> warningIds = new ArrayList<>();
        // Only each warning's id is emitted, in the builder's key order.
        for (Warning warning : warnings) {
            warningIds.add(warning.id);
        }

        // A HashMap is used, so the order of the four top-level keys in the JSON output is not
        // fixed.
        Map<String, Object> result = new HashMap<>();

        result.put("DD", highEntropy);
        result.put("DPNA", lowEntropy);
        result.put("SW", warningIds);
        result.put("DV", "1.1");

        return new Gson().toJson(result);
    }


    public static class AttributeReportBuilder {
        private final SdkLogger logger = new SdkLogger(AttributeReportBuilder.class);

        private List<Attribute> attributes;
        private List<Warning> warnings;

        private Context context;
        private AttributeWarningsCollector attributeSource;

        public AttributeReportBuilder(Context context, AttributeWarningsCollector attributeSource) {
            this.context = context;
            this.attributeSource = attributeSource;
        }

        public AttributeReport build() {
            // Fresh lists on every build keep reports from one builder from sharing state.
            attributes = new ArrayList<>();
            warnings = new ArrayList<>();

            // A key in both maps (an SW attribute with value "1") is taken once.
            Set<String> keys = new LinkedHashSet<>();
            keys.addAll(attributeSource.getAttributes().keySet());
            keys.addAll(attributeSource.getWarnings().keySet());

            collectEntries(keys);

            return new AttributeReport(attributes, warnings);
        }

        private void collectEntries(Set<String> keys) {
            Map<String, Attribute> attrs = attributeSource.getAttributes();
            Map<String, Warning> warns = attributeSource.getWarnings();
            for (String key : keys) {
                // A key starting with "SW" is looked up only among warnings, so an "SW" key
                // present only in the attribute map is dropped without logging. A key present only
                // among warnings but lacking the prefix logs a warning instead.
                if (key.startsWith("SW")) {
                    if (warns.containsKey(key)) {
                        warnings.add(warns.get(key));
                    }
                } else {
                    if (attrs.containsKey(key)) {
                        attributes.add(attrs.get(key));
                    } else {
                        logger.warning( "Can't find attr with index "  +key);
                    }
                }
            }
        }
    }
}
