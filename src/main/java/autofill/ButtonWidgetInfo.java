/*
 * Records a button-like node as the base widget fields plus the node's text. filterByWebDomain's
 * type 2 filter reads it as the value class of otherWidgets.
 */
package autofill;

import android.app.assist.AssistStructure;

public final class ButtonWidgetInfo extends BaseWidgetInfo {
    public final String text;

    public ButtonWidgetInfo(AssistStructure.ViewNode viewNode, String str, String str2) {
        super(viewNode, str, str2);
        CharSequence text = viewNode.getText();
        // A null text becomes "", so text is never null.
        this.text = text == null ? "" : text.toString();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ButtonWidgetInfo{")
            .append("buttonText=\'")
            .append(this.text)
            .append('\'')
            .append(", viewId=")
            .append(this.viewId)
            .append(", idEntry=\'")
            .append(this.idEntry)
            .append('\'')
            .append(", viewClassName=\'")
            .append(this.viewClassName)
            .append('\'')
            .append(", isVisible=")
            .append(this.isVisible)
            .append(", packageName=\'")
            .append(this.packageName)
            .append('\'')
            .append(", webDomain=\'")
            .append(this.webDomain)
            .append('\'')
            .append(", contentDescription=\'")
            .append(this.contentDescription)
            .append('\'')
            .append(", autofillId=")
            .append(this.autofillId)
            .append(", inputType=")
            .append(this.inputType)
            .append(", isFocused=")
            .append(this.isFocused)
            .append(", isFocusable=")
            .append(this.isFocusable)
            .append("}");
        return stringBuilder.toString();
    }
}
