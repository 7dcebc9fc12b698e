package app.wifi2;

/**
 * Класс для обозначения типов моделей, поддерживаемых DataStore.
 */
public final class ModelType {
    /**
     * ProviderDataStore.readModel switches on this code: 0, 1, or any other value.
     */
    public final int code;

    public ModelType(int code) {
        this.code = code;
    }

}
