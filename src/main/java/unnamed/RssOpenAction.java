/*
 * Opens a 300-character text dialog whose confirm button runs ShowStatusCallback. The field is
 * prefilled with Settings.rssText, or left empty when that is null, and then activated.
 */
package unnamed;

final class RssOpenAction implements Action {
   private BrowserScreen screen;

   RssOpenAction(BrowserScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      String[] labels = {Texts.get().rssOpenLabel, Texts.get().cancelText};
      Action[] actions = {new ShowStatusCallback(this.screen), MainCanvas.cancelAction};
      MainCanvas.showDialog(Texts.get().rssOpenTitle, labels, actions, 4);
      if (Settings.rssText != null) {
         MainCanvas.inputField.setText(Settings.rssText);
      } else {
         MainCanvas.inputField.setText("");
      }

      MainCanvas.inputField.active = true;
      MainCanvas.inputField.setMaxLength(300);
   }
}
