package unnamed;

import kotlin.Metadata;

/**
 * Defines a call stack frame in a sequence of frames.
 */
@Metadata
public interface CallerFrame {
    /**
     * Returns the caller frame of this frame.
     */
    CallerFrame getCallerFrame();

    /**
     * Returns the stack trace element represented by this stack frame.
     */
    StackTraceElement getStackTraceElement();
}
