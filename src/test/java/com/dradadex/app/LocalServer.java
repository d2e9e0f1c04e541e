/*
 * Runs a minimal HTTP server on a background thread for the download and picture tests. The
 * constructor binds a free loopback port and answers every connection with the same body until
 * close is called; address builds the URL the tests hand to the screens.
 */
package com.dradadex.app;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serves one body to every request on 127.0.0.1, answering a range request with 206. (com.sun's HttpServer
 * writes "Content-length", which Aria's length lookup misses.)
 */
class LocalServer implements AutoCloseable {
    private final ServerSocket server;

    LocalServer(byte[] body) throws Exception {
        // Port 0 lets the system choose a free port, the backlog is 50, and binding to loopback
        // keeps the server local to the machine.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            // Once close shuts the socket, accept throws, the catch swallows it, and the loop
            // ends.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    boolean range = false;
                    // Reads header lines up to the blank line ending the request and notes whether
                    // any of them asks for a range.
                    for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) range |= line.startsWith("Range:");
                    OutputStream out = socket.getOutputStream();
                    // A range request always gets the whole body as a partial answer; for the 64
                    // KiB body the header reads bytes 0-65535/65536.
                    out.write(((range ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes 0-" + (body.length - 1) + "/" + body.length
                            : "HTTP/1.1 200 OK") + "\r\nContent-Type: application/octet-stream\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes());
                    // Connection: close and the try-with-resources close the socket after one
                    // response, so each request uses a new connection.
                    out.write(body);
                } catch (Exception e) {
                    // closed
                }
            }
        }).start();
    }

    String address(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    @Override
    public void close() throws Exception {
        server.close();
    }
}
