// Stand-in for Firebase Messaging's MessagingClientEventExtension (the served artifact's
// constructor is not public): the wrapper a client event is logged in.
package com.google.firebase.messaging.reporting;

public final class MessagingClientEventExtension {
    private final MessagingClientEvent messagingClientEvent;

    public MessagingClientEventExtension(MessagingClientEvent messagingClientEvent) {
        this.messagingClientEvent = messagingClientEvent;
    }

    public MessagingClientEvent getMessagingClientEvent() {
        return messagingClientEvent;
    }
}
