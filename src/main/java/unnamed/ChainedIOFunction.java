/*
 * Composes two IOFunction steps: apply passes the input to first and hands its result to second,
 * so an IOException from either step ends the call.
 */
package unnamed;

import java.io.IOException;

import org.apache.sshd.common.util.io.functors.IOFunction;

public final class ChainedIOFunction implements IOFunction{
    public final IOFunction first;
    public final IOFunction second;

    public ChainedIOFunction(IOFunction first, IOFunction second){
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object input) throws IOException{
        Object temp = this.first.apply(input);
        return this.second.apply(temp);
    }
}
