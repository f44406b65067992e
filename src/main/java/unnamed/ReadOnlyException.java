/*
 * A checked exception with no fields or message of its own.
 */
package unnamed;

final class ReadOnlyException extends Exception {
}
