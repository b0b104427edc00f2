/*
 * Models the rendering type with two fields and describes them in a static metadata map so the
 * AbstractConvertible machinery can get, set and build them by JSON key. Each entry holds a
 * retriever that returns null for other provider types, a setter that casts and normalizes the
 * incoming value and reports NOT_APPLICABLE, FAILURE or SUCCESS, an initializer that turns a raw
 * value into the field's type, and a ModelFieldType. The map starts with the base class's entries,
 * so lookups also cover inherited keys.
 */
package com.solvolia.nudetect;

import androidx.appcompat.R$styleable;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractConvertible;
import com.solvolia.nudetect.internal.IMetadataProvider;
import com.solvolia.nudetect.internal.ModelFieldType;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.HashMap;
import java.util.Map;

/**
 * The ACS interface and UI template of a challenge, as the ARes names them.
 */
public final class ACSRenderingType extends AbstractConvertible
{
    /**
     * Shared by all instances and filled once in the static block. getFieldMetadata returns this
     * same map, so any change to it affects every instance.
     */
    public static final HashMap<String, FieldMetadata> FIELD_METADATA = new HashMap<>();

    public ACSInterface acsInterface;

    public ACSUITemplate acsUiTemplate;

    static {
        // Copied first, so an entry added below replaces a base entry with the same key.
        FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);

        {
            // acsInterface metadata
            FieldMetadata<IMetadataProvider> fieldMetadata = new FieldMetadata<>();
            // Returns null for a provider of another type instead of throwing on the cast.
            fieldMetadata.mValueRetriever = instance -> instance instanceof ACSRenderingType ? ((ACSRenderingType) instance).acsInterface : null;
            fieldMetadata.mValueSetter = (instance, value) -> {
                // NOT_APPLICABLE for another provider, and FAILURE when the value does not cast to
                // ACSInterface; in both cases the field keeps its value.
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (instance instanceof ACSRenderingType) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    ACSInterface acsInterface = R$styleable.castTo(ACSInterface.class, value);
                    if (acsInterface != null) {
                        ((ACSRenderingType) instance).acsInterface = R$styleable.normalize(acsInterface);
                        // SUCCESS only after the normalized value has been stored.
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            };
            // ACSInterface has no fromObject: a known code gives the shared instance, an unknown
            // one a new unregistered instance.
            fieldMetadata.mValueInitializer = value -> value != null && !ACSInterface.SVALUES.containsKey(value)
                    ? new ACSInterface(ViewBox.stringify(value), false) : ACSInterface.SVALUES.get(value);
            fieldMetadata.mSerializationEnabled = true;
            fieldMetadata.mFieldType = ModelFieldType.ACS_INTERFACE;

            // Registered under the JSON key acsInterface; a base entry with the same key would be
            // replaced.
            FIELD_METADATA.put("acsInterface", fieldMetadata);
        }

        {
            // acsUiTemplate metadata
            FieldMetadata<IMetadataProvider> fieldMetadata = new FieldMetadata<>();
            fieldMetadata.mValueRetriever = instance -> instance instanceof ACSRenderingType ? ((ACSRenderingType) instance).acsUiTemplate : null;
            fieldMetadata.mValueSetter = (instance, value) -> {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (instance instanceof ACSRenderingType) {
                    // Same contract as acsInterface: the field changes only when the cast to
                    // ACSUITemplate succeeds.
                    result = FieldMetadata.SetterResult.FAILURE;
                    ACSUITemplate acsUiTemplate = R$styleable.castTo(ACSUITemplate.class, value);
                    if (acsUiTemplate != null) {
                        ((ACSRenderingType) instance).acsUiTemplate = R$styleable.normalize(acsUiTemplate);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            };
            // Unlike acsInterface, the template is built entirely by ACSUITemplate.fromObject.
            fieldMetadata.mValueInitializer = value -> ACSUITemplate.fromObject(value);
            fieldMetadata.mSerializationEnabled = true;
            fieldMetadata.mFieldType = ModelFieldType.ACSUI_TEMPLATE;

            FIELD_METADATA.put("acsUiTemplate", fieldMetadata);
        }
    }

    @Override
    public HashMap<String, FieldMetadata> getFieldMetadata()
    {
        // Returns the shared static map itself, not a copy.
        return FIELD_METADATA;
    }

    /**
     * Registers a finished field's metadata under its key and hands back a new entry for the next
     * field.
     */
    public static FieldMetadata putAndCreateNext(Map map, String key, FieldMetadata done) {
        // A key already in the map is replaced. The fresh entry returned is separate, so settings
        // made on it cannot change the one just registered.
        map.put(key, done);
        return new FieldMetadata();
    }

    /**
     * Adds the context to the builder, then gives the field a validator built from the second
     * builder.
     */
    public static void addValidator(FieldMetadata.ValidatorMetadata.Builder builder, FieldMetadata.ValidatorContext context,
                                    FieldMetadata.ValidatorMetadata.Builder validatorBuilder, FieldMetadata fieldMetadata) {
        // The context goes into builder first. Then a validator is built from validatorBuilder and
        // added to the field.
        builder.addContext(context);
        fieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(validatorBuilder));
    }
}
