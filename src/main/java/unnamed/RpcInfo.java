package unnamed;

/** A log server's address from the config server. */
public class RpcInfo {
    private final int port;
    private final String domain;

    public RpcInfo(int port, String domain) {
        this.port = port;
        this.domain = domain;
    }

    public int getPort() {
        return port;
    }

    public String getDomain() {
        return domain;
    }
}
