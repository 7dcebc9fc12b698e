/*
 * Copies the properties of one AssistStructure.ViewNode that the autofill code needs into final
 * fields, along with the package name and web domain the caller supplies. Later steps and logs
 * then read these fields instead of the node. It is the base of the button and edit widget
 * records, whose toString methods print these same fields.
 */
package autofill;

import android.app.assist.AssistStructure;
import android.text.TextUtils;
import android.view.autofill.AutofillId;

public class BaseWidgetInfo {
    public final AutofillId autofillId;
    public final String contentDescription;
    public final boolean isFocusable;
    public final boolean isFocused;
    public final boolean isVisible;
    public final String packageName;
    public final String webDomain;
    public final int viewId;
    public final String idEntry;
    public final String viewClassName;
    public final int inputType;

    public BaseWidgetInfo(AssistStructure.ViewNode viewNode, String packageName, String webDomain) {
        this.viewId = viewNode.getId();
        this.idEntry = viewNode.getIdEntry();
        this.viewClassName = viewNode.getClassName();
        // 0 is View.VISIBLE, so both INVISIBLE and GONE count as not visible.
        this.isVisible = viewNode.getVisibility() == 0;
        this.packageName = packageName;
        this.webDomain = webDomain;
        CharSequence contentDescription = viewNode.getContentDescription();
        // An empty description is stored as null, so null means absent or empty.
        this.contentDescription =
            TextUtils.isEmpty(contentDescription) ? null : contentDescription.toString();
        // May be null; EditWidgetInfo handles a null id when it parses this value.
        this.autofillId = viewNode.getAutofillId();
        this.inputType = viewNode.getInputType();
        this.isFocused = viewNode.isFocused();
        this.isFocusable = viewNode.isFocusable();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BaseWidgetInfo{")
            .append("viewId=")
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
