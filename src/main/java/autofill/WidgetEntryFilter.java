/*
 * Serves as the removeIf predicate that filterByWebDomain applies to the entry sets of the
 * collection's four widget maps. The type picks the value class to cast to: 0 and 1 for edit
 * widgets, 2 for buttons, anything else for text widgets. The type must match the map it is used
 * on, or the cast fails. An entry is removed when its widget is non-null and its webDomain differs
 * from the collection's. TextUtils.equals counts two nulls as equal, and null widgets are kept.
 */
package autofill;

import android.text.TextUtils;

import java.util.Map;
import java.util.function.Predicate;

public final class WidgetEntryFilter implements Predicate {
    public final int type;
    public final AutofillPageInfoCollection collection;

    public WidgetEntryFilter(AutofillPageInfoCollection autofillPageInfoCollection, int i) {
        this.type = i;
        this.collection = autofillPageInfoCollection;
    }

    @Override
    public final boolean test(Object obj) {
        boolean z;
        int i = this.type;
        Map.Entry entry = (Map.Entry)obj;
        AutofillPageInfoCollection pageInfoCollection = this.collection;
        pageInfoCollection.getClass();
        // Example: with page domain "a.com", a widget from "b.com" returns true and is removed,
        // while one from "a.com" is kept.
        switch (i) {
            case 0:
                EditWidgetInfo editWidgetInfo = (EditWidgetInfo) entry.getValue();
                z = editWidgetInfo != null && !TextUtils.equals(pageInfoCollection.webDomain, editWidgetInfo.webDomain);
                break;
            case 1:
                EditWidgetInfo editWidgetInfo2 = (EditWidgetInfo) entry.getValue();
                z = editWidgetInfo2 != null && !TextUtils.equals(pageInfoCollection.webDomain, editWidgetInfo2.webDomain);
                break;
            case 2:
                ButtonWidgetInfo buttonWidgetInfo = (ButtonWidgetInfo) entry.getValue();
                z = buttonWidgetInfo != null && !TextUtils.equals(pageInfoCollection.webDomain, buttonWidgetInfo.webDomain);
                break;
            default:
                TextWidgetInfo textWidgetInfo = (TextWidgetInfo) entry.getValue();
                z = textWidgetInfo != null && !TextUtils.equals(pageInfoCollection.webDomain, textWidgetInfo.webDomain);
                break;
        }
        return z;
    }
}
