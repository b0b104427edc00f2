/*
 * A process-wide bus: each post calls the subscribers synchronously on the posting thread, in the
 * order they subscribed.
 */
package com.instabug.featuresrequest.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a changed feature from the details screen to the features list.
 */
public class EventBus {
    public interface Subscriber {
        void onEvent(Object event);
    }

    private static final EventBus INSTANCE = new EventBus();
    /**
     * Copy-on-write, so a subscriber may unsubscribe during a post; that post still reaches every
     * subscriber present when it began.
     */
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void subscribe(Subscriber subscriber) {
        // Subscribing the same subscriber twice delivers each event twice; unsubscribe removes
        // only one entry.
        subscribers.add(subscriber);
    }

    public void unsubscribe(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
