/*
 * Describes one field: a type tag, optional hooks that initialise, read and write its value, two
 * flags, and the validators attached to it. Validators are assembled with
 * ValidatorMetadata.Builder, which collects a delegate number, contexts and properties.
 * addFieldMetadata names the target field, and build creates the metadata and appends it to that
 * field's validator list.
 */
package com.solvolia.nudetect.internal.validator.library;

import androidx.appcompat.R$drawable;

import com.solvolia.nudetect.internal.IBiFunction;
import com.solvolia.nudetect.internal.IFunction;
import com.solvolia.nudetect.internal.IMetadataProvider;

import java.util.ArrayList;
import java.util.HashMap;

public final class FieldMetadata<T extends IMetadataProvider> {
    public R$drawable mFieldType;
    public IFunction<Object, Object> mValueInitializer;
    public IFunction<IMetadataProvider, Object> mValueRetriever;
    public IBiFunction<IMetadataProvider, Object, SetterResult> mValueSetter;
    public boolean mDcoSyncEnabled = false;
    public boolean mSerializationEnabled = false;
    public final ArrayList mValidatorMetadata = new ArrayList();

    public enum SetterResult {
            SUCCESS, FAILURE, NOT_APPLICABLE
    }

    public enum ValidatorContext {
        T,
        THIS
    }

    public static final class ValidatorMetadata {
        public final int mValidationDelegate;
        public final ArrayList mContexts;
        public final HashMap mProperties;

        public ValidatorMetadata(Builder builder) {
            this.mValidationDelegate = builder.mValidationDelegate;
            // The lists are taken from the builder by reference, so changes made through the
            // builder after build also show up in the built object.
            this.mContexts = builder.mContexts;
            this.mProperties = builder.mProperties;
        }

        public static final class Builder {
            public int mValidationDelegate;
            public final ArrayList mContexts = new ArrayList();
            /**
             * Keyed by Property, so adding the same property twice keeps only the last value.
             */
            public final HashMap mProperties = new HashMap();

            public final void addContext(ValidatorContext validatorContext) {
                this.mContexts.add(validatorContext);
            }

            public final void addProperty(Property property, Object obj) {
                this.mProperties.put(property, obj);
            }

            private FieldMetadata mFieldMetadata;

            /**
             * Adds the context and remembers the field that build() gives the validator to.
             */
            public final void addFieldMetadata(ValidatorContext validatorContext, FieldMetadata fieldMetadata) {
                addContext(validatorContext);
                this.mFieldMetadata = fieldMetadata;
            }

            /**
             * addFieldMetadata must run first, because build registers the result on that field
             * and fails when none was given.
             */
            public final ValidatorMetadata build() {
                ValidatorMetadata validatorMetadata = new ValidatorMetadata(this);
                this.mFieldMetadata.addValidator(validatorMetadata);
                return validatorMetadata;
            }
        }
    }

    public final void addValidator(ValidatorMetadata validatorMetadata) {
        this.mValidatorMetadata.add(validatorMetadata);
    }

    /**
     * Returns null when no initializer is set.
     */
    public final Object initValue(Object obj) {
        IFunction<Object, Object> function = this.mValueInitializer;
        return function != null ? function.apply(obj) : null;
    }

    /**
     * Returns null rather than a SetterResult value when no setter is set, so callers must handle
     * null as well as the three results.
     */
    public final SetterResult setValue(IMetadataProvider iMetadataProvider, Object obj) {
        IBiFunction<IMetadataProvider, Object, SetterResult> iBiFunction = this.mValueSetter;
        if (iBiFunction != null) {
            return iBiFunction.apply(iMetadataProvider, obj);
        }
        return null;
    }
}
