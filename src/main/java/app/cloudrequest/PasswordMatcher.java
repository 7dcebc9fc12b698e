package app.cloudrequest;

import analysis.PatternEntry;

import com.nulabinc.zxcvbn.Context;
import com.nulabinc.zxcvbn.matchers.Dictionary;
import com.nulabinc.zxcvbn.matchers.Keyboard;
import com.nulabinc.zxcvbn.matchers.Match;
import com.nulabinc.zxcvbn.matchers.OmnibusMatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import matching.PasswordInfo;

import patterns.PatternType;

import secureservice.PwdLeakManager;

/**
 * Finds every dictionary, keyboard, repeat, sequence, regex and date match in a password (the
 * zxcvbn matchers over the strength context's dictionaries and keyboard graphs). Extra words the
 * caller names (for example the user's own names) count as one more dictionary, ranked in order.
 */
public final class PasswordMatcher {
    private final PwdLeakManager context;
    private final List<String> userInputs;

    public PasswordMatcher(PwdLeakManager context, List userInputs) {
        this.context = context;
        this.userInputs = userInputs == null ? new ArrayList<>() : new ArrayList<>((List<String>) userInputs);
    }

    public List<PasswordInfo> match(String password) {
        Map<String, Dictionary> dictionaries = (Map<String, Dictionary>) context.primary;
        Map<String, Keyboard> keyboards = new LinkedHashMap<>();
        Map<String, PatternEntry> graphs = (Map<String, PatternEntry>) (context.graphs != null ? context.graphs : context.secondary);
        if (graphs != null) {
            for (Map.Entry<String, PatternEntry> entry : graphs.entrySet()) {
                keyboards.put(entry.getKey(), entry.getValue().keyboard);
            }
        }
        // The dictionary matcher looks words up in these ranked maps, not in the context.
        Map<String, Map<String, Integer>> ranked = new HashMap<>();
        if (dictionaries != null) {
            for (Map.Entry<String, Dictionary> entry : dictionaries.entrySet()) {
                ranked.put(entry.getKey(), entry.getValue().getRankedDictionary());
            }
        }
        if (!userInputs.isEmpty()) {
            Map<String, Integer> inputs = new HashMap<>();
            int rank = 1;
            for (String input : userInputs) {
                if (input != null) {
                    inputs.put(input.toLowerCase(Locale.ROOT), rank++);
                }
            }
            ranked.put("user_inputs", inputs);
        }
        OmnibusMatcher matcher = new OmnibusMatcher(new Context(dictionaries, keyboards), ranked);
        List<PasswordInfo> result = new ArrayList<>();
        for (Match found : matcher.execute(password)) {
            result.add(toInfo(found));
        }
        return result;
    }

    private static PasswordInfo toInfo(Match found) {
        PasswordInfo info = new PasswordInfo(PatternType.valueOf(found.pattern.name()), found.i, found.j, found.token);
        info.rank = found.rank;
        info.dictionaryName = found.dictionaryName;
        info.reversed = found.reversed;
        info.l33t = found.l33t;
        info.sub = found.sub;
        info.ascending = found.ascending;
        info.yearType = found.regexName;
        info.regexMatch = found.regexMatch;
        info.baseToken = found.baseToken;
        info.baseGuesses = found.baseGuesses == null ? 0 : found.baseGuesses;
        info.repeatCount = found.repeatCount;
        info.graph = found.graph;
        info.turns = found.turns;
        info.shiftedCount = found.shiftedCount == null ? 0 : found.shiftedCount;
        info.separator = found.separator;
        info.year = found.year;
        return info;
    }
}
