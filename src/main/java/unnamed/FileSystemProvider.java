/*
 * Reads the phone's files through JSR-75 FileConnection into FileNodes one level deep. openRoot
 * builds a made-up root whose children are the registered roots. open lists a folder with its
 * subfolders before its files, or records a file's size. readFile loads a whole file into memory
 * after checking that it can be read and fits MainCanvas.memoryLimit; node and typeOf give each
 * node its path, name and media type.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * The phone's files through JSR-75: the roots, folder listings with folders first, and reading a
 * file whole.
 */
final class FileSystemProvider {
    private static FileSystemProvider instance;

    static FileSystemProvider getInstance() {
        // Created on the first call; the same instance is returned after that.
        if (instance == null) {
            instance = new FileSystemProvider();
        }
        return instance;
    }

    FileNode openRoot() {
        FileNode root = new FileNode();
        root.directory = true;
        root.path = "file:///";
        root.name = "/";
        ItemList roots = new ItemList();
        for (Enumeration e = FileSystemRegistry.listRoots(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            roots.add(node(root.path + name, name, true));
        }
        root.children = toArray(roots);
        return root;
    }

    FileNode open(String path, String name) throws Exception {
        // The root is no real connection, so it is built from the registry instead.
        if (path.equals("file:///")) {
            return openRoot();
        }
        FileConnection file = (FileConnection) Connector.open(path, Connector.READ);
        try {
            // A null name falls back to the connection's own name.
            FileNode node = node(path, name != null ? name : file.getName(), file.isDirectory());
            if (node.directory) {
                ItemList folders = new ItemList();
                ItemList files = new ItemList();
                for (Enumeration e = file.list(); e.hasMoreElements();) {
                    String child = (String) e.nextElement();
                    // Folders are listed with a trailing '/'. It is cut from the display name but
                    // kept in the path, so the child path opens as a folder.
                    boolean folder = child.endsWith("/");
                    (folder ? folders : files).add(node(path + child, folder ? child.substring(0, child.length() - 1) : child, folder));
                }
                // Files go after folders, and each group keeps its listing order; e.g. a.txt, b/,
                // c.jpg become b, a.txt, c.jpg.
                for (int i = 0; i < files.size(); i++) {
                    folders.add(files.get(i));
                }
                node.children = toArray(folders);
            } else {
                node.size = file.fileSize();
            }
            return node;
        } finally {
            // The connection is closed whether the listing succeeds or throws.
            file.close();
        }
    }

    /**
     * The whole file; one larger than the memory limit is refused with its size.
     */
    static byte[] readFile(FileNode node) throws ReadOnlyException, FileTooLargeException, Exception {
        FileConnection file = (FileConnection) Connector.open(node.path, Connector.READ);
        try {
            if (!file.canRead()) {
                throw new ReadOnlyException();
            }
            long size = file.fileSize();
            // Checked before reading, so no buffer is filled for a file over the limit; the
            // exception carries the size.
            if (size > MainCanvas.memoryLimit) {
                throw new FileTooLargeException(size);
            }
            InputStream in = file.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4 KB at a time until read returns -1 at end of stream, or 0.
            for (int read; (read = in.read(buffer)) > 0;) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } finally {
            file.close();
        }
    }

    private static FileNode node(String path, String name, boolean directory) {
        FileNode node = new FileNode();
        node.path = path;
        node.name = name;
        node.directory = directory;
        // Lower-casing makes the extension check ignore case, so PHOTO.JPG is type 1; folders are
        // always type 0.
        node.type = directory ? 0 : typeOf(name.toLowerCase());
        return node;
    }

    static int typeOf(String name) {
        String[][] kinds = {{".jpg", ".jpeg", ".png", ".gif", ".bmp"}, {".3gp", ".mp4", ".mpg", ".avi"},
                {".mp3", ".wav", ".amr", ".mid", ".midi", ".aac"}};
        for (int type = 0; type < kinds.length; type++) {
            for (int i = 0; i < kinds[type].length; i++) {
                // The type is the group index plus one; e.g. song.mp3 is in group 2 and gives 3. A
                // name with none of these endings gives 0.
                if (name.endsWith(kinds[type][i])) {
                    return type + 1;
                }
            }
        }
        return 0;
    }

    private static FileNode[] toArray(ItemList list) {
        FileNode[] nodes = new FileNode[list.size()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = (FileNode) list.get(i);
        }
        return nodes;
    }
}
