/*
 * A stream source whose upstream runs only once it is connected. The abstract connect(Action1)
 * does the connecting and hands the resulting RxSubscription to a callback. The no-argument
 * connect captures that subscription and returns it. refCount and autoConnect build new sources
 * through create, using wrapping subscribe actions that drive connection on this source.
 */
package unnamed;

public abstract class ConnectableStreamSource<T> extends StreamSource<T> {

    public StreamSource<T> refCount() {
        return create(new RefCountOnSubscribe<T>(this));
    }

    public StreamSource<T> autoConnect() {
        return autoConnect(1);
    }

    public StreamSource<T> autoConnect(int numberOfSubscribers) {
        return autoConnect(numberOfSubscribers, Actions.empty());
    }

    /**
     * The callback must run before connect(Action1) returns; otherwise this method returns null.
     */
    public final RxSubscription connect() {
        final RxSubscription[] out = new RxSubscription[1];
        connect(new Action1<RxSubscription>() {
            @Override
            public void call(RxSubscription r) {
                out[0] = r;
            }
        });
        return out[0];
    }

    public StreamSource<T> autoConnect(int numberOfSubscribers, Action1<? super RxSubscription> connection) {
        // A count of zero or less connects at once and returns this source unwrapped.
        if (numberOfSubscribers <= 0) {
            connect(connection);
            return this;
        }

        return create(new AutoConnectOnSubscribe<T>(this, numberOfSubscribers, connection));
    }

    public ConnectableStreamSource(StreamSource.SubscribeAction<T> source) {
        super(source);
    }

    public abstract void connect(Action1<? super RxSubscription> connection);
}
