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
    private final BoxServer box;
    private final Server mirror, expand;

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
        CloudServer c = null;
        BoxServer b = null;
        Server m = null;
        try {
            CloudServer api = c = new CloudServer(root);
            b = new BoxServer(api);
            m = jetty(8443, "/*", new DavServlet((user, pass) -> api.mirror(user, pass, false)));
            expand = jetty(8444, "/*", new DavServlet((user, pass) -> api.mirror(user, pass, true)));
        } catch (Exception e) {
            if (m != null) m.stop();
            if (b != null) b.stop();
            if (c != null) c.stop();
            DavServlet.deleteTree(root.toPath(), false);
            throw e;
        }
        cloud = c;
        box = b;
        mirror = m;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                DavServlet.deleteTree(root.toPath(), false);
            } catch (IOException ignored) {
            }
        }));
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

    /** Stops every stand-in and removes its folders; start() then starts afresh. */
    public void stop() throws Exception {
        synchronized (Servers.class) {
            box.stop();
            mirror.stop();
            expand.stop();
            cloud.stop();
            DavServlet.deleteTree(root.toPath(), false);
            running = null;
        }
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
