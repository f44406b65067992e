package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

/**
 * Hands a URL to the phone on its own thread, without asking; a refused request shows nothing.
 */
final class UrlLoader extends Thread {
    private final String url;

    UrlLoader(String url) {
        this.url = url;
    }

    public final void run() {
        try {
            OlaMEMIDlet.instance.platformRequest(this.url);
        } catch (Throwable e) {}
    }
}
