/*
 * Supplies a new SimpleDateFormat in the default locale on each get, so no instance is shared.
 * Kind 0 gives a timestamp with separators and milliseconds, and any other kind gives a compact
 * form of digits with one underscore.
 */
package app.credential4;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Supplier;

public final class DateFormatSupplier implements Supplier {
    public final int kind;

    public DateFormatSupplier(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch(this.kind) {
            case 0:
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            default:
                return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        }
    }
}
