package io.talbelia.functions;

public interface Function<T, R> {

    R apply(T t) throws Exception;
}
