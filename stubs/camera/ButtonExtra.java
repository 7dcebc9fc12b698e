// Stand-in for a UI library button extra value (invented name ButtonExtra; members as the app's code calls them).
package camera;

import autofill2.TaggedValue;

/** An extra value attached to one of a dialog's buttons. */
public class ButtonExtra {
    public TaggedValue value;
}
