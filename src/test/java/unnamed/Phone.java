package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

/** Another user: a raw socket speaking the stand-in's frames. Also key helpers. */
final class Phone {
    private final DataInputStream in;
    private final DataOutputStream out;

    Phone(String user) throws Exception {
        String address = System.getProperty("Server-Address");
        Socket socket = new Socket("localhost", Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        send("LOGIN", user, user + "1", "0");
        next("LOGIN_OK");
    }

    void send(String command, String... fields) throws Exception {
        out.writeUTF(command);
        out.writeShort(fields.length);
        for (String f : fields) {
            out.writeUTF(f);
        }
        out.writeInt(0);
        out.flush();
    }

    // the fields of the next frame with this command
    String[] next(String command) throws Exception {
        while (true) {
            String c = in.readUTF();
            String[] fields = new String[in.readShort()];
            for (int i = 0; i < fields.length; i++) {
                fields[i] = in.readUTF();
            }
            in.skipBytes(in.readInt());
            if (c.equals(command)) {
                return fields;
            }
        }
    }

    static void keys(int... codes) throws Exception {
        for (int code : codes) {
            Emu.key(code);
        }
    }

    // waits for a dialog with this text and presses its button
    static void dialog(String text) throws Exception {
        Emu.waitFor(() -> MainCanvas.activeDialog != null && String.join(" ", MainCanvas.activeDialog.textLines).equals(text));
        Emu.key(-5);
    }

    static Object last(ItemList lines) {
        return lines.size() == 0 ? null : lines.get(lines.size() - 1);
    }
}
