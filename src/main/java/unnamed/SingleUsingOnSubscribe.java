/*
 * Implements Single.using. On subscription it gets a resource, builds a Single from it, subscribes
 * a wrapper, and disposes the resource once on success or on error. With eager set, disposal
 * happens before the downstream is signalled, and a disposal failure reaches the downstream. With
 * eager unset, the downstream is signalled first, and a later disposal failure goes to the
 * RxJavaPlugins error handler. A supplier failure is reported without disposal, because there is
 * no resource yet.
 */
package unnamed;

import java.util.Arrays;

import rx.exceptions.CompositeException;

public final class SingleUsingOnSubscribe<T, Resource> implements Single.OnSubscribe<T> {
    public final ResourceSupplier<Resource> resourceSupplier;
    public final SingleFactory<? super Resource, ? extends Single<? extends T>>
            singleFactory;
    public final Action1<? super Resource> disposer;

    public final boolean eager;

    public SingleUsingOnSubscribe(
            ResourceSupplier<Resource> resourceSupplier,
            SingleFactory<? super Resource, ? extends Single<? extends T>> singleFactory,
            Action1<? super Resource> disposer, boolean eager) {

        this.resourceSupplier = resourceSupplier;
        this.singleFactory = singleFactory;
        this.disposer = disposer;
        this.eager = eager;
    }

    public void disposeAndError(final SingleSubscriber<? super T> subscriber,
                         Resource resource, Throwable exception) {
        // A fatal error is rethrown at once, before any disposal.
        Exceptions.throwIfFatal(exception);
        if (eager) {
            try {
                disposer.call(resource);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Example: the factory throws A and the disposer throws B, so the downstream gets
                // a CompositeException holding [A, B].
                exception = new CompositeException(Arrays.asList(exception, e));
            }
        }
        subscriber.onError(exception);
        if (!eager) {
            try {
                disposer.call(resource);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.getInstance().getErrorHandler().handleError(e);
            }
        }
    }

    @Override
    public void call(final SingleSubscriber<? super T> subscriber) {
        final Resource resource;

        try {
            resource = resourceSupplier.call();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            subscriber.onError(e);
            return;
        }

        Single<? extends T> single;

        try {
            single = singleFactory.call(resource);
        } catch (Throwable e) {
            disposeAndError(subscriber, resource, e);
            return;
        }

        // A factory that returns null is treated like a failing factory: the resource is disposed
        // and an error is sent.
        if (single == null) {
            disposeAndError(subscriber, resource, new NullPointerException("The single"));
            return;
        }

        SingleSubscriber<T> parent = new SingleSubscriber<T>() {

            @Override
            public void onSuccess(T value) {
                if (eager) {
                    try {
                        disposer.call(resource);
                    } catch (Throwable e) {
                        Exceptions.throwIfFatal(e);
                        // When eager disposal fails, the value is dropped and only the error
                        // reaches the downstream.
                        subscriber.onError(e);
                        return;
                    }
                }

                subscriber.onSuccess(value);

                if (!eager) {
                    try {
                        disposer.call(resource);
                    } catch (Throwable e) {
                        Exceptions.throwIfFatal(e);
                        RxJavaPlugins.getInstance().getErrorHandler().handleError(e);
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                disposeAndError(subscriber, resource, error);
            }

        };

        // Registering parent with the downstream ties it to the downstream's unsubscription.
        subscriber.add(parent);

        single.subscribe(parent);
    }
}
