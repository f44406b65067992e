/*
 * Carries the size of a file that readFile refused for exceeding the memory limit.
 */
package unnamed;

final class FileTooLargeException extends Exception {
    private final long size;

    FileTooLargeException(long size) {
        this.size = size;
    }

    long getSize() {
        return size;
    }
}
