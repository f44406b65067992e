/*
 * Loads, holds and writes persistent state in RMS record stores; each store keeps one record of a
 * count followed by UTF strings. getInstance builds the single instance lazily: 60 empty values,
 * then defaults for some indexes, then whatever the settings store holds over them. Static fields
 * also carry other state, such as buy texts and the feed address, set by other classes. Saved
 * accounts live in their own store and are loaded by init before fieldsFor reads them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The settings kept in the phone's record store. values holds one string per setting index; the
 * indexes MainCanvas.init reads with equals() always have a value.
 */
public final class Settings {
    public static String[] values;
    private static Settings instance;
    static String lastPath;
    static String lastFile;
    static String fileExtension = "jpg";
    static byte[] saveData;
    // Ken amounts and units offered by the buy dialog, as the service sends them
    static String balanceText = "0";
    static String secondBalanceText = "0";
    static String firstUnit = "";
    static String secondUnit = "";
    static String rssUrl = "";
    static String rssText;
    // saved log-in fields, one "user\tpassword\tflag" line per account
    private static String[] accounts;

    private Settings() {
        // There are 60 slots. A longer stored array is cut, and a shorter one leaves the remaining
        // slots at their defaults.
        values = new String[60];
        for (int i = 0; i < values.length; i++) {
            values[i] = "";
        }
        // Pairs of index and default value: index 12 gets "1", 13 gets "1", 15 gets "1", and so
        // on.
        String[] defaults = {"12", "1", "13", "1", "15", "1", "16", "0", "22", "0", "24", "1", "34", "0", "41", "1",
                "43", "1", "44", "0", "47", "1", "48", "1", "49", "1", "50", "0", "51", "0", "52", "0", "53", "0",
                "54", "0"};
        for (int i = 0; i < defaults.length; i += 2) {
            values[Integer.parseInt(defaults[i])] = defaults[i + 1];
        }
        String[] stored = readStore("settings");
        if (stored != null) {
            // Stored values replace the defaults position by position, including empty ones.
            System.arraycopy(stored, 0, values, 0, Math.min(stored.length, values.length));
        }
        // Index 30 holds the path last written by storePath.
        if (values[30].length() > 0) {
            lastPath = values[30];
        }
    }

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    public void save() {
        writeStore("settings", values);
    }

    public void savePoints() {
        // Indexes 51 and 50 hold the points total and bonus count, and save rewrites the whole
        // array.
        values[51] = String.valueOf(MainCanvas.pointsTotal);
        values[50] = String.valueOf(MainCanvas.bonusCount);
        save();
    }

    // A verified text table is remembered with the language it was checked for.
    public void setVerified(boolean verified) {
        // With language value L at index 16, a verified table stores "1" followed by L; an
        // unverified one stores an empty string.
        values[46] = verified ? "1" + values[16] : "";
        save();
    }

    void storePath(String path) {
        values[30] = path;
        save();
    }

    static String[] loadBlockedList() {
        return readStore("blocked");
    }

    static String[] loadFavorites() {
        return readStore("favorites");
    }

    static String[] loadRecentList() {
        return readStore("recent");
    }

    static void init() {
        accounts = readStore("accounts");
        // A missing or unreadable store leaves an empty array, so the loops in fieldsFor and
        // saveFields see no accounts.
        if (accounts == null) {
            accounts = new String[0];
        }
    }

    /**
     * The saved name, password and remember flag ("1") of a user; a user without a record gets
     * the name alone.
     */
    static String[] fieldsFor(String user) {
        // Names compare ignoring case, and the first match wins.
        for (int i = 0; i < accounts.length; i++) {
            String[] fields = split(accounts[i], '\t');
            if (fields[0].equalsIgnoreCase(user)) {
                return fields;
            }
        }
        return new String[]{user, "", "0"};
    }

    static void saveFields(String user, String password, boolean remember) {
        // Reloads the accounts from the store before merging the new line.
        init();
        // Without remember the password is blanked, so saving ("u", "pw", false) stores "u\t\t0".
        String line = user + "\t" + (remember ? password : "") + "\t" + (remember ? "1" : "0");
        // The new line goes first, and any older line with the same name, ignoring case, is
        // dropped. The array is therefore at most one longer, and count trims it.
        String[] updated = new String[accounts.length + 1];
        updated[0] = line;
        int count = 1;
        for (int i = 0; i < accounts.length; i++) {
            if (!split(accounts[i], '\t')[0].equalsIgnoreCase(user)) {
                updated[count++] = accounts[i];
            }
        }
        accounts = new String[count];
        System.arraycopy(updated, 0, accounts, 0, count);
        writeStore("accounts", accounts);
    }

    static String[] split(String text, char separator) {
        ItemList parts = new ItemList();
        int start = 0;
        // Running to i == length emits the last part, and empty parts are kept. "a\t\tb" splits
        // into "a", "", "b", and "" gives one empty string.
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == separator) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        String[] result = new String[parts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) parts.get(i);
        }
        return result;
    }

    /**
     * Reads the strings kept in the first record of a record store, or null when there are none.
     */
    static String[] readStore(String name) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, true);
            // Only record 1 is read: an int count, then that many readUTF strings, as writeStore
            // writes them.
            if (store.getNumRecords() == 0) {
                return null;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            String[] data = new String[in.readInt()];
            for (int i = 0; i < data.length; i++) {
                data[i] = in.readUTF();
            }
            return data;
        } catch (Exception e) {
            return null;
        } finally {
            close(store);
        }
    }

    static void writeStore(String name, String[] data) {
        RecordStore store = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(data.length);
            for (int i = 0; i < data.length; i++) {
                // Null entries are written as empty strings, so reading back gives no null
                // elements.
                out.writeUTF(data[i] == null ? "" : data[i]);
            }
            byte[] record = bytes.toByteArray();
            store = RecordStore.openRecordStore(name, true);
            // The first write adds the record, which gets id 1 in a new store; later writes
            // replace record 1.
            if (store.getNumRecords() == 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(1, record, 0, record.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
    }

    /**
     * Errors while closing are swallowed so the finally blocks do not throw.
     */
    private static void close(RecordStore store) {
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception e) {}
    }
}
