package io.talbelia;

import io.talbelia.disposables.Disposable;
import io.talbelia.functions.Function;
import io.talbelia.functions.Predicate;
import io.talbelia.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A cold stream of items: each subscriber runs the chain from its source again. Items must not be
 * null.
 */
public abstract class Observable<T> implements ObservableSource<T> {

    /** Stands for an upstream that was disposed before it arrived. */
    static final Disposable DISPOSED = new Disposable() {
        @Override
        public void dispose() {
        }

        @Override
        public boolean isDisposed() {
            return true;
        }
    };

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return new Observable<T>() {
            @Override
            public void subscribe(Observer<? super T> observer) {
                CreateEmitter<T> parent = new CreateEmitter<>(observer);
                observer.onSubscribe(parent);
                try {
                    source.subscribe(parent);
                } catch (Throwable ex) {
                    parent.onError(ex);
                }
            }
        };
    }

    /**
     * Subscribes to this observable on the scheduler's thread.
     */
    public final Observable<T> subscribeOn(Scheduler scheduler) {
        Observable<T> source = this;
        return new Observable<T>() {
            @Override
            public void subscribe(Observer<? super T> observer) {
                SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer);
                observer.onSubscribe(parent);
                scheduler.scheduleDirect(() -> {
                    if (!parent.isDisposed()) {
                        source.subscribe(parent);
                    }
                });
            }
        };
    }

    /**
     * Delivers the signals on the scheduler's thread, one at a time and in order; an error cuts
     * ahead of items not yet delivered.
     */
    public final Observable<T> observeOn(Scheduler scheduler) {
        Observable<T> source = this;
        return new Observable<T>() {
            @Override
            public void subscribe(Observer<? super T> observer) {
                source.subscribe(new ObserveOnObserver<>(observer, scheduler));
            }
        };
    }

    public final <R> Observable<R> map(Function<? super T, ? extends R> mapper) {
        return through(mapper);
    }

    public final Observable<T> filter(Predicate<? super T> predicate) {
        return through(t -> predicate.test(t) ? t : SKIP);
    }

    /** What a step returns for an item that is not passed on. */
    private static final Object SKIP = new Object();

    /** Passes on what the step returns for each item, unless it returns SKIP. */
    private <R> Observable<R> through(Function<? super T, ?> step) {
        Observable<T> source = this;
        return new Observable<R>() {
            @Override
            public void subscribe(Observer<? super R> observer) {
                source.subscribe(new BasicObserver<T, R>(observer, step));
            }
        };
    }

    /**
     * Maps each item to a source and merges what those sources emit, from whatever thread they emit
     * on; completes when this observable and every inner source have completed.
     */
    public final <R> Observable<R> flatMap(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        Observable<T> source = this;
        return new Observable<R>() {
            @Override
            public void subscribe(Observer<? super R> observer) {
                source.subscribe(new MergeObserver<T, R>(observer, mapper));
            }
        };
    }

    /**
     * Waits for the first item and disposes the rest of the stream. Throws the stream's error
     * (checked ones wrapped in a RuntimeException), or NoSuchElementException when it completes
     * empty.
     */
    public final T blockingFirst() {
        BlockingFirstObserver<T> observer = new BlockingFirstObserver<>();
        subscribe(observer);
        if (observer.getCount() != 0) {
            try {
                observer.await();
            } catch (InterruptedException ex) {
                observer.dispose();
                throw new RuntimeException(ex);
            }
        }
        Throwable error = observer.error;
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error != null) {
            throw new RuntimeException(error);
        }
        if (observer.value == null) {
            throw new NoSuchElementException();
        }
        return observer.value;
    }

    static final class CreateEmitter<T> extends AtomicBoolean implements ObservableEmitter<T>, Disposable {
        final Observer<? super T> observer;

        CreateEmitter(Observer<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onNext(T value) {
            if (!get()) {
                observer.onNext(value);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (!tryOnError(error)) {
                RxJavaPlugins.onError(error);
            }
        }

        @Override
        public boolean tryOnError(Throwable error) {
            if (compareAndSet(false, true)) {
                observer.onError(error != null ? error : new NullPointerException("onError called with null"));
                return true;
            }
            return false;
        }

        @Override
        public void onComplete() {
            if (compareAndSet(false, true)) {
                observer.onComplete();
            }
        }

        @Override
        public void dispose() {
            set(true);
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }

    static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
        final Observer<? super T> downstream;

        SubscribeOnObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (!compareAndSet(null, d)) {
                d.dispose();
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            Disposable d = getAndSet(DISPOSED);
            if (d != null && d != DISPOSED) {
                d.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == DISPOSED;
        }
    }

    static final class ObserveOnObserver<T> extends AtomicInteger implements Observer<T>, Disposable, Runnable {
        final Observer<? super T> downstream;
        final Scheduler scheduler;
        final Queue<T> queue = new ConcurrentLinkedQueue<>();
        Disposable upstream;
        Throwable error;
        volatile boolean done;
        volatile boolean disposed;

        ObserveOnObserver(Observer<? super T> downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            if (!done) {
                queue.offer(t);
                schedule();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            error = e;
            done = true;
            schedule();
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                schedule();
            }
        }

        void schedule() {
            // Only the caller that moves the counter from zero starts a drain, so one drain runs
            // at a time.
            if (getAndIncrement() == 0) {
                scheduler.scheduleDirect(this);
            }
        }

        @Override
        public void run() {
            int missed = 1;
            for (;;) {
                for (;;) {
                    if (disposed) {
                        queue.clear();
                        return;
                    }
                    boolean d = done;
                    if (d && error != null) {
                        disposed = true;
                        queue.clear();
                        downstream.onError(error);
                        return;
                    }
                    T v = queue.poll();
                    if (v == null) {
                        if (d) {
                            disposed = true;
                            downstream.onComplete();
                            return;
                        }
                        break;
                    }
                    downstream.onNext(v);
                }
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                upstream.dispose();
                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /**
     * Passes the signals on, each item as the step turns it; a step that throws ends the stream with
     * its error.
     */
    static final class BasicObserver<T, R> implements Observer<T>, Disposable {
        final Observer<? super R> downstream;
        final Function<? super T, ?> step;
        Disposable upstream;
        boolean done;

        BasicObserver(Observer<? super R> downstream, Function<? super T, ?> step) {
            this.downstream = downstream;
            this.step = step;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onNext(T t) {
            if (done) {
                return;
            }
            Object v;
            try {
                v = step.apply(t);
            } catch (Throwable ex) {
                upstream.dispose();
                onError(ex);
                return;
            }
            if (v != SKIP) {
                downstream.onNext((R) v);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }

    /**
     * Inner sources may emit on other threads, so every signal to downstream is made under this
     * object's lock.
     */
    static final class MergeObserver<T, R> implements Observer<T>, Disposable {
        final Observer<? super R> downstream;
        final Function<? super T, ? extends ObservableSource<? extends R>> mapper;
        final List<Disposable> inners = new ArrayList<>();
        Disposable upstream;
        /** This observable plus each inner source that has not completed yet. */
        int active = 1;
        boolean done;
        volatile boolean disposed;

        MergeObserver(Observer<? super R> downstream, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            ObservableSource<? extends R> inner;
            try {
                inner = mapper.apply(t);
            } catch (Throwable ex) {
                upstream.dispose();
                onError(ex);
                return;
            }
            synchronized (this) {
                if (done || disposed) {
                    return;
                }
                active++;
            }
            inner.subscribe(new Observer<R>() {
                @Override
                public void onSubscribe(Disposable d) {
                    synchronized (MergeObserver.this) {
                        if (!done && !disposed) {
                            inners.add(d);
                            return;
                        }
                    }
                    d.dispose();
                }

                @Override
                public void onNext(R v) {
                    synchronized (MergeObserver.this) {
                        if (!done && !disposed) {
                            downstream.onNext(v);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MergeObserver.this.onError(e);
                }

                @Override
                public void onComplete() {
                    MergeObserver.this.onComplete();
                }
            });
        }

        @Override
        public void onError(Throwable e) {
            synchronized (this) {
                if (!done && !disposed) {
                    done = true;
                    dispose();
                    downstream.onError(e);
                    return;
                }
            }
            RxJavaPlugins.onError(e);
        }

        @Override
        public synchronized void onComplete() {
            if (!done && !disposed && --active == 0) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            List<Disposable> list;
            synchronized (this) {
                if (disposed) {
                    return;
                }
                disposed = true;
                list = new ArrayList<>(inners);
                inners.clear();
            }
            upstream.dispose();
            for (Disposable d : list) {
                d.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    static final class BlockingFirstObserver<T> extends CountDownLatch implements Observer<T>, Disposable {
        T value;
        Throwable error;
        Disposable upstream;
        volatile boolean disposed;

        BlockingFirstObserver() {
            super(1);
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            if (disposed) {
                d.dispose();
            }
        }

        @Override
        public void onNext(T t) {
            if (value == null && error == null) {
                value = t;
                dispose();
                countDown();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (value == null) {
                error = e;
            }
            countDown();
        }

        @Override
        public void onComplete() {
            countDown();
        }

        @Override
        public void dispose() {
            disposed = true;
            Disposable d = upstream;
            if (d != null) {
                d.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
