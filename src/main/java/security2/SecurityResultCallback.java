/*
 * Callback that receives duplicate groups, leaked passwords and weak passwords together.
 */
package security2;

import java.util.List;
import java.util.Map;

public interface SecurityResultCallback {
    void onResult(Map duplicateGroups, List leakedPasswords, List weakPasswords);
}
