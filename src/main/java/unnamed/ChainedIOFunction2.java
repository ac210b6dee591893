/*
 * An IOFunction that stores two functions and hands apply, andThen and compose to static helpers
 * in r34. For apply it passes the pair and the argument; for the other two it passes itself and
 * the other function.
 */
package unnamed;

import java.io.IOException;

import org.apache.sshd.common.util.io.functors.IOFunction;

public final class ChainedIOFunction2 implements IOFunction {

    public final IOFunction first;

    public final IOFunction second;

    public ChainedIOFunction2(IOFunction f1, IOFunction f2) {
        this.first = f1;
        this.second = f2;
    }

    @Override
    public final Object apply(Object arg0) throws IOException {
        return r34.a(this.first, this.second, arg0);
    }

    @Override
    public IOFunction andThen(IOFunction after) {
        return r34.$default$andThen(this, after);
    }

    @Override
    public IOFunction compose(IOFunction before) {
        return r34.$default$compose(this, before);
    }
}
