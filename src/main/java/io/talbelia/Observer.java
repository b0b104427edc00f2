package io.talbelia;

import io.talbelia.disposables.Disposable;

/**
 * Receives onSubscribe first, then any number of onNext, then at most one of onError or onComplete.
 */
public interface Observer<T> {

    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
