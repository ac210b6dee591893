/*
 * Runs the stored action each time a subscriber is passed in, then returns that subscriber
 * wrapped, so the action fires at subscription time.
 */
package unnamed;

public class ActionOperator<T> implements ObservableSource.Operator<T, T> {
    public final Action action;

    public ActionOperator(Action action) {
        this.action = action;
    }

    public ResultSubscriber<? super T> call(ResultSubscriber<? super T> resultSubscriber) {
        action.call();

        return Subscribers.wrap(resultSubscriber);
    }
}
