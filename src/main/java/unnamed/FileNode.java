package unnamed;

/**
 * A folder or file of the phone. type is 1 for pictures, 2 for videos, 3 for sounds, 0 otherwise;
 * a folder's path ends with '/'.
 */
final class FileNode {
    boolean directory;
    int type;
    String path;
    String name;
    FileNode[] children;
    long size;

    boolean isRoot() {
        return path == null || path.equals("file:///");
    }
}
