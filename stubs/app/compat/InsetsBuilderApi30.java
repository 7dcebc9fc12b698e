// Stand-in for AndroidX WindowInsetsCompat.BuilderImpl30 (invented name app.compat.InsetsBuilderApi30).
package app.compat;

import android.view.WindowInsets;

import graphics.InsetsInfo;

/** Builds insets through the platform {@link WindowInsets.Builder}. */
public class InsetsBuilderApi30 extends InsetsBuilder {
    private final WindowInsets.Builder builder;

    public InsetsBuilderApi30(InsetsCompat source) {
        WindowInsets insets = source.toWindowInsets();
        this.builder = insets != null ? new WindowInsets.Builder(insets) : new WindowInsets.Builder();
    }

    @Override
    public void setSystemWindowInsets(InsetsInfo insets) {
        builder.setInsets(WindowInsets.Type.systemBars(), insets.toPlatformInsets());
    }

    @Override
    public InsetsCompat build() {
        return new InsetsCompat(builder.build());
    }
}
