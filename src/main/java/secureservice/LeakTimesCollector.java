/*
 * Feeds lines of a leaked-password file in one at a time and turns each into a LeakTimesVO for the
 * given package. When that record's SHA-1 is in the wanted set, its leak count is stored in the
 * map passed in, so whoever holds that map sees the results as they are filled in.
 */
package secureservice;

import com.miui.passwords.security.entity.LeakTimesVO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Consumer;

public final class LeakTimesCollector implements Consumer<String> {

    public final String pkgName;

    public final HashSet<String> leakedSha1s;

    public final HashMap<String, Integer> leakTimesBySha1;

    public LeakTimesCollector(String pkgName, HashSet<String> leakedSha1s, HashMap<String, Integer> leakTimesBySha1)
    {
        this.pkgName = pkgName;
        this.leakedSha1s = leakedSha1s;
        this.leakTimesBySha1 = leakTimesBySha1;
    }

    @Override
    public final void accept(String line) {
        // Lines that fromPwnedFile cannot turn into a record come back null and are skipped.
        LeakTimesVO leakTimesVO = LeakTimesVO.fromPwnedFile(pkgName, line);
        if (leakTimesVO != null) {
            String sha1 = leakTimesVO.getSha1();
            if (leakedSha1s.contains(sha1)) {
                String sha12 = leakTimesVO.getSha1();
                Integer leakTimes = leakTimesVO.getLeakTimes();
                // A hash that appears on several lines keeps the count from the last one read,
                // because put overwrites.
                leakTimesBySha1.put(sha12, leakTimes);
            }
        }
    }
}
