package unnamed;

import java.net.InetAddress;
import java.net.URI;

/** Puts the resolved address in place of a URL's host name; gives the URL back as it was when the name does not resolve. */
public final class DomainResolver {
    private DomainResolver() {
    }

    public static String domainToIp(String domain) {
        try {
            String host = URI.create(domain).getHost();
            if (host == null) {
                return domain;
            }
            return domain.replace(host, InetAddress.getByName(host).getHostAddress());
        } catch (Exception e) {
            BigDataLogUtil.d("DomainResolver", BigDataLogUtil.getStackTrace(e));
            return domain;
        }
    }
}
