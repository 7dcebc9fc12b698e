package config;

/**
 * One of a config builder's fixed options, identified by its index.
 */
public final class Option {
    public final int index;

    public Option(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "Option{" + index + "}";
    }
}
