package unnamed;

import org.apache.sshd.server.forward.AgentForwardingFilter;
import org.apache.sshd.server.forward.ForwardingFilter;
import org.apache.sshd.server.forward.ForwardingFilter$1;
import org.apache.sshd.server.forward.RejectAllForwardingFilter;
import org.apache.sshd.server.forward.TcpForwardingFilter;
import org.apache.sshd.server.forward.X11ForwardingFilter;

public final class ForwardingFilters {

    /**
     * Creates a new filter instance from separate parts
     *
     * @param agentForwardingFilter The {@link AgentForwardingFilter} to use - may be {@code null}
     * @param x11ForwardingFilter   The {@link X11ForwardingFilter} to use - may be {@code null}
     * @param tcpForwardingFilter   The {@link TcpForwardingFilter} to use - may be {@code null}
     * @return A {@link ForwardingFilter} combining the given parts, or the reject-all filter
     *         if all of them are {@code null}
     * @see RejectAllForwardingFilter#INSTANCE
     */
    public static ForwardingFilter createForwardingFilter(AgentForwardingFilter agentForwardingFilter,
                                                          X11ForwardingFilter x11ForwardingFilter,
                                                          TcpForwardingFilter tcpForwardingFilter) {
        // The reject-all filter is returned only when all three parts are null.
        if (agentForwardingFilter == null) {
            if ((x11ForwardingFilter == null) && (tcpForwardingFilter == null)) {
                return RejectAllForwardingFilter.INSTANCE;
            }
        }

        // If at least one part is present, all three are passed on, nulls included.
        return new ForwardingFilter$1(agentForwardingFilter, x11ForwardingFilter, tcpForwardingFilter);
    }
}
