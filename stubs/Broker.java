// Stand-in host for trying StompClient: an embedded Apache Artemis broker that takes STOMP over
// WebSocket on ws://127.0.0.1:61614, with persistence and security off. It is not part of the
// library. Run it from the project's root as the README says; it serves until it is stopped.

import org.apache.activemq.artemis.core.config.Configuration;
import org.apache.activemq.artemis.core.config.impl.ConfigurationImpl;
import org.apache.activemq.artemis.core.server.embedded.EmbeddedActiveMQ;

public class Broker {

    static final String ACCEPTOR = "tcp://127.0.0.1:61614?protocols=STOMP";

    public static void main(final String[] args) throws Exception {
        final Configuration configuration = new ConfigurationImpl()
                .setPersistenceEnabled(false)
                .setSecurityEnabled(false)
                .addAcceptorConfiguration("stomp", ACCEPTOR);
        final EmbeddedActiveMQ broker = new EmbeddedActiveMQ();
        broker.setConfiguration(configuration);
        broker.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                broker.stop();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }));
        System.out.println("STOMP broker listening on " + ACCEPTOR);
        Thread.currentThread().join();
    }
}
