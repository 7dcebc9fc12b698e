// Stand-in for AndroidX ViewModelProvider (the Factory interface the app implements).
package androidx.lifecycle;

/** Names the factory interface; providing models is done by the app's own provider code. */
public final class ViewModelProvider {

    private ViewModelProvider() {
    }

    /** Creates view models of a class. */
    public interface Factory {
        ViewModel create(Class modelClass);
    }
}
