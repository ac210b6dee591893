/*
 * A shared operator whose apply calls GenericUtils.h with both arguments and then throws
 * NullPointerException, so it never returns.
 */
package unnamed;

import java.util.function.BinaryOperator;

import org.apache.sshd.common.util.GenericUtils;

public final class FailingBinaryOperator implements BinaryOperator
{
    public static final FailingBinaryOperator INSTANCE = new FailingBinaryOperator();

    @Override
    public final Object apply(Object arg0, Object arg1)
    {
        GenericUtils.h(arg0, arg1);
        throw null;
    }
}
