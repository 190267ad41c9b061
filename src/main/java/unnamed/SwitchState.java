package unnamed;

/**
 * State of a switch or check box inside a dialog, read when the dialog's button is pressed.
 */
public final class SwitchState {
    public boolean checked;
}
