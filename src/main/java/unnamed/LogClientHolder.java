/*
 * Keeps a Thrift transport and a LogService client together in one mutable holder. The constructor
 * takes the transport first, and either field can be read or replaced later.
 */
package unnamed;

import com.selnolix.logservice.LogService;

import org.apache.thrift.transport.TTransport;

public class LogClientHolder {
    public LogService.Client client;
    public TTransport transport;

    public LogClientHolder(TTransport aTransport, LogService.Client aClient) {
        transport = aTransport;
        client = aClient;
    }

    public LogService.Client getClient() {
        return client;
    }

    public TTransport getTransport() {
        return transport;
    }

    public void setClient(LogService.Client client) {
        this.client = client;
    }

    public void setTransport(TTransport transport) {
        this.transport = transport;
    }
}
