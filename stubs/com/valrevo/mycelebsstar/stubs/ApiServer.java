package com.valrevo.mycelebsstar.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's API server, which can't be had here: on 127.0.0.1 it takes the push-token
 * registration that AuthService posts, keeps it for its user (sub) and answers the kept record as
 * JSON.
 */
public final class ApiServer implements AutoCloseable {
  public final Map<String, JsonObject> records = new ConcurrentHashMap<>();
  public final AtomicInteger requestCount = new AtomicInteger();

  private final HttpServer server;

  public ApiServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/users/notification-token", exchange -> {
      requestCount.incrementAndGet();
      JsonObject record = new JsonParser()
          .parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
      records.put(record.get("sub").getAsString(), record);
      byte[] answer = record.toString().getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(200, answer.length);
      try (OutputStream body = exchange.getResponseBody()) {
        body.write(answer);
      }
    });
    server.start();
  }

  /** The base URL to give the app through the system property api.base.url. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  @Override
  public void close() {
    server.stop(0);
  }
}
