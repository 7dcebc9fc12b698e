// Stand-in for zxcvbn4j's standard context loading and time estimates, renamed by the clean-up; hands on to zxcvbn.
package strength;

import analysis.PatternEntry;

import com.nulabinc.zxcvbn.StandardDictionaries;
import com.nulabinc.zxcvbn.StandardKeyboards;
import com.nulabinc.zxcvbn.TimeEstimates;
import com.nulabinc.zxcvbn.matchers.Dictionary;
import com.nulabinc.zxcvbn.matchers.Keyboard;

import java.io.IOException;
import java.util.LinkedHashMap;

import secureservice.PwdLeakManager;

/** Loads zxcvbn's dictionaries and keyboards, and formats crack times. */
public final class StrengthUtils {
    private StrengthUtils() {
    }

    /**
     * The scoring context: primary maps dictionary names to zxcvbn dictionaries, graphs maps
     * keyboard names to their PatternEntry.
     */
    public static PwdLeakManager load() throws IOException {
        LinkedHashMap<String, Dictionary> dictionaries = new LinkedHashMap<>();
        for (Dictionary dictionary : StandardDictionaries.loadAllDictionaries()) {
            dictionaries.put(dictionary.getName(), dictionary);
        }
        LinkedHashMap<String, PatternEntry> graphs = new LinkedHashMap<>();
        for (Keyboard keyboard : StandardKeyboards.loadAllKeyboards()) {
            graphs.put(keyboard.getName(), new PatternEntry(keyboard));
        }
        PwdLeakManager context = new PwdLeakManager(dictionaries, 1, graphs);
        context.graphs = graphs;
        return context;
    }

    /** A crack time in seconds as text, such as "3 hours" or "centuries". */
    public static String formatSeconds(double seconds) {
        return TimeEstimates.displayTime(seconds);
    }

    public static double divide(double dividend, double divisor) {
        return dividend / divisor;
    }
}
