package registry;

import java.util.Objects;

/**
 * A lookup key of the search registry: either an annotated key object or a class (with a flag
 * telling the two class lookups apart). Equal keys find the same registration.
 */
public final class EmailAddressChecker {
    public final Object key;
    public final Class<?> type;
    public final boolean flag;

    public EmailAddressChecker(Object key) {
        this.key = key;
        this.type = null;
        this.flag = false;
    }

    public EmailAddressChecker(Class<?> type, boolean flag) {
        this.key = null;
        this.type = type;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmailAddressChecker)) {
            return false;
        }
        EmailAddressChecker other = (EmailAddressChecker) obj;
        return flag == other.flag && Objects.equals(key, other.key) && Objects.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, type, flag);
    }
}
