package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents a subscription which allows changing it to another without taking care of the union subscription.
 */
public final class SerialSubscription implements RxSubscription {

    /**
     * Starts live with an empty placeholder, so get() never returns null and unsubscribe() always
     * has a subscription to release.
     */
    public final AtomicReference<SubscriptionState> state =
            new AtomicReference<SubscriptionState>(new SubscriptionState(false, Subscriptions.empty()));

    /**
     * Get current subscription reference. Access might be concurrent with {@link #set(RxSubscription)}, thus
     * returned subscription might be already unsubscribed.
     *
     * @return subscription
     */
    public RxSubscription get() {
        return state.get().subscription;
    }

    /**
     * Checks whether this subscription is unsubscribed or in disposed state
     */
    @Override
    public boolean isUnsubscribed() {
        return state.get().unsubscribed;
    }

    /**
     * Replace the current subscription. The old one is left as it is; if this object is already
     * unsubscribed, the new subscription is unsubscribed immediately.
     *
     * @param subscription new subscription
     */
    public void set(RxSubscription subscription) {
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }

        AtomicReference<SubscriptionState> ref = this.state;
        SubscriptionState current;
        // Retries while another thread changes the state. The replaced subscription is never
        // unsubscribed here. Once disposed, every new subscription is unsubscribed at once.
        do {
            current = ref.get();
            if (current.unsubscribed) {
                subscription.unsubscribe();
                return;
            }
        } while (!ref.compareAndSet(current, current.withSubscription(subscription)));
    }

    /**
     * Unsubscribe encapsulated subscription and mark object as disposed
     */
    @Override
    public void unsubscribe() {
        AtomicReference<SubscriptionState> ref = this.state;
        SubscriptionState current;
        do {
            current = ref.get();
            if (current.unsubscribed) {
                return;
            }
        } while (!ref.compareAndSet(current, current.withUnsubscribed()));
        // Runs outside the loop and only for the thread whose CAS set the flag, so this method
        // releases the inner subscription at most once.
        current.subscription.unsubscribe();
    }

    /**
     * An immutable snapshot lets the flag and the subscription change together in one CAS.
     */
    public static final class SubscriptionState {
        public final boolean unsubscribed;
        public final RxSubscription subscription;

        public SubscriptionState(boolean unsubscribed, RxSubscription subscription) {
            this.unsubscribed = unsubscribed;
            this.subscription = subscription;
        }

        public SubscriptionState withSubscription(RxSubscription subscription) {
            return new SubscriptionState(unsubscribed, subscription);
        }

        public SubscriptionState withUnsubscribed() {
            return new SubscriptionState(true, subscription);
        }
    }

}
