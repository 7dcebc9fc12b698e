/*
 * Describes one editable field for autofill. Besides the base node fields, it parses the
 * AutofillId string into a view id and a session id and derives save flags and an edit type from
 * the canonical hints. It also builds the FillInfo handed to the fill step.
 * AutofillPageInfoCollection creates it in addWidget, keys it by autofillId and reads
 * autofillEditType, saveType and fillInfo from it.
 */
package autofill;

import autofill2.AutofillHelper;

import app.autofill.AutofillHint;
import app.password.util.PasswordHelper;
import text.StringUtils;
import app.logging.PasswordsUtils;

import android.app.assist.AssistStructure;
import android.text.TextUtils;
import android.view.autofill.AutofillId;

import com.miui.passwords.newautofill.datasource.FillInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class EditWidgetInfo extends BaseWidgetInfo {
    public final boolean forFill;
    /**
     * -1 when the id is missing or its view part does not parse.
     */
    public final int autofillViewId;
    /**
     * 0 when there is no session part or it does not parse.
     */
    public final int sessionId;
    public final int saveType;
    public final int autofillType;
    public final CharSequence[] autofillOptions;
    /**
     * 1 account, 2 password, 3 captcha, 4 none of these, as chosen in the constructor.
     */
    public final int autofillEditType;
    public final HashSet autofillHintSet;
    public final FillInfo fillInfo;
    public final int importantForAutofill;
    public final String text;

    public EditWidgetInfo(AssistStructure.ViewNode viewNode, HashSet hashSet,
            AutofillFieldSaved autofillFieldSaved, String str, String str2, boolean flag) {
        super(viewNode, str, str2);
        this.forFill = flag;
        AutofillId id = this.autofillId;
        String emptyText = "";
        String idString;
        if (id == null) {
            idString = "";
        } else {
            idString = id.toString().trim();
        }
        boolean empty = TextUtils.isEmpty(idString);
        int flags = 0;
        int parsedViewId = -1;
        int parsedSessionId;
        // the id string has the form viewId[:virtualId][@sessionId]
        if (!empty) {
            // No splitter: the whole string is the view id, so "12" gives view 12 and session 0.
            if (!idString.contains("@") && !idString.contains(":")) {
                try {
                    parsedViewId = Integer.parseInt(idString);
                } catch (NumberFormatException e) {
                    PasswordsUtils.logWarning("EditWidgetInfo", "parse AutofillId failed: no splitter, e = " + e);
                }
                parsedSessionId = 0;
            } else if (idString.contains(":")) {
                String[] parts = idString.split("@");
                try {
                    parsedSessionId = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
                } catch (NumberFormatException e) {
                    PasswordsUtils.logWarning("EditWidgetInfo",
                            "parse AutofillId failed: has two splitters, parse sessionId failed, e = " + e);
                    parsedSessionId = 0;
                }
                String[] viewParts = idString.split(":");
                try {
                    parsedViewId = Integer.parseInt(viewParts[0]);
                } catch (NumberFormatException e) {
                    PasswordsUtils.logWarning("EditWidgetInfo",
                            "parse AutofillId failed: has two splitters, parse viewId failed, e = " + e);
                }
            } else {
                // Only "@": "12@3" gives view 12 and session 3.
                String[] parts = idString.split("@");
                try {
                    parsedViewId = Integer.parseInt(parts[0]);
                } catch (NumberFormatException e) {
                    PasswordsUtils.logWarning("EditWidgetInfo",
                            "parse AutofillId failed: no : splitter, parse viewId failed, e = " + e);
                }
                try {
                    parsedSessionId = Integer.parseInt(parts[1]);
                } catch (NumberFormatException e) {
                    PasswordsUtils.logWarning("EditWidgetInfo",
                            "parse AutofillId failed: no : splitter, parse sessionId failed, e = " + e);
                    parsedSessionId = 0;
                }
            }
        } else {
            parsedSessionId = 0;
        }
        this.autofillViewId = parsedViewId;
        this.sessionId = parsedSessionId;
        HashMap hashMap = AutofillHelper.accountFields;
        // ORs in the flags of every non-empty hint. A hint found among account fields uses those
        // flags only; otherwise password flags are tried, and a hint in neither adds nothing.
        for (String hint : (HashSet<String>) hashSet) {
            if (!TextUtils.isEmpty(hint)) {
                AutofillHint accountHint = (AutofillHint) AutofillHelper.accountFields.get(hint);
                if (accountHint != null) {
                    flags |= accountHint.flags;
                    continue;
                }
                AutofillHint passwordHint = (AutofillHint) AutofillHelper.passwordFields.get(hint);
                if (passwordHint != null) {
                    flags = passwordHint.flags | flags;
                }
            }
        }
        this.saveType = flags;
        this.autofillType = viewNode.getAutofillType();
        this.autofillOptions = viewNode.getAutofillOptions();
        int editType = 4;
        // Stops at the first hint in the set that belongs to any category. Within one hint,
        // account beats password beats captcha. Across hints the result depends on HashSet
        // iteration order, which is not fixed. An empty set leaves 4.
        for (String hint : (HashSet<String>) hashSet) {
            if (AutofillHelper.accountFields.containsKey(hint)) {
                editType = 1;
                break;
            }
            if (AutofillHelper.passwordFields.containsKey(hint)) {
                editType = 2;
                break;
            }
            if (AutofillHelper.captchaFields.containsKey(hint)) {
                editType = 3;
                break;
            }
        }
        this.autofillEditType = editType;
        // The caller's set is stored as it is, not copied.
        this.autofillHintSet = hashSet;
        // Empty or null node text becomes "", so text and the FillInfo text are never null.
        String nodeText = !TextUtils.isEmpty(viewNode.getText()) ? viewNode.getText().toString() : emptyText;
        this.fillInfo = new FillInfo(this.autofillId, this.saveType, this.autofillType, this.autofillEditType,
                nodeText, this.isFocusable, flag, autofillFieldSaved);
        this.importantForAutofill = viewNode.getImportantForAutofill();
        this.text = nodeText;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EditWidgetInfo{")
            .append("saveType=")
            .append(this.saveType)
            .append(", autofillType=")
            .append(this.autofillType)
            .append(", autofillEditType=")
            .append(StringUtils.editTypeName(this.autofillEditType))
            .append(", autofillHintSet=")
            .append(this.autofillHintSet)
            .append(", autofillOptions=")
            .append(Arrays.toString(this.autofillOptions))
            .append(", fillInfo=")
            .append(this.fillInfo)
            .append(", importantForAutofill=")
            .append(this.importantForAutofill)
            .append(", text=\'")
            .append(PasswordHelper.describeLength(this.text))
            .append('\'')
            .append(", autofillViewId=")
            .append(this.autofillViewId)
            .append(", sessionId=")
            .append(this.sessionId)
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
            .append(", forFill=")
            .append(this.forFill)
            .append("}");
        return stringBuilder.toString();
    }
}
