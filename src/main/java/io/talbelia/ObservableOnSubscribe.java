package io.talbelia;

/**
 * The body of {@link Observable#create}: runs once per subscriber and signals through the emitter.
 */
public interface ObservableOnSubscribe<T> {

    void subscribe(ObservableEmitter<T> emitter) throws Exception;
}
