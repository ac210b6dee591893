/*
 * Subject that multicasts onNext to every entry returned by the subscription manager's e() method.
 * Terminal-state queries are answered from the value its c() method returns, read through
 * NotificationLite. Terminal calls act only while the manager's b_3 flag is set: they encode the
 * event with NotificationLite, pass it to h, and call d on each returned entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import rx.internal.operators.NotificationLite;
import rx.subjects.SubjectSubscriptionManager;

public final class SubjectWrapper<T> extends BaseSubject<T, T> {
    public final NotificationLite<T> notificationLite = NotificationLite.instance();
    public final SubjectSubscriptionManager<T> subscriptionManager;

    /**
     * The same manager instance serves both as the source given to the base class and as the
     * manager; its e field is set to an action that calls b on an entry with c() and nl.
     */
    public static <T> SubjectWrapper<T> create() {
        final SubjectSubscriptionManager subscriptionManager = new SubjectSubscriptionManager();

        subscriptionManager.e = new Action1<SubjectSubscriptionManager.c<T>>() {
            @Override
            public void call(SubjectSubscriptionManager.c<T> observer) {
                observer.b(subscriptionManager.c(), subscriptionManager.nl);
            }
        };
        return new SubjectWrapper(subscriptionManager, subscriptionManager);
    }

    public SubjectWrapper(BaseObservable.Source<T> source, SubjectSubscriptionManager<T> subscriptionManager) {
        super(source);
        this.subscriptionManager = subscriptionManager;
    }

    @Override
    public boolean hasObservers() {
        return this.subscriptionManager.e().length > 0;
    }

    public boolean hasCompleted() {
        Object currentValue = this.subscriptionManager.c();
        // A non-null value that is not an error counts as completed, so an error state answers
        // false here and true in hasThrowable.
        return currentValue != null && !this.notificationLite.isError(currentValue);
    }

    public boolean hasThrowable() {
        return this.notificationLite.isError(this.subscriptionManager.c());
    }

    public Throwable getThrowable() {
        Object currentValue = this.subscriptionManager.c();
        if (this.notificationLite.isError(currentValue)) {
            return this.notificationLite.getError(currentValue);
        }
        return null;
    }

    @Override
    public void onCompleted() {
        if (this.subscriptionManager.b_3) {
            Object last = this.notificationLite.completed();
            for (SubjectSubscriptionManager.c<T> v : this.subscriptionManager.h(last)) {
                v.d(last, this.subscriptionManager.nl);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (this.subscriptionManager.b_3) {
            Object last = this.notificationLite.error(e);
            // Failures from individual entries are collected rather than stopping the loop. Every
            // entry is still called before the list, or null when none failed, is passed to
            // Exceptions.throwIfAny.
            List<Throwable> errors = null;
            for (SubjectSubscriptionManager.c<T> v : this.subscriptionManager.h(last)) {
                try {
                    v.d(last, this.subscriptionManager.nl);
                } catch (Throwable th) {
                    if (errors == null) {
                        errors = new ArrayList();
                    }
                    errors.add(th);
                }
            }
            Exceptions.throwIfAny(errors);
        }
    }

    @Override
    public void onNext(T v) {
        for (SubjectSubscriptionManager.c<T> observer : this.subscriptionManager.e()) {
            observer.onNext(v);
        }
    }
}
