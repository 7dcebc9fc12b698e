/*
 * Holds a set of string constants. Each one is built when the interface is initialized, by
 * Base64-decoding a fixed literal with flag 2 (Base64.NO_WRAP) and turning the bytes into a String
 * with the platform default charset. Interface fields are implicitly public static final, so each
 * value is computed only once. Other code then reads it as a plain constant.
 */
package app.credential4;

import android.util.Base64;

public interface EncodedValues {

    /**
     * Set through a static helper rather than inline. Interface fields are initialized in textual
     * order, so this field is set before the ones declared below it.
     */
    String firstValue = decodeFirstValue();

    // Round-trips a probe string before decoding the first value.
    static String decodeFirstValue() {
        String encoded = Base64.encodeToString("test".getBytes(), 2);
        new String(Base64.decode(encoded, 2));
        return new String(Base64.decode("Y29tLnRlbmNlbnQubW9iaWxlcXE=", 2));
    }

    /**
     * This field and every one after it use the same pattern: a NO_WRAP decode of a fixed literal,
     * made into a String. A malformed literal would make Base64.decode throw
     * IllegalArgumentException during interface initialization, so the first access to any of
     * these constants would fail.
     */
    String secondValue = (String) new String(Base64.decode("Y29tLnNzLmFuZHJvaWQuYXJ0aWNsZS5uZXdz", 2));
    String thirdValue = (String) new String(Base64.decode("Y29tLmF1dG9uYXZpLm1pbmltYXA=", 2));
    String fourthValue = (String) new String(Base64.decode("Y29tLnd1YmE=", 2));
    String fifthValue = (String) new String(Base64.decode("Y29tLmFuanVrZS5hbmRyb2lkLmFwcA==", 2));
    String sixthValue = (String) new String(Base64.decode("Y29tLmNhaW5pYW8ud2lyZWxlc3M=", 2));
    String seventhValue = (String) new String(Base64.decode("Y29tLnhpYW9taS5zbWFydGhvbWU=", 2));
    String eighthValue = (String) new String(Base64.decode("Y29tLnhpbmd5ZS5hcHA=", 2));
    String ninthValue = (String) new String(Base64.decode("Y29tLmxhbGFtb3ZlLmh1b2xhbGEuY2xpZW50", 2));
    String tenthValue = (String) new String(Base64.decode("bWUuZWxl", 2));
    String eleventhValue = (String) new String(Base64.decode("Y3RyaXAuYW5kcm9pZC52aWV3", 2));
    String twelfthValue = (String) new String(Base64.decode("Y29tLlF1bmFy", 2));
    String thirteenthValue = (String) new String(Base64.decode("Y29tLnh1bm1lbmcucGluZHVvZHVv", 2));
    String fourteenthValue = (String) new String(Base64.decode("Y29tLmltbW9tby5tb21v", 2));
    String fifteenthValue = (String) new String(Base64.decode("d3d3LmZlaXNodS5jbg==", 2));
    String sixteenthValue = (String) new String(Base64.decode("Y29tLnNodXFpLmNvbnRyb2xsZXI=", 2));
    String seventeenthValue = (String) new String(Base64.decode("Y24ueGlhb2NodWFua2VqaS56dWl5b3VMaXRl", 2));
    String eighteenthValue = (String) new String(Base64.decode("Y29tLmt1Z291LmFuZHJvaWQ=", 2));
    String nineteenthValue = (String) new String(Base64.decode("Y29tLnRlbmNlbnQubW0=", 2));
    String twentiethValue = (String) new String(Base64.decode("dHYuZGFubWFrdS5iaWxp", 2));
    String twentyFirstValue = (String) new String(Base64.decode("Y29tLm5ldGVhc2UuY2xvdWRtdXNpYw==", 2));
    String twentySecondValue = (String) new String(Base64.decode("Y29tLk1vYmlsZVRpY2tldA==", 2));
    String twentyThirdValue = (String) new String(Base64.decode("Y29tLnZhbHZlc29mdHdhcmUuYW5kcm9pZC5zdGVhbS5jb21tdW5pdHk=", 2));
}
