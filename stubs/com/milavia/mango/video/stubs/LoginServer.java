/*
 * Answers the login path on a free local port and counts every request after its reply is sent.
 */
package com.milavia.mango.video.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the login server: on 127.0.0.1, accepts a non-empty code. It points the JVM's HTTP
 * proxy setting at itself, so the app's own login URL reaches it.
 */
public final class LoginServer implements AutoCloseable {

    public final AtomicInteger answered = new AtomicInteger();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public LoginServer() throws IOException {
        server.createContext("/api/login/wechat", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            exchange.sendResponseHeaders(query != null && query.matches("code=.+") ? 200 : 401, -1);
            exchange.close();
            answered.incrementAndGet();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
