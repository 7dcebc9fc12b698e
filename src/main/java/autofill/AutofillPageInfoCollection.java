/*
 * Collects the input widgets of one page during a fill or save request and turns them into what
 * the fill step needs. addWidget maps a widget's raw hints to canonical names and wraps the node
 * in an EditWidgetInfo kept in accountWidgets by AutofillId. It also tracks focus and ORs the
 * widget's save flags into hintFlags. setPackageNameOrWebDomain decides whether the page is
 * identified by package or by web domain, and filterByWebDomain then drops widgets from other
 * domains. buildFiller packs the account widget, the password widgets and the focused id into a
 * Filler, while toDebugString and collectHints read the same maps.
 */
package autofill;

import autofill2.AutofillHelper2;
import autofill2.AutofillHelper;

import app.autofill.AutofillHint;
import app.password.util.PasswordHelper;
import text.StringUtils;
import app.credential4.EncodedPackages;

import android.app.assist.AssistStructure;
import android.text.TextUtils;
import android.view.autofill.AutofillId;

import com.miui.passwords.newautofill.datasource.AutofillPageInfoCollection$Filler;
import com.miui.passwords.newautofill.datasource.FillInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class AutofillPageInfoCollection {
    public EditWidgetInfo focusedEditWidget;
    public BaseWidgetInfo focusedWidget;
    public final String contextName;
    /**
     * Keyed by AutofillId in insertion order. addWidget is the only method here that adds to it,
     * and it adds every edit widget whatever its edit type.
     */
    public final LinkedHashMap accountWidgets = new LinkedHashMap();
    public final LinkedHashMap captchaWidgets = new LinkedHashMap();
    public String packageName;
    public String webDomain;
    public final LinkedHashMap otherWidgets = new LinkedHashMap();
    public final LinkedHashMap extraWidgets = new LinkedHashMap();
    public String label;
    /**
     * OR of the saveType of every widget added through addWidget; this class only ever adds bits.
     */
    public int hintFlags = 0;
    public final String activityName;
    public final boolean isFillRequest;

    public AutofillPageInfoCollection(String activityName, String contextName, boolean z) {
        this.activityName = activityName;
        this.contextName = contextName;
        this.isFillRequest = z;
    }

    /**
     * Each raw hint is looked up first among account fields, then among password fields, and its
     * canonical name is kept. A hint found in neither is dropped, so a widget can end up with no
     * hints and edit type 4. Returns null, changing nothing, when a widget with the same
     * AutofillId was already added.
     */
    public final EditWidgetInfo addWidget(AssistStructure.ViewNode viewNode, HashSet hashSet,
            AutofillFieldSaved autofillFieldSaved, String str, String str2, boolean z) {
        HashMap hashMap = AutofillHelper.accountFields;
        HashSet hashSet2 = new HashSet();
        for (String str3 : (HashSet<String>) hashSet) {
            HashMap hashMap2 = AutofillHelper.accountFields;
            AutofillHint autofillHint = (AutofillHint)hashMap2.get(str3);
            if (autofillHint != null) {
                hashSet2.add(autofillHint.name);
            } else {
                HashMap hashMap3 = AutofillHelper.passwordFields;
                AutofillHint autofillHint2 = (AutofillHint)hashMap3.get(str3);
                if (autofillHint2 != null) {
                    hashSet2.add(autofillHint2.name);
                }
            }
        }
        EditWidgetInfo editWidgetInfo =
            new EditWidgetInfo(viewNode, hashSet2, autofillFieldSaved, str, str2, z);
        LinkedHashMap linkedHashMap = this.accountWidgets;
        // The first widget for an id wins; a later node with the same id is neither stored nor
        // counted in hintFlags.
        if (linkedHashMap.containsKey(editWidgetInfo.autofillId)) {
            return null;
        }
        linkedHashMap.put(editWidgetInfo.autofillId, editWidgetInfo);
        StringBuilder sb = new StringBuilder();
        sb.append("[ add new EditWidgetInfo - account&password ] : ").append(editWidgetInfo);
        String sb2 = sb.toString();
        AutofillHelper2.logDebug("AutofillPageInfoCollection", sb2);
        // A later focused widget replaces an earlier one as focusedEditWidget.
        if (editWidgetInfo.isFocused) {
            this.focusedEditWidget = editWidgetInfo;
        }
        this.hintFlags |= editWidgetInfo.saveType;
        return editWidgetInfo;
    }

    /**
     * The account widget is the first of edit type 1 in insertion order, and the fill widgets are
     * all those of edit type 2. Their order in the list follows the HashSet and is not fixed. The
     * Filler gets the package name only when webDomain is empty, and "" beside the domain
     * otherwise. The focused id is null when no focusedWidget is set.
     */
    public final AutofillPageInfoCollection$Filler buildFiller() {
        EditWidgetInfo accountWidget = findFocusedAccountWidget();
        AutofillId autofillId = null;
        FillInfo accountFillInfo = accountWidget == null ? null : accountWidget.fillInfo;
        HashSet fillWidgets = findFillWidgets();
        ArrayList fillInfoList = new ArrayList();
        for (EditWidgetInfo widgetInfo : (HashSet<EditWidgetInfo>) fillWidgets) {
            fillInfoList.add(widgetInfo.fillInfo);
        }
        BaseWidgetInfo focused = this.focusedWidget;
        AutofillId focusedId = focused != null ? focused.autofillId : autofillId;
        String domain = this.webDomain;
        return new AutofillPageInfoCollection$Filler(focusedId,
                TextUtils.isEmpty(domain) ? this.packageName : "", domain, accountFillInfo, fillInfoList);
    }

    /**
     * Returns the first widget of edit type 1 in insertion order, or null; it does not look at
     * isFocused.
     */
    public final EditWidgetInfo findFocusedAccountWidget() {
        for (EditWidgetInfo widgetInfo : (Collection<EditWidgetInfo>) this.accountWidgets.values()) {
            if (widgetInfo.autofillEditType == 1) {
                return widgetInfo;
            }
        }
        return null;
    }

    /**
     * A null bool leaves the manual-trigger part out of the string.
     */
    public final String toDebugString(Boolean bool) {
        AutofillPageInfoCollection pageInfoCollection = this;
        StringBuilder stringBuilder = new StringBuilder();
        if (bool != null) {
            stringBuilder.append("isManualTrigger = ").append(bool).append(",");
        }
        StringBuilder append =
            stringBuilder.append(pageInfoCollection.isFillRequest ? "FILL_request" : "SAVE_request")
                .append(", fillPackageName = ")
                .append(pageInfoCollection.packageName)
                .append(", webDomain = ")
                .append(pageInfoCollection.webDomain)
                .append(", focused info = ")
                .append(pageInfoCollection.focusedWidget)
                .append(", focused edit info = ")
                .append(pageInfoCollection.focusedEditWidget)
                .append(", all hint = ")
                .append(pageInfoCollection.collectHints());
        Collection values = pageInfoCollection.accountWidgets.values();
        int size = values.size();
        StringBuilder append2 = append.append(", account&password info = ").append(size)
                                    .append(" -> [ ");
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            EditWidgetInfo widgetInfo = (EditWidgetInfo)iterator.next();
            StringBuilder append3 = append2.append("{");
            if (widgetInfo.isFocused) {
                append3.append("FOCUSED, ");
            }
            if (widgetInfo.forFill) {
                append3.append("for_FILL, ");
            } else {
                append3.append("for_SAVE, ");
            }
            StringBuilder append4 = append3.append("type=")
                                        .append(StringUtils.editTypeName(widgetInfo.autofillEditType))
                                        .append(", hint=(");
            for (String hint : (HashSet<String>)widgetInfo.autofillHintSet) {
                append4.append(hint).append("|");
            }
            // Drops the last "|" after the hint list; with no hints the last character is "(" and
            // nothing is removed.
            if (append4.charAt(append4.length() - 1) == '|') {
                append4.delete(append4.length() - 1, append4.length());
            }
            append4.append(", autofillId=")
                   .append(widgetInfo.autofillId)
                   .append(")}")
                   .append(", ");
        }
        // Removes the trailing ", " left by the last entry; skipped for an empty list, so the
        // output reads "[  ]".
        if (size > 0) {
            append2.delete(append2.length() - 2, append2.length());
        }
        StringBuilder append5 = append2.append(" ]");
        Collection values2 = pageInfoCollection.captchaWidgets.values();
        int size2 = values2.size();
        StringBuilder append6 = append5.append(", captcha info = ").append(size2).append(" -> [ ");
        Iterator iterator2 = values2.iterator();
        while (iterator2.hasNext()) {
            EditWidgetInfo widgetInfo2 = (EditWidgetInfo)iterator2.next();
            StringBuilder append7 = append6.append("{");
            if (widgetInfo2.isFocused) {
                append7.append("FOCUSED, ");
            }
            AutofillId autofillId = widgetInfo2.autofillId;
            StringBuilder append8 =
                append7.append("autofillId=").append(autofillId).append(", ").append("type=");
            append8.append(StringUtils.editTypeName(widgetInfo2.autofillEditType));
            append6 = append8.append(")}").append(", ");
        }
        if (size2 > 0) {
            append6.delete(append6.length() - 2, append6.length());
        }
        return append6.append(" ]").toString();
    }

    public final HashSet findFillWidgets() {
        HashSet hashSet = new HashSet();
        for (EditWidgetInfo widgetInfo : (Collection<EditWidgetInfo>) this.accountWidgets.values()) {
            if (widgetInfo.autofillEditType == 2) {
                hashSet.add(widgetInfo);
            }
        }
        return hashSet;
    }

    /**
     * Without a web domain nothing is filtered. Otherwise each map gets the filter type matching
     * its value class, and any widget whose webDomain differs from this page's is removed.
     */
    public final void filterByWebDomain() {
        if (TextUtils.isEmpty(this.webDomain)) {
            return;
        }
        this.accountWidgets.entrySet().removeIf(new WidgetEntryFilter(this, 0));
        this.captchaWidgets.entrySet().removeIf(new WidgetEntryFilter(this, 1));
        this.otherWidgets.entrySet().removeIf(new WidgetEntryFilter(this, 2));
        this.extraWidgets.entrySet().removeIf(new WidgetEntryFilter(this, 3));
    }

    /**
     * The second argument wins when it is a valid domain: webDomain is set and packageName is left
     * as it was. Otherwise packageName takes the first argument and webDomain is left untouched.
     * For example, ("x.app", null) sets only packageName.
     */
    public final void setPackageNameOrWebDomain(String packageNameOrWebDomain, String webDomain) {
        boolean isValidWebDomain = false;
        // 253 characters is the maximum length of a domain name
        if (!TextUtils.isEmpty(webDomain) && webDomain.length() <= 253) {
            if (!AutofillHelper2.domainPattern.matcher(webDomain).matches()) {
                AutofillHelper2.logDebug("AutofillHelper",
                    "isValidWebDomain: unmatched pattern = ".concat(webDomain));
            } else {
                isValidWebDomain = true;
            }
        }
        if (isValidWebDomain) {
            this.webDomain = webDomain;
        } else {
            this.packageName = packageNameOrWebDomain;
        }
        // One specific activity of one package is always identified by package name, with
        // webDomain cleared even when it was valid.
        if (TextUtils.equals(packageNameOrWebDomain, EncodedPackages.h5ActivityPackage)
            && TextUtils.equals(this.activityName, "com.alipay.mobile.nebulacore.ui.H5Activity")) {
            this.webDomain = "";
            this.packageName = packageNameOrWebDomain;
        }
        // The label is resolved only after both fields are settled for this call.
        this.label = PasswordHelper.resolveLabel(this.packageName, this.webDomain);
        StringBuilder sb = new StringBuilder();
        sb.append("setPackageNameOrWebDomain: isValidDomain = ")
            .append(isValidWebDomain)
            .append(", mPackageName = ")
            .append(this.packageName)
            .append(", webDomain = ")
            .append(webDomain)
            .append(", mLabel = ")
            .append(this.label);
        String sb2 = sb.toString();
        AutofillHelper2.logDebug("AutofillPageInfoCollection", sb2);
    }

    /**
     * Union of the hints of account and captcha widgets only; other and extra widgets add nothing.
     */
    public final HashSet collectHints() {
        HashSet hashSet = new HashSet();
        for (EditWidgetInfo widgetInfo : (Collection<EditWidgetInfo>) this.accountWidgets.values()) {
            hashSet.addAll(widgetInfo.autofillHintSet);
        }
        for (EditWidgetInfo widgetInfo2 : (Collection<EditWidgetInfo>) this.captchaWidgets.values()) {
            hashSet.addAll(widgetInfo2.autofillHintSet);
        }
        return hashSet;
    }
}
