package unnamed;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Iterates the source by blocking the calling thread until each notification arrives.
 */
public final class BlockingIterable<T> implements Iterable<T> {
    public final ObservableSource3<? extends T> source;

    public static final class BlockingIterator<T> extends DisposableSubscriber<Notification<T>> implements Iterator<T> {
        public Notification<T> current;
        public final Semaphore available = new Semaphore(0);
        public final AtomicReference<Notification<T>> pending = new AtomicReference<>();

        @Override // unnamed.DisposableSubscriber
        public void onComplete() {
        }

        @Override // unnamed.DisposableSubscriber
        public void onError(Throwable th) {
            RxPlugins.onError(th);
        }

        @Override // unnamed.DisposableSubscriber
        public void onNext(Notification<T> notification) {
            // Only the latest notification is kept. A permit is released only when the slot was
            // empty, so an unread value is replaced, not queued.
            if (this.pending.getAndSet(notification) == null) {
                this.available.release();
            }
        }

        @Override // java.util.Iterator
        public void remove() {
            throw new UnsupportedOperationException("Read-only iterator.");
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            Notification<T> notification = this.current;
            // A stored error is thrown again on every later call.
            if (notification != null && notification.isOnError()) {
                throw ExceptionHelper.wrapOrThrow(this.current.getError());
            }
            Notification<T> notification2 = this.current;
            if ((notification2 == null || notification2.isOnNext()) && this.current == null) {
                try {
                    // Fails fast instead of blocking on a thread where blocking is not allowed.
                    BlockingHelper.verifyNonBlocking();
                    this.available.acquire();
                } catch (InterruptedException e) {
                    // On interrupt the subscription is cancelled and the error stored, so later
                    // calls throw it as well.
                    dispose();
                    this.current = Notification.createOnError(e);
                    throw ExceptionHelper.wrapOrThrow(e);
                }
                Notification<T> andSet = this.pending.getAndSet(null);
                this.current = andSet;
                if (andSet.isOnError()) {
                    throw ExceptionHelper.wrapOrThrow(andSet.getError());
                }
            }
            // After completion this stays false, and current is kept, so further calls do not
            // block.
            return this.current.isOnNext();
        }

        @Override // java.util.Iterator
        public T next() {
            if (!hasNext() || !this.current.isOnNext()) {
                throw new NoSuchElementException();
            }
            T value = this.current.getValue();
            // Cleared so that the next hasNext waits for a new notification.
            this.current = null;
            return value;
        }
    }

    public BlockingIterable(ObservableSource3<? extends T> observableSource3) {
        this.source = observableSource3;
    }

    @Override // java.lang.Iterable
    public Iterator<T> iterator() {
        BlockingIterator<T> blockingIterator = new BlockingIterator<>();
        // materialize turns completion and errors into onNext notifications, which is why
        // onComplete here does nothing.
        Flowable2.fromPublisher(this.source).materialize().subscribe(blockingIterator);
        return blockingIterator;
    }
}
