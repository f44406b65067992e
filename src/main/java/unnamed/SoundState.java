package unnamed;

/**
 * The sound being played: started once asked for, loading until it plays, playing while it runs.
 */
final class SoundState {
    static boolean playing;
    static boolean loading;
    static boolean started;
}
