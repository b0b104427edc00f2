package io.talbelia;

/**
 * A source of items that an {@link Observer} subscribes to.
 */
public interface ObservableSource<T> {

    void subscribe(Observer<? super T> observer);
}
