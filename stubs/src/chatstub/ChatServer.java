package chatstub;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat service the messenger talks to (the real one can't be had). It keeps its
 * own data (stubs/data, tab-separated text files, read at start and then changed in memory) and
 * does the work for real: log-in against its accounts, contact lists with presence, messages
 * relayed between connected users and into rooms and group chats, rooms with live counts, "Me"
 * pages, media files by id, RSS lists, shop, photo box, games, Ken balances and transfers, codes,
 * egg results, invites. Billing stands in as unpaid: nothing is credited for premium messages.
 *
 * Protocol: one TCP socket per phone. Every frame, both ways, is
 *   writeUTF(command), writeShort(n), n x writeUTF(field), writeInt(length), length bytes.
 * Requests (phone to service) and their answers:
 *   LOGIN user password protocol [version]  LOGIN_OK protocol user Ken | LOGIN_FAIL protocol password;
 *                                           then BUY_INFO, SETTINGS, waiting messages, and UPDATE when
 *                                           the phone's version is older than the service's
 *   LOGOUT [1]                  ends the session, or only the second account (1)
 *   PING                        PONG
 *   SYNC                        BALANCE Ken, CONTACTS 0
 *   CONTACTS protocol           CONTACTS protocol groupCount (group type)* (id name status text group avatar groupId)*
 *   MSG text protocol to*       MSG from text 0 protocol to each recipient (kept until log-in when offline)
 *   SMS text protocol to*       recorded as sent by the service's gateway
 *   SEND text flags to*         like MSG; the help account answers its questions
 *   GROUP_MSG id text flags     MSG from text id 0 to the other members of group chat id
 *   FILE to type caption +data  the file becomes media; MSG from caption+{openphoto|openvideo|openaudio:id} to "to",
 *                               or, when "to" is #id, MSG from caption+{...} id 0 to the other members of group chat id
 *   ROOMS page                  ROOMS (id name users limit count)*
 *   JOIN_ROOM id                ROOM_JOINED id member* | NOTICE full; the others get ROOM_MSG id * "user +"
 *   LEAVE_ROOM id               the others get ROOM_MSG id * "user -"
 *   ROOM_MSG id text            ROOM_MSG id from text to every member
 *   INVITE room message hours to*  MSG from "message {chatto:from}" ... to each one invited
 *   ME owner page own           ME owner own count ownerId (id author time text attachment)*
 *   POST text attachment replyTo owner   POSTED text attachment
 *   DELETE id                   DONE (own pages only)
 *   FOLLOWS (id flag)*          DONE; flag 0 follows, 1 stops following
 *   PROFILE user                PROFILE user name status phone type
 *   MEDIA id                    MEDIA id type title size +data | NOTICE unknown
 *   RSS feed                    RSS feed title (id author time text attachment)*
 *   LINKS home                  LINKS title 0 (name url)*
 *   AVATAR_SHOP                 AVATAR_SHOP (id type title url size price)*
 *   BUY_AVATAR id               BALANCE Ken, AVATARS ... | NOTICE balance
 *   AVATARS                     AVATARS (id name)*
 *   SET_AVATAR id               NOTICE done
 *   PHOTO_BOX                   PHOTO_BOX (id type title url size price)*
 *   GAME_BOX version            GAME_BOX version (id name url)*
 *   INVITE_GAME user game       the user gets INVITE from game
 *   CHALLENGE user game         the user gets CHALLENGE from game
 *   INVITE_ANSWER / CHALLENGE_ANSWER user game yes   the user gets NOTICE accepted | declined
 *   GROUPS                      GROUPS name*
 *   JOIN_GROUP name tier months BALANCE, NOTICE done | NOTICE balance (tiers 0-2: 1000, 5000, 20000 Ken a month)
 *   LEAVE_GROUP name tier       NOTICE done | NOTICE unknown
 *   BALANCE                     BALANCE Ken, DONE
 *   TRANSFER to amount password kind   (to: a phone number or user) BALANCE to both, NOTICE done | password | balance | unknown
 *   CODE code                   BALANCE, NOTICE done | NOTICE code
 *   CRACK index                 EGG title message (row index modulo the rows of eggs.txt)
 *   CLAIM prize message         NOTICE done
 *   MOVE_CONTACT id group / ADD_CONTACT id group   CONTACTS 0 | NOTICE unknown
 *   STATUS text                 PRESENCE to the contacts
 *   SETTING group index         CONFIRM "SETTING group index" (the service asks first)
 *   CONFIRM request / STATS kind user   NOTICE done / recorded
 *   PASSWORD old new            PASSWORD done | password (the old one is wrong)
 * Pushed by the service: PRESENCE protocol user status text, MSG, ROOM_MSG, INVITE, CHALLENGE,
 * BALANCE, NOTICE code.
 *
 * Start: java chatstub.ChatServer [port] [data folder]
 */
public final class ChatServer {
    private final File data;
    private final Map<String, String[]> accounts = new LinkedHashMap<>();
    private final List<String[]> contacts = new ArrayList<>();
    private final Map<String, String[]> groupChats = new LinkedHashMap<>();
    private final Map<String, String[]> rooms = new LinkedHashMap<>();
    private final Map<String, List<String>> roomMembers = new HashMap<>();
    private final List<String[]> posts = new ArrayList<>();
    private final Map<String, String[]> media = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> status = new HashMap<>();
    private final Map<String, List<String>> owned = new HashMap<>();
    private final Map<String, List<String>> groupMembers = new HashMap<>();
    private final Map<String, List<String[]>> waiting = new HashMap<>();
    /** service.txt: the version to announce, the update address, the buy offers, the setting items. */
    public final Map<String, String> service = new HashMap<>();
    private final List<Session> sessions = new ArrayList<>();
    /** What the service recorded: gateway messages, reports, follows, claims, settings. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private ServerSocket socket;
    private int nextId = 100;

    public ChatServer(File data) throws IOException {
        this.data = data;
        for (String[] a : read("accounts.txt")) {
            accounts.put(key(a[0], a[1]), a);
        }
        contacts.addAll(read("contacts.txt"));
        for (String[] g : read("groupchats.txt")) {
            groupChats.put(g[0], g);
        }
        for (String[] r : read("rooms.txt")) {
            rooms.put(r[0], r);
            roomMembers.put(r[0], new ArrayList<>(split(field(r, 3))));
        }
        posts.addAll(read("posts.txt"));
        for (String[] m : read("media.txt")) {
            media.put(m[0], m);
            files.put(m[0], Files.readAllBytes(new File(new File(data, "media"), m[3]).toPath()));
        }
        for (String[] s : read("service.txt")) {
            service.put(s[0], String.join("\t", Arrays.copyOfRange(s, 1, s.length)));
        }
    }

    private List<String[]> read(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    private static String field(String[] row, int index) {
        return index < row.length ? row[index] : "";
    }

    private static List<String> split(String list) {
        return list.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(list.split(",")));
    }

    private static String key(String protocol, String user) {
        return protocol + ":" + user.toLowerCase();
    }

    /** Listens on port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        socket = new ServerSocket(port);
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Session session = new Session(socket.accept());
                    synchronized (this) {
                        sessions.add(session);
                    }
                    new Thread(session, "stub-session").start();
                }
            } catch (IOException e) {
                // closed
            }
        }, "stub-accept");
        accept.setDaemon(true);
        accept.start();
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
        synchronized (this) {
            for (Session s : new ArrayList<>(sessions)) {
                s.close();
            }
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5222;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/data");
        new ChatServer(dataDir).start(port);
        System.out.println("chat service stand-in listening on port " + port);
        Thread.currentThread().join(); // serves until stopped (Ctrl+C)
    }

    /** One phone's connection: its main account and, once logged in, its second account. */
    final class Session implements Runnable {
        private final Socket socket;
        private final DataOutputStream out;
        String user;
        String second;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        public void run() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                while (true) {
                    String command = in.readUTF();
                    String[] fields = new String[in.readShort()];
                    for (int i = 0; i < fields.length; i++) {
                        fields[i] = in.readUTF();
                    }
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    handle(this, command, fields, bytes);
                }
            } catch (IOException e) {
                // the phone went away
            } finally {
                loggedOut(this);
            }
        }

        synchronized void send(String command, List<String> fields, byte[] bytes) {
            try {
                out.writeUTF(command);
                out.writeShort(fields.size());
                for (String f : fields) {
                    out.writeUTF(f == null ? "" : f);
                }
                out.writeInt(bytes == null ? 0 : bytes.length);
                if (bytes != null) {
                    out.write(bytes);
                }
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void send(String command, String... fields) {
            send(command, Arrays.asList(fields), null);
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private synchronized void loggedOut(Session s) {
        sessions.remove(s);
        if (s.user != null) {
            String user = s.user;
            s.user = null;
            for (List<String> members : roomMembers.values()) {
                members.remove(user);
            }
            presence("0", user);
        }
        if (s.second != null) {
            String second = s.second;
            s.second = null;
            presence("1", second);
        }
    }

    private Session online(String protocol, String user) {
        for (Session s : sessions) {
            if (user.equalsIgnoreCase(protocol.equals("1") ? s.second : s.user)) {
                return s;
            }
        }
        return null;
    }

    private int statusOf(String protocol, String user) {
        return online(protocol, user) != null ? 1 : 0;
    }

    private List<String> people(String protocol, String owner) {
        List<String> list = new ArrayList<>();
        for (String[] c : contacts) {
            if (c[0].equals(protocol) && c[1].equalsIgnoreCase(owner) && !c[4].isEmpty() && !c[4].startsWith("#")) {
                list.add(c[4]);
            }
        }
        return list;
    }

    /** Tells the users who have this one in their list that its presence changed. */
    private void presence(String protocol, String user) {
        for (Session s : sessions) {
            String me = protocol.equals("1") ? s.second : s.user;
            if (me != null && people(protocol, me).contains(user)) {
                s.send("PRESENCE", protocol, user, String.valueOf(statusOf(protocol, user)), status.getOrDefault(user, ""));
            }
        }
    }

    private String[] account(String protocol, String user) {
        return accounts.get(key(protocol, user));
    }

    private long ken(String user) {
        return Long.parseLong(account("0", user)[5]);
    }

    private void setKen(String user, long amount) {
        account("0", user)[5] = String.valueOf(amount);
        Session s = online("0", user);
        if (s != null) {
            s.send("BALANCE", String.valueOf(amount));
        }
    }

    private void deliver(String to, String... message) {
        Session s = online(message[3], to);
        if (s != null) {
            s.send("MSG", message);
        } else {
            waiting.computeIfAbsent(key(message[3], to), k -> new ArrayList<>()).add(message);
        }
    }

    /** To the group chat's other members, with its id; nobody when there is no such group. */
    private void deliverToGroup(String[] group, String from, String text) {
        for (String member : split(group == null ? "" : group[2])) {
            if (!member.equalsIgnoreCase(from)) {
                deliver(member, from, text, group[0], "0");
            }
        }
    }

    private synchronized void handle(Session s, String command, String[] f, byte[] bytes) {
        String me = s.user;
        switch (command) {
            case "LOGIN": {
                String[] a = account(f[2], f[0]);
                if (a == null || !a[2].equals(f[1])) {
                    s.send("LOGIN_FAIL", f[2], "password");
                    return;
                }
                if (f[2].equals("1")) {
                    s.second = a[1];
                    s.send("LOGIN_OK", "1", a[1], "0");
                    presence("1", a[1]);
                    return;
                }
                s.user = a[1];
                s.send("LOGIN_OK", "0", a[1], a[5]);
                s.send("BUY_INFO", service.get("buy").split("\t"));
                s.send("SETTINGS", service.get("settings").split("\t"));
                for (String[] m : waiting.getOrDefault(key("0", a[1]), new ArrayList<>())) {
                    s.send("MSG", m);
                }
                waiting.remove(key("0", a[1]));
                if (f.length > 3 && !f[3].isEmpty() && f[3].compareTo(service.get("version")) < 0) {
                    s.send("UPDATE", service.get("update"));
                }
                presence("0", a[1]);
                return;
            }
            case "LOGOUT":
                if (f.length > 0 && f[0].equals("1")) {
                    String second = s.second;
                    s.second = null;
                    presence("1", second);
                } else {
                    s.close();
                }
                return;
            case "PING":
                s.send("PONG");
                return;
            case "SMS":
            case "STATS":
            case "CLAIM":
            case "SETTING":
            case "CONFIRM":
                log.add(command + " " + me + " " + String.join(" ", f));
                if (command.equals("SETTING")) {
                    s.send("CONFIRM", "SETTING " + String.join(" ", f));
                } else if (!command.equals("SMS") && !command.equals("STATS")) {
                    s.send("NOTICE", "done");
                }
                return;
            default:
                break;
        }
        if (me == null) {
            return;
        }
        switch (command) {
            case "PASSWORD": {
                String[] a = account("0", me);
                boolean right = a[2].equals(f[0]);
                if (right) {
                    a[2] = f[1];
                }
                s.send("PASSWORD", right ? "done" : "password");
                break;
            }
            case "SYNC":
                s.send("BALANCE", String.valueOf(ken(me)));
                sendContacts(s, "0");
                break;
            case "CONTACTS":
                sendContacts(s, f[0]);
                break;
            case "MSG":
            case "SEND": {
                String protocol = command.equals("MSG") ? f[1] : "0";
                String from = protocol.equals("1") ? s.second : me;
                for (int i = 2; i < f.length; i++) {
                    deliver(f[i], from, f[0], "0", protocol);
                    if (f[i].equals("help")) {
                        log.add("HELP " + me + " " + f[0]);
                        s.send("MSG", "help", "Thanks, we read every question.", "0", "0");
                    }
                }
                break;
            }
            case "GROUP_MSG": {
                deliverToGroup(groupChats.get(f[0]), me, f[1]);
                break;
            }
            case "FILE": {
                String id = "f" + nextId++;
                media.put(id, new String[]{id, f[1], f[2].isEmpty() ? id : f[2], "", ""});
                files.put(id, bytes);
                String[] kinds = {"", "openphoto", "openvideo", "openaudio"};
                String text = f[2] + " {" + kinds[Integer.parseInt(f[1])] + ":" + id + ";media=" + f[1] + "}";
                String[] group = f[0].startsWith("#") ? groupChats.get(f[0].substring(1)) : null;
                if (group == null) {
                    deliver(f[0], me, text, "0", "0");
                } else {
                    deliverToGroup(group, me, text);
                }
                break;
            }
            case "ROOMS": {
                List<String> fields = new ArrayList<>();
                for (String[] r : rooms.values()) {
                    int users = roomMembers.get(r[0]).size();
                    fields.addAll(Arrays.asList(r[0], r[1], String.valueOf(users), r[2], String.valueOf(users)));
                }
                s.send("ROOMS", fields, null);
                break;
            }
            case "JOIN_ROOM": {
                List<String> members = roomMembers.get(f[0]);
                if (members == null) {
                    s.send("NOTICE", "unknown");
                } else if (!members.contains(me) && members.size() >= Integer.parseInt(rooms.get(f[0])[2])) {
                    s.send("NOTICE", "full");
                } else {
                    for (List<String> other : roomMembers.values()) {
                        other.remove(me);
                    }
                    members.add(me);
                    List<String> fields = new ArrayList<>();
                    fields.add(f[0]);
                    fields.addAll(members);
                    s.send("ROOM_JOINED", fields, null);
                    toRoom(f[0], "*", me + " +");
                }
                break;
            }
            case "LEAVE_ROOM":
                if (roomMembers.containsKey(f[0]) && roomMembers.get(f[0]).remove(me)) {
                    toRoom(f[0], "*", me + " -");
                }
                break;
            case "ROOM_MSG":
                if (roomMembers.containsKey(f[0]) && roomMembers.get(f[0]).contains(me)) {
                    toRoom(f[0], me, f[1]);
                }
                break;
            case "INVITE":
                for (int i = 3; i < f.length; i++) {
                    deliver(f[i], me, f[1] + " [" + f[0] + ", " + f[2] + " h] {chatto:" + me + "}", "0", "0");
                }
                break;
            case "ME":
                sendPage(s, f[0]);
                break;
            case "POST": {
                String owner = f.length > 3 && !f[3].isEmpty() ? f[3] : me;
                posts.add(new String[]{String.valueOf(nextId++), owner, me, String.valueOf(System.currentTimeMillis()), f[0], f[1]});
                s.send("POSTED", f[0], f[1]);
                break;
            }
            case "DELETE":
                posts.removeIf(p -> p[0].equals(f[0]) && (p[1].equalsIgnoreCase(me) || p[2].equalsIgnoreCase(me)));
                s.send("DONE");
                break;
            case "FOLLOWS":
                log.add("FOLLOWS " + me + " " + String.join(" ", f));
                s.send("DONE");
                break;
            case "PROFILE": {
                String[] a = account("0", f[0]);
                if (a == null) {
                    s.send("NOTICE", "unknown");
                } else {
                    s.send("PROFILE", a[1], a[3], status.getOrDefault(a[1], ""), a[6], groupMembers.values().stream()
                            .anyMatch(m -> m.contains(a[1])) ? "1" : "0");
                }
                break;
            }
            case "MEDIA": {
                String[] m = media.get(f[0]);
                if (m == null) {
                    s.send("NOTICE", "unknown");
                } else {
                    byte[] file = files.get(f[0]);
                    s.send("MEDIA", Arrays.asList(m[0], m[1], m[2], String.valueOf(file.length)), file);
                }
                break;
            }
            case "RSS":
                sendFeed(s, f[0]);
                break;
            case "LINKS": {
                List<String> fields = new ArrayList<>(Arrays.asList("Home", "0"));
                for (String[] l : readQuietly("links.txt")) {
                    fields.addAll(Arrays.asList(l[0], l[1]));
                }
                s.send("LINKS", fields, null);
                break;
            }
            case "AVATAR_SHOP": {
                List<String> fields = new ArrayList<>();
                for (String[] item : readQuietly("shop.txt")) {
                    fields.addAll(Arrays.asList(item[0], "1", item[1], "", "0", item[2]));
                }
                s.send("AVATAR_SHOP", fields, null);
                break;
            }
            case "BUY_AVATAR": {
                String[] item = readQuietly("shop.txt").stream().filter(i -> i[0].equals(f[0])).findFirst().orElse(null);
                if (item == null) {
                    s.send("NOTICE", "unknown");
                } else if (ken(me) < Long.parseLong(item[2])) {
                    s.send("NOTICE", "balance");
                } else {
                    setKen(me, ken(me) - Long.parseLong(item[2]));
                    owned.computeIfAbsent(me, k -> new ArrayList<>()).add(item[0]);
                    sendAvatars(s);
                }
                break;
            }
            case "AVATARS":
                sendAvatars(s);
                break;
            case "SET_AVATAR":
                account("0", me)[4] = f[0];
                s.send("NOTICE", "done");
                break;
            case "PHOTO_BOX": {
                List<String> fields = new ArrayList<>();
                for (String[] m : media.values()) {
                    if (m[4].equalsIgnoreCase(me)) {
                        fields.addAll(Arrays.asList(m[0], m[1], m[2], "", String.valueOf(files.get(m[0]).length), "0"));
                    }
                }
                s.send("PHOTO_BOX", fields, null);
                break;
            }
            case "GAME_BOX": {
                List<String[]> games = readQuietly("games.txt");
                List<String> fields = new ArrayList<>(Arrays.asList(games.get(0)[0]));
                for (String[] g : games.subList(1, games.size())) {
                    fields.addAll(Arrays.asList(g));
                }
                s.send("GAME_BOX", fields, null);
                break;
            }
            case "INVITE_GAME":
            case "CHALLENGE": {
                Session other = online("0", f[0]);
                if (other == null) {
                    s.send("NOTICE", "unknown");
                } else {
                    other.send(command.equals("CHALLENGE") ? "CHALLENGE" : "INVITE", me, f[1]);
                }
                break;
            }
            case "INVITE_ANSWER":
            case "CHALLENGE_ANSWER": {
                Session other = online("0", f[0]);
                if (other != null) {
                    other.send("NOTICE", f[2].equals("1") ? "accepted" : "declined");
                }
                break;
            }
            case "GROUPS": {
                List<String> names = new ArrayList<>();
                for (String[] g : readQuietly("vipgroups.txt")) {
                    names.add(g[0]);
                }
                s.send("GROUPS", names, null);
                break;
            }
            case "JOIN_GROUP": {
                long price = new long[]{1000, 5000, 20000}[Integer.parseInt(f[1])] * Integer.parseInt(f[2]);
                if (ken(me) < price) {
                    s.send("NOTICE", "balance");
                } else {
                    setKen(me, ken(me) - price);
                    groupMembers.computeIfAbsent(f[0], k -> new ArrayList<>()).add(me);
                    s.send("NOTICE", "done");
                }
                break;
            }
            case "LEAVE_GROUP":
                s.send("NOTICE", groupMembers.getOrDefault(f[0], new ArrayList<>()).remove(me) ? "done" : "unknown");
                break;
            case "BALANCE":
                s.send("BALANCE", String.valueOf(ken(me)));
                s.send("DONE");
                break;
            case "TRANSFER": {
                long amount;
                try {
                    amount = Long.parseLong(f[1]);
                } catch (NumberFormatException e) {
                    amount = -1;
                }
                // the phone's text box takes digits: the recipient is a phone number (or a user name)
                String[] to = accounts.values().stream().filter(a -> a[0].equals("0")
                        && (a[1].equalsIgnoreCase(f[0]) || a[6].equals(f[0]))).findFirst().orElse(null);
                if (!account("0", me)[2].equals(f[2])) {
                    s.send("NOTICE", "password");
                } else if (to == null || amount <= 0) {
                    s.send("NOTICE", "unknown");
                } else if (ken(me) < amount) {
                    s.send("NOTICE", "balance");
                } else {
                    setKen(me, ken(me) - amount);
                    setKen(to[1], ken(to[1]) + amount);
                    s.send("NOTICE", "done");
                }
                break;
            }
            case "CODE": {
                String[] code = readQuietly("codes.txt").stream().filter(c -> c[0].equalsIgnoreCase(f[0])).findFirst().orElse(null);
                if (code == null || log.contains("CODE " + code[0])) {
                    s.send("NOTICE", "code");
                } else {
                    log.add("CODE " + code[0]);
                    setKen(me, ken(me) + Long.parseLong(code[1]));
                    s.send("NOTICE", "done");
                }
                break;
            }
            case "CRACK": {
                List<String[]> eggs = readQuietly("eggs.txt");
                String[] egg = eggs.get(Integer.parseInt(f[0]) % eggs.size());
                s.send("EGG", egg[0], field(egg, 1));
                break;
            }
            case "MOVE_CONTACT":
            case "ADD_CONTACT": {
                if (account("0", f[0]) == null) {
                    s.send("NOTICE", "unknown");
                    break;
                }
                String[] group = contacts.stream().filter(c -> c[1].equalsIgnoreCase(me) && c[2].equals(f[1])).findFirst().orElse(null);
                contacts.removeIf(c -> c[0].equals("0") && c[1].equalsIgnoreCase(me) && c[4].equalsIgnoreCase(f[0]));
                contacts.add(new String[]{"0", me, f[1], group == null ? "0" : group[3], f[0]});
                sendContacts(s, "0");
                break;
            }
            case "STATUS":
                status.put(me, f[0]);
                presence("0", me);
                break;
            default:
                log.add("UNKNOWN " + command);
        }
    }

    private List<String[]> readQuietly(String name) {
        try {
            return read(name);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private void toRoom(String room, String from, String text) {
        for (String member : roomMembers.get(room)) {
            Session other = online("0", member);
            if (other != null) {
                other.send("ROOM_MSG", room, from, text);
            }
        }
    }

    private void sendContacts(Session s, String protocol) {
        String owner = protocol.equals("1") ? s.second : s.user;
        List<String> groups = new ArrayList<>();
        List<String> types = new ArrayList<>();
        List<String> people = new ArrayList<>();
        for (String[] c : contacts) {
            if (!c[0].equals(protocol) || !c[1].equalsIgnoreCase(owner)) {
                continue;
            }
            if (!groups.contains(c[2])) {
                groups.add(c[2]);
                types.add(c[3]);
            }
            if (c[4].isEmpty()) {
                continue;
            }
            String group = String.valueOf(groups.indexOf(c[2]));
            if (c[4].startsWith("#")) {
                String[] chat = groupChats.get(c[4].substring(1));
                people.addAll(Arrays.asList(c[4], chat[1], "1", "", group, "0", chat[0]));
            } else {
                String[] a = account(protocol, c[4]);
                people.addAll(Arrays.asList(a[1], a[3], String.valueOf(statusOf(protocol, a[1])),
                        status.getOrDefault(a[1], ""), group, a[4], "0"));
            }
        }
        List<String> fields = new ArrayList<>(Arrays.asList(protocol, String.valueOf(groups.size())));
        for (int i = 0; i < groups.size(); i++) {
            fields.add(groups.get(i));
            fields.add(types.get(i));
        }
        fields.addAll(people);
        s.send("CONTACTS", fields, null);
    }

    private void sendPage(Session s, String owner) {
        String[] a = account("0", owner);
        if (a == null) {
            s.send("NOTICE", "unknown");
            return;
        }
        List<String> entries = new ArrayList<>();
        int count = 0;
        for (int i = posts.size() - 1; i >= 0; i--) {
            String[] p = posts.get(i);
            if (p[1].equalsIgnoreCase(owner)) {
                entries.addAll(Arrays.asList(p[0], p[2], p[3], p[4], p[5]));
                count++;
            }
        }
        List<String> fields = new ArrayList<>(Arrays.asList(a[1], a[1].equalsIgnoreCase(s.user) ? "1" : "0",
                String.valueOf(count), a[6]));
        fields.addAll(entries);
        s.send("ME", fields, null);
    }

    private void sendFeed(Session s, String feed) {
        List<String> fields = new ArrayList<>(Arrays.asList(feed, feed));
        int id = 1;
        for (String[] r : readQuietly("rss.txt")) {
            if (r[0].equals(feed)) {
                fields.set(1, r[1]);
                fields.addAll(Arrays.asList(String.valueOf(id++), r[2], r[3], r[4], ""));
            }
        }
        if (id == 1) {
            s.send("NOTICE", "unknown");
        } else {
            s.send("RSS", fields, null);
        }
    }

    private void sendAvatars(Session s) {
        List<String> fields = new ArrayList<>();
        for (String id : owned.getOrDefault(s.user, new ArrayList<>())) {
            for (String[] item : readQuietly("shop.txt")) {
                if (item[0].equals(id)) {
                    fields.addAll(Arrays.asList(item[0], item[1]));
                }
            }
        }
        s.send("AVATARS", fields, null);
    }
}
