/*
 * Shows a 300-character text dialog with help and cancel buttons. SnowScreen.helpMode picks
 * whether the help button runs HelpCallback or HelpAltCallback; the dialog type and limit are the
 * same either way.
 */
package unnamed;

final class RateAppAction implements Action {
   RateAppAction(SnowScreen intro) {
   }

   public final void perform() {
      if (SnowScreen.helpMode) {
         String[] labels = {Texts.get().helpLabel, Texts.get().cancelText};
         Action[] actions = {new HelpCallback(this), MainCanvas.cancelAction};
         MainCanvas.showDialog(Texts.get().rssPromptTitle, labels, actions, 4);
         MainCanvas.inputField.setMaxLength(300);
         return;
      }

      String[] labels = {Texts.get().helpLabel, Texts.get().cancelText};
      Action[] actions = {new HelpAltCallback(this), MainCanvas.cancelAction};
      MainCanvas.showDialog(Texts.get().rssPromptTitle, labels, actions, 4);
      MainCanvas.inputField.setMaxLength(300);
   }
}
