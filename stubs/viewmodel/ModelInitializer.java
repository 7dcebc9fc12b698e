// Stand-in for AndroidX ViewModelInitializer (invented name viewmodel.ModelInitializer).
package viewmodel;

/** Says which view-model class an initializer creates, and how. */
public class ModelInitializer {
    public final Class modelClass;
    /** The creating function (library-defined shape). */
    public final Object initializer;

    public ModelInitializer(Class modelClass, Object initializer) {
        this.modelClass = modelClass;
        this.initializer = initializer;
    }
}
