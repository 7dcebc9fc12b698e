package preference;

/**
 * Outcome of a single-choice list dialog: the row picked and the button that closed it
 * (-1, DialogInterface.BUTTON_POSITIVE, when a row was picked).
 */
public class ListChoiceDialog {
    public int clickedIndex = -1;
    public int clickedButton;
}
