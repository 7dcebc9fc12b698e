// Stand-in for AndroidX ConstraintAttribute.parse (invented name app.constraint.helper.CustomAttributeParser).
package app.constraint.helper;

import android.content.Context;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/** Reads a CustomAttribute or CustomMethod tag into a constraint entry's custom attributes. */
public final class CustomAttributeParser {
    private CustomAttributeParser() {
    }

    /** Stores the tag's attributeName (or methodName) with its custom*Value attribute. */
    public static void parse(Context context, XmlPullParser parser, HashMap customAttributes) {
        String name = null;
        String value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attribute = parser.getAttributeName(i);
            if ("attributeName".equals(attribute) || "methodName".equals(attribute)) {
                name = parser.getAttributeValue(i);
            } else if (attribute.startsWith("custom")) {
                value = parser.getAttributeValue(i);
            }
        }
        if (name != null) {
            customAttributes.put(name, value);
        }
    }
}
