/*
 * Opens a send dialog whose callback receives the rss link.
 */
package unnamed;

final class RssShareAction implements Action {
   private BrowserScreen screen;

   RssShareAction(BrowserScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      // The leading space separates the link from the typed text; a 10-character rssUrl gives a
      // 17-character link and a 283-character limit.
      String link = new StringBuffer(" rss://").append(Settings.rssUrl).toString();
      String[] labels = {Texts.get().sendLabel, Texts.get().cancelText};
      Action[] actions = {new ShareRssCallback(this.screen, link), MainCanvas.cancelAction};
      MainCanvas.showDialog(Texts.get().rssPromptTitle, labels, actions, 4);
      MainCanvas.inputField.setText("");
      MainCanvas.inputField.active = true;
      MainCanvas.inputField.setMaxLength(300 - link.length());
   }
}
