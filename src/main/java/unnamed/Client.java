/*
 * Keeps a single connection. `connect` opens it at the Server-Address app property (falling back
 * to the system property of that name), starts `run` on a new thread to read frames into the
 * handler, and starts a timer that flags a ping after 30 seconds without a frame. `send` writes
 * whole frames under the object lock; a write error disconnects and reports the loss. The small
 * request methods only build field arrays for `send`. `isConnected` is true exactly while the
 * output stream is set.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The one connection to the chat service. Every request is a frame: the command name, a count of
 * text fields and the fields (writeUTF each), then the length of a binary part and its bytes. The
 * service answers with frames of the same form, which ServerHandler reads on the reader thread.
 * The JAD attribute Server-Address names the service.
 */
public final class Client implements Runnable {
    private static Client instance;
    public String username;
    /**
     * Must be set before login, since frames, failed log-ins and lost connections are all reported
     * to it.
     */
    private ServerHandler handler;
    private StreamConnection connection;
    private DataInputStream in;
    private DataOutputStream out;
    private Timer pinger;
    /**
     * Time of the last complete frame, written by the reader thread and checked by the timer
     * thread.
     */
    private long lastReceived;
    // the last log-in, for reconnecting
    String lastPassword;

    public static Client getInstance() {
        if (instance == null) {
            instance = new Client();
        }
        return instance;
    }

    public void setHandler(ServerHandler handler) {
        this.handler = handler;
    }

    boolean isConnected() {
        return out != null;
    }

    /**
     * Connects when needed and logs in on a thread of its own; the answer arrives through the
     * handler, and a service that cannot be reached is reported the same way.
     */
    void login(final String user, final String password, final byte protocol) {
        // Only protocol 0 log-ins are remembered for reconnecting, with the user name lowercased.
        if (protocol == 0) {
            username = user.toLowerCase();
            lastPassword = password;
        }
        // Connecting can block, so it runs on its own thread and the caller returns at once.
        new Thread() {
            public void run() {
                try {
                    connect();
                    send("LOGIN", new String[]{user, password, String.valueOf(protocol),
                            OlaMEMIDlet.instance.getAppProperty("MIDlet-Version")}, null);
                } catch (Exception e) {
                    // Any exception while connecting or sending the log-in is reported to the
                    // handler as "offline".
                    handler.loginFailed(protocol, "offline");
                }
            }
        }.start();
    }

    void logout() {
        // The frame is sent before disconnecting, because `send` does nothing once `out` is null.
        send("LOGOUT", new String[0], null);
        disconnect();
    }

    private synchronized void connect() throws IOException {
        // Already connected: the existing streams and reader thread are kept.
        if (out != null) {
            return;
        }
        String address = OlaMEMIDlet.instance.getAppProperty("Server-Address");
        if (address == null) {
            address = System.getProperty("Server-Address");
        }
        // Opened for reading and writing, with timeouts requested.
        connection = (StreamConnection) Connector.open(address, Connector.READ_WRITE, true);
        in = connection.openDataInputStream();
        out = connection.openDataOutputStream();
        // Set before the timer starts, so a fresh connection is not flagged for a ping right away.
        lastReceived = System.currentTimeMillis();
        new Thread(this).start();
        // a ping is due after 30 seconds without news from the service
        pinger = new Timer();
        // The check runs every 10 seconds after a 10-second delay, so the flag comes 30–40 seconds
        // after the last frame. With a frame at 0 s, the check at 30 s sees exactly 30000 (not
        // above it), and the one at 40 s sets the flag.
        pinger.schedule(new TimerTask() {
            public void run() {
                if (System.currentTimeMillis() - lastReceived > 30000L) {
                    Globals.pingPending = true;
                }
            }
        }, 10000L, 10000L);
    }

    /**
     * Can run more than once: the streams are closed only while a connection exists, and the
     * fields are always cleared, which makes `isConnected` false. Errors while closing are
     * ignored.
     */
    synchronized void disconnect() {
        if (pinger != null) {
            pinger.cancel();
            pinger = null;
        }
        try {
            if (connection != null) {
                in.close();
                out.close();
                connection.close();
            }
        } catch (IOException e) {}
        connection = null;
        in = null;
        out = null;
    }

    // Under the lock, so a log-out that is closing the connection is not taken for a loss.
    private synchronized boolean dropped(DataInputStream input) {
        // The reader passes in the stream it started with. If `in` has since changed through a
        // log-out or a new connection, the ending is not reported as a loss.
        if (input != in) {
            return false;
        }
        disconnect();
        return true;
    }

    // reads the service's frames until the connection ends
    public void run() {
        // A local copy, because `disconnect` clears `in` while this thread may still be reading.
        DataInputStream input = in;
        try {
            while (true) {
                String command = input.readUTF();
                // Fields are read in the order `send` writes them: command, count, texts, length,
                // bytes.
                String[] fields = new String[input.readShort()];
                for (int i = 0; i < fields.length; i++) {
                    fields[i] = input.readUTF();
                }
                byte[] data = new byte[input.readInt()];
                // a binary part (media, pictures) shows its progress while it arrives
                Globals.totalBytes = data.length;
                Globals.downloading = data.length > 0;
                // `read` may return fewer bytes than asked, so it loops until the part is full. -1
                // means the stream ended mid-frame and is treated as an I/O error.
                for (Globals.downloadedBytes = 0; Globals.downloadedBytes < data.length;) {
                    int read = input.read(data, Globals.downloadedBytes, data.length - Globals.downloadedBytes);
                    if (read < 0) {
                        throw new IOException();
                    }
                    Globals.downloadedBytes += read;
                }
                Globals.downloading = false;
                // Set only after a whole frame has arrived, so a slow binary part does not count
                // as news until it ends.
                lastReceived = System.currentTimeMillis();
                try {
                    // Errors from the handler are caught, so one bad frame does not stop the
                    // reader thread.
                    handler.handle(command, fields, data);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            Globals.downloading = false;
            if (dropped(input)) {
                handler.connectionLost();
            }
        }
    }

    /**
     * Synchronized so frames sent from different threads are not interleaved on the stream. With
     * no connection, the request is dropped silently.
     */
    synchronized void send(String command, String[] fields, byte[] data) {
        if (out == null) {
            return;
        }
        try {
            out.writeUTF(command);
            out.writeShort(fields.length);
            for (int i = 0; i < fields.length; i++) {
                // A null field is sent as an empty string.
                out.writeUTF(fields[i] == null ? "" : fields[i]);
            }
            // A missing binary part is sent as length 0.
            out.writeInt(data == null ? 0 : data.length);
            if (data != null) {
                out.write(data);
            }
            out.flush();
        } catch (IOException e) {
            disconnect();
            handler.connectionLost();
        }
    }

    void send(String command, String field) {
        send(command, new String[]{field}, null);
    }

    private static String[] join(String[] list, String[] more) {
        // The list comes first, then the extra fields.
        String[] all = new String[list.length + more.length];
        System.arraycopy(list, 0, all, 0, list.length);
        System.arraycopy(more, 0, all, list.length, more.length);
        return all;
    }

    public void sendPing() {
        Globals.pingPending = false;
        send("PING", new String[0], null);
    }

    public void sendSync() {
        Globals.syncPending = false;
        send("SYNC", new String[0], null);
    }

    public void requestContacts(byte protocol) {
        send("CONTACTS", String.valueOf(protocol));
    }

    // the text first, then the recipients
    public void sendMessageTo(String[] to, String text, byte protocol) {
        // Example: to = {"a", "b"} with protocol 1 gives fields [text, "1", "a", "b"].
        send("MSG", join(new String[]{text, String.valueOf(protocol)}, to), null);
    }

    public void sendSmsTo(String[] to, String text, byte protocol) {
        send("SMS", join(new String[]{text, String.valueOf(protocol)}, to), null);
    }

    public void sendMessage(String[] to, String text, short flags) {
        send("SEND", join(new String[]{text, String.valueOf(flags)}, to), null);
    }

    public void sendGroupMessage(long groupId, String text, short flags) {
        send("GROUP_MSG", new String[]{String.valueOf(groupId), text, String.valueOf(flags)}, null);
    }

    public void requestRoomList(String[] filter, short page) {
        // The page comes first and any filter terms follow; a null filter sends the page alone.
        send("ROOMS", join(new String[]{String.valueOf(page)}, filter == null ? new String[0] : filter), null);
    }

    public void requestMeScreen(String owner, int page, boolean own) {
        send("ME", new String[]{owner, String.valueOf(page), own ? "1" : "0"}, null);
    }

    public void requestMedia(String id) {
        send("MEDIA", id);
    }

    public void requestRss(String target) {
        send("RSS", target);
    }

    public void requestAvatarShop() {
        send("AVATAR_SHOP", new String[0], null);
    }

    public void requestGroups() {
        send("GROUPS", new String[0], null);
    }

    public void deleteEntry(long id) {
        send("DELETE", String.valueOf(id));
    }

    public void updateFollows(long[] ids, byte[] flags) {
        // Fields alternate id and flag. flags must be at least as long as ids.
        String[] fields = new String[ids.length * 2];
        for (int i = 0; i < ids.length; i++) {
            fields[2 * i] = String.valueOf(ids[i]);
            fields[2 * i + 1] = String.valueOf(flags[i]);
        }
        send("FOLLOWS", fields, null);
    }
}
