package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Marks an event subscriber method and lets you specify attributes like priority and sticky.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Subscription {
    /**
     * Here you can define on which threadMode the subscriber will be called
     */
    ThreadMode threadMode() default ThreadMode.POSTING;

    /**
     * Whether this subscriber receives sticky events.
     */
    boolean sticky() default false;

    /**
     * The priority of the subscription, 0 is default
     */
    int priority() default 0;
}
