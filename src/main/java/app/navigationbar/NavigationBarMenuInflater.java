/*
 * Attaches a bottom-tab id to items of a menu inflated from an XML resource. inflate first lets
 * the superclass fill the Menu, then reopens the same resource and hands it to parseMenu.
 * parseMenu walks the pull-parser events, counts item tags in document order and, for each item
 * that carries a tab id, sets an Intent holding that id on the menu item at the same position. The
 * item order in the XML must therefore match the order of the Menu's items.
 */
package app.navigationbar;

import L2.n_2;

import app.navigator.StyleableIds;

import animation.h;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.Menu;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class NavigationBarMenuInflater extends h {
    public Context context;

    public NavigationBarMenuInflater(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The parser may sit at or before the root tag; the first loop skips events until the first
     * start tag (event 2), which must be "menu" or a RuntimeException is thrown.
     */
    public final void parseMenu(XmlResourceParser xmlResourceParser, AttributeSet attributeSet, Menu menu)
            throws IOException, XmlPullParserException {
        int eventType = xmlResourceParser.getEventType();
        // Advance to the root menu tag.
        do {
            if (eventType == 2) {
                String name = xmlResourceParser.getName();
                if (!name.equals("menu")) {
                    throw new RuntimeException("Expecting menu, got ".concat(name));
                }
                eventType = xmlResourceParser.next();
                break;
            }
            eventType = xmlResourceParser.next();
        } while (eventType != 1);
        boolean reachedEndOfMenu = false;
        boolean lookingForEndOfUnknownTag = false;
        int itemIndex = 0;
        String unknownTagName = null;
        while (!reachedEndOfMenu) {
            if (eventType == 1) {
                throw new RuntimeException("Unexpected end of document");
            }
            if (eventType == 2) {
                // While an unknown tag is being skipped, every start tag inside it is ignored,
                // including item tags.
                if (!lookingForEndOfUnknownTag) {
                    String name = xmlResourceParser.getName();
                    if (name.equals("item")) {
                        int[] styleable = StyleableIds.dividerAttrs;
                        n_2 attributes = n_2.r(this.context, attributeSet, styleable);
                        // -1 is the default when index 0 is not set on the item, so items without
                        // the attribute keep whatever Intent they already had.
                        int tabId = ((TypedArray) attributes.b).getInt(0, -1);
                        attributes.w();
                        if (tabId != -1) {
                            Intent intent = new Intent();
                            intent.putExtra("miuix.miracle:bottomTabId", tabId);
                            // itemIndex is the count of item end tags seen so far, so the third
                            // item in the file maps to getItem(2).
                            menu.getItem(itemIndex).setIntent(intent);
                        }
                    } else if (!name.equals("group") && !name.equals("menu")) {
                        unknownTagName = name;
                        lookingForEndOfUnknownTag = true;
                    }
                }
            } else if (eventType == 3) {
                String name = xmlResourceParser.getName();
                if (lookingForEndOfUnknownTag && name.equals(unknownTagName)) {
                    lookingForEndOfUnknownTag = false;
                    unknownTagName = null;
                } else if (name.equals("item")) {
                    itemIndex++;
                } else if (name.equals("menu")) {
                    // An end tag named "menu" stops the walk, leaving the parser just past it.
                    reachedEndOfMenu = true;
                }
            }
            eventType = xmlResourceParser.next();
        }
    }

    @Override
    public final void inflate(int menuRes, Menu menu) {
        // The superclass must fill the Menu first, or getItem in parseMenu would find no item at
        // the counted positions.
        super.inflate(menuRes, menu);
        XmlResourceParser xmlResourceParser = null;
        try {
            try {
                xmlResourceParser = this.context.getResources().getLayout(menuRes);
                parseMenu(xmlResourceParser, Xml.asAttributeSet(xmlResourceParser), menu);
            } catch (IOException e) {
                throw new InflateException("Error inflating menu XML", e);
            }
        } catch (XmlPullParserException e) {
            throw new InflateException("Error inflating menu XML", e);
        } finally {
            // The parser is closed even when parsing throws; both checked exceptions are rethrown
            // as InflateException.
            if (xmlResourceParser != null) {
                xmlResourceParser.close();
            }
        }
    }
}
