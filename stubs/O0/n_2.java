// Stand-in for Jackson MapSerializer (obfuscated members as the app's code calls them).
package O0;

import A0.B_2;
import A0.o_2;

import t0.f_2;

import java.util.Map;

/** Writes a Map as a JSON object. */
public class n_2 extends o_2 {
    @Override
    public void f(Object value, f_2 generator, B_2 provider) {
        s((Map) value, generator, provider);
    }

    /** Writes the entries of the map through the generator. */
    public void s(Map map, f_2 generator, B_2 provider) {
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            generator.a(String.valueOf(e.getKey()), e.getValue());
        }
    }
}
