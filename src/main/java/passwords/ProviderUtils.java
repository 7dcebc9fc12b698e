/*
 * Static helpers with no shared state: number-to-name lookups, small string builders for log and
 * error text, and ASN.1 helpers over Bouncy Castle types. Several builders append to a
 * StringBuilder owned by the caller, changing it, and return its full text. The report and log
 * variants send that text to AppPrefs or a log instead.
 */
package passwords;

import autofill2.AutofillHelper2;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import app.feature.AppPrefs;

import callback.CallbackEntry;

import com.miui.passwords.credential.provider.XiaomiCredentialProviderService;

import java.io.IOException;

import miuix.animation.utils.LogUtils;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public abstract class ProviderUtils {
  /**
   * Covers values 1 to 9; any other value reaches throw null, which throws NullPointerException.
   */
  public static String networkTypeName(int type) {
    switch (type) {
      case 1: return "NONE";
      case 2: return "2G";
      case 3: return "3G";
      case 4: return "4G";
      case 5: return "5G";
      case 6: return "WIFI";
      case 7: return "ETHERNET";
      case 8: return "UNKNOWN";
      case 9: return "CONNECTED";
    }
    throw null;
  }

  /**
   * Covers values 1 to 4; any other value throws NullPointerException through throw null.
   */
  public static String operationName(int op) {
    switch (op) {
      case 1: return "reg";
      case 2: return "sign";
      case 3: return "delete";
      case 4: return "query";
    }
    throw null;
  }

  /**
   * Integer division truncates toward zero: value 10, start 2, step 4, offset 1 gives 8 / 4 + 1 =
   * 3, and value 11 still gives 3. A zero step throws ArithmeticException.
   */
  public static int computeIndex(int value, int start, int step, int offset) {
    return (value - start) / step + offset;
  }

  public static Context getAppContext(XiaomiCredentialProviderService service) {
    return service.getApplicationContext();
  }

  /**
   * Stores the entry in the given array but returns a new, empty SparseArray, not the one passed
   * in.
   */
  public static SparseArray putCallback(SparseArray array, int key, CallbackEntry value) {
    array.put(key, value);
    return new SparseArray();
  }

  public static String appendInt(int value, String prefix) {
    return new StringBuilder(prefix).append(value).toString();
  }

  public static String appendStackTrace(int depth, StringBuilder builder) {
    builder.append(LogUtils.getStackTrace(depth));
    return builder.toString();
  }

  public static String appendExceptionMessage(IOException ex, StringBuilder builder) {
    builder.append(ex.getMessage());
    return builder.toString();
  }

  public static String appendException(Exception ex, StringBuilder builder) {
    builder.append(ex.toString());
    return builder.toString();
  }

  public static String formatException(String prefix, Exception ex) {
    return new StringBuilder(prefix).append(ex).toString();
  }

  public static String formatIdentifier(String prefix, ASN1ObjectIdentifier oid, String suffix) {
    return new StringBuilder(prefix).append(oid).append(suffix).toString();
  }

  public static String appendDouble(StringBuilder builder, double value, String suffix) {
    builder.append(value);
    builder.append(suffix);
    return builder.toString();
  }

  public static String appendSequenceSize(ASN1Sequence sequence, StringBuilder builder) {
    builder.append(sequence.size());
    return builder.toString();
  }

  /**
   * Adds source to temp as a single DER sequence element and returns a new empty vector rather
   * than either argument.
   */
  public static ASN1EncodableVector wrapSequence(ASN1EncodableVector source, ASN1EncodableVector temp) {
    temp.add(new DERSequence(source));
    return new ASN1EncodableVector();
  }

  /**
   * The constructor rejects text that is not a dotted-decimal OID with IllegalArgumentException;
   * intern returns a shared instance for equal identifiers.
   */
  public static ASN1ObjectIdentifier toObjectIdentifier(String value) {
    return new ASN1ObjectIdentifier(value).intern();
  }

  /**
   * Unlike logException, this sends the text through AutofillHelper2 rather than android.util.Log
   * and leaves no caller builder changed.
   */
  public static void logError(Exception e, String prefix, String tag) {
    AutofillHelper2.logError(tag, new StringBuilder(prefix).append(e).toString());
  }

  public static void reportError(Exception e, StringBuilder builder, String key) {
    builder.append(e.toString());
    AppPrefs.putString(key, builder.toString());
  }

  /**
   * Passes only for null; any non-null object throws ClassCastException.
   */
  public static void requireNull(Object obj) {
    if (obj != null) {
      throw new ClassCastException();
    }
  }

  public static void reportThrowable(Throwable t, StringBuilder builder, String key) {
    // A null message is appended as the text "null", so the stored value then ends in "null".
    builder.append(t.getMessage());
    AppPrefs.putString(key, builder.toString());
  }

  public static byte[] getOctets2(ASN1Sequence sequence, int index) {
    // The element at index must be an OCTET STRING, or getInstance throws; getOctetsCopy below
    // differs only by cloning the bytes.
    return ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets();
  }

  public static int sumOfFour(int a, int b, int c, int d) {
    // int addition wraps on overflow: Integer.MAX_VALUE plus 1, 0 and 0 gives Integer.MIN_VALUE.
    return a + b + c + d;
  }

  public static void logException(Exception e, StringBuilder builder, String tag) {
    builder.append(e.toString());
    Log.e(tag, builder.toString());
  }

  public static byte[] getOctetsCopy(ASN1Sequence sequence, int index) {
    // Returns a fresh clone, so the caller can change the bytes without affecting the array
    // getOctets hands back.
    return Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets());
  }

  /**
   * Uppercase counterpart of operationName for 1 to 4; other values give the four-letter string
   * "null", not a null reference.
   */
  public static String operationConstant(int op) {
    switch (op) {
      case 1: return "REG";
      case 2: return "SIGN";
      case 3: return "DELETE";
    }
    switch (op) {
      case 4: return "QUERY";
      default: return "null";
    }
  }
}
