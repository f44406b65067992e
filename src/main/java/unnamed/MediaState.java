package unnamed;

/**
 * The video being played: playing while it runs, loading until it starts.
 */
final class MediaState {
    static boolean playing;
    static boolean loading;
    static Object currentVideo;
}
