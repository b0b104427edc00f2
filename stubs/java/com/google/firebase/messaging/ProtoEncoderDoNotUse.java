// Stand-in for Firebase Messaging's ProtoEncoderDoNotUse (its ENCODER is private in the served
// artifact): the protobuf encoder of the client event extension, built on the served
// firebase-encoders-proto. Extension: field 1 = event; event: field 1 = project number, 2 = message id.
package com.google.firebase.messaging;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.messaging.reporting.MessagingClientEvent;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

public final class ProtoEncoderDoNotUse {
    private static final FieldDescriptor EVENT = field("messaging_client_event", 1);
    private static final FieldDescriptor PROJECT_NUMBER = field("project_number", 1);
    private static final FieldDescriptor MESSAGE_ID = field("message_id", 2);

    /**
     * Encodes only an event's project number and message id; Firebase's encoder also writes its
     * other fields, such as instance id and message type.
     */
    public static final ProtobufEncoder ENCODER = ProtobufEncoder.builder()
            .registerEncoder(MessagingClientEventExtension.class,
                    (MessagingClientEventExtension extension, ObjectEncoderContext context) ->
                            context.add(EVENT, extension.getMessagingClientEvent()))
            .registerEncoder(MessagingClientEvent.class,
                    (MessagingClientEvent event, ObjectEncoderContext context) ->
                            context.add(PROJECT_NUMBER, event.getProjectNumber()).add(MESSAGE_ID, event.getMessageId()))
            .build();

    private static FieldDescriptor field(String name, int tag) {
        return FieldDescriptor.builder(name).withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    private ProtoEncoderDoNotUse() {
    }
}
