package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

/**
 * Helper thread used to initiate a phone call
 * without blocking the primary User Interface.
 */
final class PhoneDialer extends Thread {

  private final String phoneNumber;

  PhoneDialer(String number) {
    this.phoneNumber = number;
  }

  /**
   * Failures of the platform request are ignored, so a call that cannot be started shows nothing.
   */
  public final void run() {
    try {
      OlaMEMIDlet.instance.platformRequest("tel:" + this.phoneNumber);
    } catch (Throwable e) {}
  }

}
