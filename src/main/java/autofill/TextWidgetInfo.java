/*
 * Holds a view node's text together with the common widget fields from its base class, and lists
 * all of them in toString for logging.
 */
package autofill;

import android.app.assist.AssistStructure;

import app.password.util.PasswordHelper;

public final class TextWidgetInfo extends BaseWidgetInfo {
    public final String text;

    public TextWidgetInfo(AssistStructure.ViewNode node, String packageName, String webDomain) {
        super(node, packageName, webDomain);
        CharSequence nodeText = node.getText();
        // A null node text is stored as an empty string, so text is never null.
        String textStr = nodeText == null ? "" : nodeText.toString();
        this.text = textStr;
    }

    @Override
    public final String toString() {
        // The text goes through PasswordHelper.describeLength and is not printed directly, while
        // every other field is printed as stored.
        return "TextWidgetInfo{text='"
                + PasswordHelper.describeLength(text)
                + "', viewId="
                + viewId
                + ", idEntry='"
                + idEntry
                + "', viewClassName='"
                + viewClassName
                + "', isVisible="
                + isVisible
                + ", packageName='"
                + packageName
                + "', webDomain='"
                + webDomain
                + "', contentDescription='"
                + contentDescription
                + "', autofillId="
                + autofillId
                + ", inputType="
                + inputType
                + ", isFocused="
                + isFocused
                + ", isFocusable="
                + isFocusable
                + "}";
    }
}
