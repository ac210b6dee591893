/*
 * Adds an atomic integer counter, starting at zero, to BaseCounter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class Counter extends BaseCounter {

    public final AtomicInteger counter = new AtomicInteger();

}
