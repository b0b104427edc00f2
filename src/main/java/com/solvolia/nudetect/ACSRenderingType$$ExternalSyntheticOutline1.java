package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

/**
 * Adds the context to the builder, then gives the field a validator built from the second
 * builder.
 */
public final class ACSRenderingType$$ExternalSyntheticOutline1 {
    public static void m(FieldMetadata.ValidatorMetadata.Builder builder, FieldMetadata.ValidatorContext context,
                         FieldMetadata.ValidatorMetadata.Builder validatorBuilder, FieldMetadata fieldMetadata) {
        builder.addContext(context);
        fieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(validatorBuilder));
    }
}
