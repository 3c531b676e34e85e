package stubserver.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * Stand-in for the app's message socket server (the real one can't be had): a plain TCP server
 * on 127.0.0.1 speaking the app's frames, [4-byte header][int length][UTF-8 JSON][4-byte footer]
 * both ways. A client logs in with {"userId": n}; {@link #send} pushes a JSON message to a
 * logged-in user. Point the app at it with ConnectHelper.setServer or -Dchat.socket=host:port.
 */
public final class SocketServer {

    private ServerSocket serverSocket;
    private final Map<Integer, DataOutputStream> users = new ConcurrentHashMap<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();

    /** Starts on the given port (0 = any free one) and returns the port. */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "socket-stand-in");
        accept.setDaemon(true);
        accept.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        if (serverSocket == null) {
            return;
        }
        serverSocket.close();
        for (Socket socket : sockets) {
            socket.close();
        }
        users.clear();
    }

    public boolean isLoggedIn(int userId) {
        return users.containsKey(userId);
    }

    /** Sends one framed message to the user; false when the user has no connection. */
    public boolean send(int userId, String json) throws IOException {
        DataOutputStream out = users.get(userId);
        if (out == null) {
            return false;
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        synchronized (out) {
            out.write(new byte[4]);
            out.writeInt(body.length);
            out.write(body);
            out.write(new byte[4]);
            out.flush();
        }
        return true;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                sockets.add(socket);
                Thread reader = new Thread(() -> readLoop(socket), "socket-stand-in-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Socket socket) {
        Integer userId = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                in.readFully(new byte[4]);
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                in.readFully(new byte[4]);
                JSONObject message = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                if (message != null && message.containsKey("userId")) {
                    userId = message.getInteger("userId");
                    users.put(userId, out);
                }
            }
        } catch (IOException e) {
            if (userId != null) {
                users.remove(userId);
            }
            sockets.remove(socket);
        }
    }
}
