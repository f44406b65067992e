package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

/** Another user's phone: a raw socket speaking the stand-in's frames (stubs/src/chatstub/ChatServer.java). */
final class Phone {
    private final DataInputStream in;
    private final DataOutputStream out;

    /** Logs the user (whose password is the name and 1) in. */
    Phone(String user) throws Exception {
        Socket socket = new Socket("localhost", Emu.port);
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        send("LOGIN", user, user + "1", "0");
        next("LOGIN_OK");
    }

    void send(String command, String... fields) throws IOException {
        out.writeUTF(command);
        out.writeShort(fields.length);
        for (String f : fields) {
            out.writeUTF(f);
        }
        out.writeInt(0);
    }

    // the next frame: its command, then its fields
    private String[] read() throws IOException {
        String command = in.readUTF();
        String[] frame = new String[1 + in.readShort()];
        frame[0] = command;
        for (int i = 1; i < frame.length; i++) {
            frame[i] = in.readUTF();
        }
        in.skipBytes(in.readInt());
        return frame;
    }

    /** The fields of the next frame with this command; the frames before it are passed over. */
    String[] next(String command) throws IOException {
        String[] frame;
        do {
            frame = read();
        } while (!frame[0].equals(command));
        return Arrays.copyOfRange(frame, 1, frame.length);
    }

    /** The next frame, as text (command and fields), that starts so. */
    String await(String start) throws IOException {
        String frame;
        do {
            frame = String.join(" ", read());
        } while (!frame.startsWith(start));
        return frame;
    }
}
