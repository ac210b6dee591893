/*
 * Abstract queue base that adds a mutable public producerIndex counter for subclasses.
 */
package unnamed;

import java.util.AbstractQueue;

public abstract class ProducerIndexQueue<E> extends AbstractQueue<E> {
    public long producerIndex;
}
