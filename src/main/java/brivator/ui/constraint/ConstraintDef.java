/*
 * Serves as one of three kinds of object, chosen by the constructor. Built from XML, it records an
 * id and a layout resource and inflates that layout. Otherwise it is a branch holding 256 child
 * slots or a leaf holding an id and a count from 1 to 8. The items field is accordingly a list, a
 * child array or null, so callers must know which constructor produced an instance.
 */
package brivator.ui.constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.constraint.helper.ViewAttributeIds;

import app.constraint.helper.m_2;

import java.util.ArrayList;

public final class ConstraintDef {
    public final Object items;
    public int idRes;
    public int layoutRes;

   public ConstraintDef(Context context, XmlResourceParser parser) {
       this.items = new ArrayList();
       // -1 means no layout. Because getResourceId returns the current value as its default, the
       // field keeps -1 when the attribute is absent.
       this.layoutRes = -1;
       TypedArray ratioAttrs = context.obtainStyledAttributes(Xml.asAttributeSet(parser),
               ViewAttributeIds.ratioAttrs);
       int count = ratioAttrs.getIndexCount();
       int i = 0;

       while (i < count) {
           int index = ratioAttrs.getIndex(i);
           // These indexes are positions within ratioAttrs: 0 holds the id and 1 holds the layout
           // reference.
           if (index == 0) {
               this.idRes = ratioAttrs.getResourceId(index, this.idRes);
           } else if (index == 1) {
               this.layoutRes = ratioAttrs.getResourceId(index, this.layoutRes);
               int resourceId = this.layoutRes;
               String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
               context.getResources().getResourceName(resourceId);
               // Only a reference of type layout is inflated, with no parent, and passed to a new
               // m_2 through b. The cast throws if that layout's root is not a ConstraintLayout.
               if ("layout".equals(resourceTypeName)) {
                   m_2 set = new m_2();
                   set.b((ConstraintLayout) LayoutInflater.from(context).inflate(resourceId, null));
               }
           }

           i++;
       }

       // Returns the TypedArray to the system, so it must not be read afterwards.
       ratioAttrs.recycle();
   }

   // Branch node with one slot per byte value
   public ConstraintDef() {
       this.items = new ConstraintDef[256];
       this.idRes = 0;
       this.layoutRes = 0;
   }

   // Leaf node; a low-bit count of 0 stands for 8
   public ConstraintDef(int id, int i2) {
       this.items = null;
       this.idRes = id;
       // Only the low three bits count, so 11 gives 3 and 16 gives 8.
       this.layoutRes = (i2 & 7) == 0 ? 8 : i2 & 7;
   }

}
