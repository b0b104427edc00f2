package com.zalterio.camera.parsers;

import com.google.android.datatransport.Transformer;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

// Static conversions of unboxed "LensFacing" ordinals to their string values,
// also used as a transformer that encodes messaging events to protobuf bytes
public final class LensFacingUtil implements Transformer {
  /**
   * Accepts 1 to 3 only; any other value throws a NullPointerException.
   */
  public static String getUnionValue(int facing) {
    if (facing == 1) {
      return "back";
    }
    if (facing == 2) {
      return "front";
    }
    if (facing == 3) {
      return "external";
    }
    throw null;
  }

  /**
   * Unlike getUnionValue, unknown codes return the string "null" instead of throwing.
   */
  public static String stringValueOf(int facing) {
    if (facing == 1) {
      return "BACK";
    }
    if (facing == 2) {
      return "FRONT";
    }
    if (facing == 3) {
      return "EXTERNAL";
    }
    return "null";
  }

  // Encoding errors are ignored; whatever was written so far is returned
  @Override // com.google.android.datatransport.Transformer
  public Object apply(Object obj) {
    // Any other input type throws ClassCastException.
    MessagingClientEventExtension messagingClientEventExtension = (MessagingClientEventExtension) obj;
    ProtobufEncoder protobufEncoder = ProtoEncoderDoNotUse.ENCODER;
    // Fails with NullPointerException if ENCODER is null, before any stream is created.
    protobufEncoder.getClass();
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try {
      protobufEncoder.encode(messagingClientEventExtension, byteArrayOutputStream);
    } catch (IOException unused) {
    }
    return byteArrayOutputStream.toByteArray();
  }

  public static StringBuilder appendAll(String str, String str2, String str3) {
    return new StringBuilder(str).append(str2).append(str3);
  }
}
