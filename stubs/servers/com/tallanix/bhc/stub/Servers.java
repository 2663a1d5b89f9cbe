// Starts the stand-ins for the servers the app talks to, in-process on 127.0.0.1: the cloud API
// (80), the box (8080, 8081, UDP 8666) and the cloud's WebDAV mirror of the box (8443) and its
// expand cloud (8444, Basic auth boxId / "loginkey,phone"). One handle for tests and the start.
package com.tallanix.bhc.stub;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.thread.QueuedThreadPool;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.http.HttpServlet;

public final class Servers {
    private static Servers running;
    public final CloudServer cloud;
    public final File root;

    /** Starts every stand-in once; later calls return the running handle. */
    public static synchronized Servers start() {
        if (running == null) {
            try {
                running = new Servers();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in servers did not start", e);
            }
        }
        return running;
    }

    private Servers() throws Exception {
        System.setProperty("org.eclipse.jetty.util.log.class", "org.eclipse.jetty.util.log.StdErrLog");
        System.setProperty("org.eclipse.jetty.LEVEL", "WARN");
        root = Files.createTempDirectory("bhc-stub").toFile();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                DavServlet.deleteTree(root.toPath(), false);
            } catch (IOException ignored) {
            }
        }));
        cloud = new CloudServer(root);
        new BoxServer(cloud);
        jetty(8443, "/*", new DavServlet((user, pass) -> cloud.mirror(user, pass, false)));
        jetty(8444, "/*", new DavServlet((user, pass) -> cloud.mirror(user, pass, true)));
    }

    /** The folder of the box that is online (served on 8080 and by the mirror on 8443). */
    public File boxDir() {
        return cloud.boxDir(cloud.onlineBox().boxId);
    }

    /** Back to the seed: cloud state, SMS codes and fresh box folders. */
    public synchronized void reset() throws IOException {
        synchronized (DavServlet.DONE) {
            DavServlet.DONE.clear();
        }
        cloud.load();
    }

    /** A Jetty server on 127.0.0.1:port with servlets given as path, servlet, path, servlet... */
    static Server jetty(int port, Object... servlets) throws Exception {
        QueuedThreadPool pool = new QueuedThreadPool(12, 2);
        pool.setDaemon(true);
        pool.setName("stub-" + port);
        Server s = new Server(pool);
        ServerConnector c = new ServerConnector(s, 1, 1);
        c.setHost("127.0.0.1");
        c.setPort(port);
        s.addConnector(c);
        ServletContextHandler h = new ServletContextHandler();
        for (int i = 0; i < servlets.length; i += 2) h.addServlet(new ServletHolder((HttpServlet) servlets[i + 1]), (String) servlets[i]);
        s.setHandler(h);
        s.start();
        return s;
    }
}
