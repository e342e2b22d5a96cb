/*
 * Keeps a form's slot 1 in step with a choice group: selecting the group's first option inserts
 * the text field there, any other selection removes it, and each change is followed by
 * notifyStateChanged on the group.
 */
package game2;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

/**
 * Shows the text field while the first choice is selected and removes it otherwise.
 */
public final class ChoiceVisibilityListener implements ItemStateListener {
    private final ChoiceGroup groupChoice;
    private final Form form;
    private final TextField field;
    ChoiceVisibilityListener(GameScreen3 screen, ChoiceGroup groupChoice, Form form, TextField field) {
        this.groupChoice = groupChoice;
        this.form = form;
        this.field = field;
    }

    public final void itemStateChanged(Item item) {
        if (item == this.groupChoice) {
            if (this.groupChoice.isSelected(0)) {
                // Comparing slot 1 with the field stops repeated events from inserting it twice.
                if (this.form.get(1) != this.field) {
                    this.form.insert(1, this.field);
                    this.groupChoice.notifyStateChanged();
                    return;
                }
                return;
            }
            // Deletes slot 1 only when it holds the field, leaving other items in place.
            if (this.form.get(1) == this.field) {
                this.form.delete(1);
                this.groupChoice.notifyStateChanged();
            }
        }
    }
}
