// Stand-in for the storage box on the LAN (the device): WebDAV over its folder on 8080 with Basic
// auth of its webdav account, the getStorageSize path on 8080, the box API on 8081
// (updateBoxVersion, synchronization) and the discovery reply (UDP 8666 -> sender's port 8999).
package com.tallanix.bhc.stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

final class BoxServer {
    private final DatagramSocket udp;
    private final CloudServer cloud;

    BoxServer(CloudServer cloud) throws Exception {
        this.cloud = cloud;
        udp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 8666));
        Servers.jetty(8080, "/*", new DavServlet((user, pass) -> {
            CloudServer.Box b = cloud.onlineBox();
            return b != null && user.equals(b.webdavAccount) && pass.equals(b.webdavPassword) ? cloud.boxDir(b.boxId) : null;
        }), "/getStorageSize", json(p -> CloudServer.m("errcode", 0, "info", "ok", "size", DavServlet.size(cloud.boxDir(cloud.onlineBox().boxId)))));
        // The mirror serves the box's own folder: a synchronization has nothing to copy.
        Servers.jetty(8081, "/updateBoxVersion", json(p -> reply(cloud.upgrade(cloud.onlineBox()))),
                "/synchronization", json(p -> reply("同步完成")));
        Thread t = new Thread(this::discovery, "stub-box-udp");
        t.setDaemon(true);
        t.start();
    }

    private void discovery() {
        byte[] buf = new byte[1024];
        while (true) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                udp.receive(in);
                CloudServer.Box b = cloud.onlineBox();
                if (b != null && in.getAddress().isLoopbackAddress()) {
                    byte[] id = b.boxId.getBytes(StandardCharsets.UTF_8);
                    udp.send(new DatagramPacket(id, id.length, in.getAddress(), 8999));
                }
            } catch (IOException ignored) {
            }
        }
    }

    private static Map<String, Object> reply(String info) {
        return CloudServer.m("errcode", 0, "info", info, "data", CloudServer.m());
    }

    interface Handler {
        Map<String, Object> answer(HttpServletRequest rq);
    }

    private static HttpServlet json(Handler h) {
        return new HttpServlet() {
            @Override
            protected void service(HttpServletRequest rq, HttpServletResponse rs) throws IOException {
                rs.setContentType("application/json; charset=utf-8");
                rs.getOutputStream().write(new Gson().toJson(h.answer(rq)).getBytes(StandardCharsets.UTF_8));
            }
        };
    }
}
