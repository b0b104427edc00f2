// Stand-in for Firebase Messaging's client event (the served artifact's constructors are not
// public): the message a delivery-metrics event reports on.
package com.google.firebase.messaging.reporting;

/**
 * Only two fields here; Firebase's event has many more.
 */
public final class MessagingClientEvent {
    private final long projectNumber;
    private final String messageId;

    public MessagingClientEvent(long projectNumber, String messageId) {
        this.projectNumber = projectNumber;
        this.messageId = messageId;
    }

    public long getProjectNumber() {
        return projectNumber;
    }

    public String getMessageId() {
        return messageId;
    }
}
