// Stand-in for the maker's UI library: cell layout of a preference.
package miuix.flexible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A horizontal cell; its template describes how children are placed.
 */
public class HyperCellLayout extends LinearLayout {
    private miuix.flexible.template.a template;

    public HyperCellLayout(Context context) {
        super(context);
    }

    public HyperCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HyperCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public miuix.flexible.template.a getTemplate() {
        return template;
    }

    public void setTemplate(miuix.flexible.template.a template) {
        this.template = template;
    }
}
