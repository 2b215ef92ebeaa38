package server;

import org.junit.rules.ExternalResource;

/**
 * For tests that talk to the stand-in servers: starts the HTTP backend and the chat server (which
 * also points the JVM's HTTP proxy at the backend), clears their state before the test and stops
 * them after it. Use as {@code @Rule public StandInServersRule servers = new StandInServersRule();}.
 */
public class StandInServersRule extends ExternalResource {
    @Override
    protected void before() {
        StandInServers.start();
        // Reset comes after start, so every test begins from cleared server state.
        StandInServers.reset();
    }

    @Override
    protected void after() {
        StandInServers.stop();
    }
}
