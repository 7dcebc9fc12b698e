// Stand-in for the maker's UI library: the animatable properties of a view.
package miuix.animation.property;

import android.view.View;

/**
 * View properties an animation can move. AUTO_ALPHA also hides the view at 0 and shows it above.
 */
public final class ViewProperty extends FloatProperty<View> {
    public static final ViewProperty TRANSLATION_X = new ViewProperty("translationX", 0);
    public static final ViewProperty TRANSLATION_Y = new ViewProperty("translationY", 1);
    public static final ViewProperty SCALE_X = new ViewProperty("scaleX", 2);
    public static final ViewProperty SCALE_Y = new ViewProperty("scaleY", 3);
    public static final ViewProperty ALPHA = new ViewProperty("alpha", 4);
    public static final ViewProperty AUTO_ALPHA = new ViewProperty("autoAlpha", 5);

    private final int kind;

    private ViewProperty(String name, int kind) {
        super(name);
        this.kind = kind;
    }

    @Override
    public float getValue(View view) {
        switch (kind) {
            case 0: return view.getTranslationX();
            case 1: return view.getTranslationY();
            case 2: return view.getScaleX();
            case 3: return view.getScaleY();
            default: return view.getAlpha();
        }
    }

    @Override
    public void setValue(View view, float value) {
        switch (kind) {
            case 0: view.setTranslationX(value); break;
            case 1: view.setTranslationY(value); break;
            case 2: view.setScaleX(value); break;
            case 3: view.setScaleY(value); break;
            case 4: view.setAlpha(value); break;
            default:
                view.setAlpha(value);
                view.setVisibility(value <= 0f ? View.INVISIBLE : View.VISIBLE);
                break;
        }
    }
}
