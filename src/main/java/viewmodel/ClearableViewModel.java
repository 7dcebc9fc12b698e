/*
 * ViewModel that owns a ValueArray cache, which onCleared handles when the owner goes away. It
 * also holds one static PasswordPreprocessor, built with 8 and shared by every instance.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import app.password.detail.PasswordPreprocessor;

import collection.ValueArray;

public final class ClearableViewModel extends ViewModel {
    public final ValueArray cache = new ValueArray();
    public static final PasswordPreprocessor pool = new PasswordPreprocessor(8);

    @Override
    public final void onCleared() {
        ValueArray entries = this.cache;
        // Any stored entry fails the cast to the expected entry type
        if (entries.size > 0) {
            entries.values[0].getClass();
            throw new ClassCastException();
        }
        Object[] values = entries.values;
        int size = entries.size;
        for (int index = 0; index < size; index++) {
            values[index] = null;
        }
        entries.size = 0;
    }
}
