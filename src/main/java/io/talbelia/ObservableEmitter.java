package io.talbelia;

/**
 * Signals items to one subscriber of {@link Observable#create}; signals after dispose or a terminal
 * event are dropped.
 */
public interface ObservableEmitter<T> {

    void onNext(T value);

    /**
     * Delivers the error, or hands it to {@link io.talbelia.plugins.RxJavaPlugins#onError} when it
     * can no longer be delivered.
     */
    void onError(Throwable error);

    void onComplete();

    boolean isDisposed();

    /**
     * @return false, without delivering, when the subscriber is disposed or already terminated.
     */
    boolean tryOnError(Throwable error);
}
