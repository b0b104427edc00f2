package io.talbelia.disposables;

public interface Disposable {

    void dispose();

    boolean isDisposed();
}
