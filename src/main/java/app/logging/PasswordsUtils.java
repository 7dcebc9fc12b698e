/*
 * Static helpers that share almost no state. They manage an AndroidKeyStore RSA transfer key: its
 * public half is sent to the key service and its private half decrypts keys that come back. Other
 * helpers cover directional focus-search geometry on Rects, a reflective fallback for checking
 * whether app tracing is on, perspective grid sampling of a bit matrix, tagged logging to both
 * logcat and BufferedLogPersister, and small utilities for nonces, radix checks, char comparison,
 * request bodies and theme dimensions. The only shared fields are the cached reflection handles
 * and the nonce time offset.
 */
package app.logging;

import http.RequestBuilder;
import http.Request;
import http.RequestBody;

import httpinternal.ContentRange;

import barcode.common.BitMatrix;
import barcode.common.PerspectiveTransform;

import barcode.NotFoundException;

import app.passwords.crypto.PasswordException;

import app.util.range.IntRange;

import intrinsics.Checks;

import app.credential4.BufferedLogPersister;

import app.autofill2.FillResponseBuilder;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Trace;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Random;

import javax.security.auth.x500.X500Principal;

public abstract class PasswordsUtils {
  /**
   * Cached reflected Trace.isTagEnabled. It is set on first use of the reflective path in
   * isTraceEnabled and reused afterwards.
   */
  public static Method isTagEnabledMethod;
  /**
   * Milliseconds added to the system clock in generateNonce; this class never assigns it.
   */
  public static long timeOffset;
  /**
   * Value of Trace.TRACE_TAG_APP, read by reflection together with isTagEnabledMethod.
   */
  public static long traceTag;
  public static Boolean traceAvailable;

  public static String getTransferPublicKey() throws PasswordException {
    // Holding the class lock means two threads cannot both find no entry and each generate a key.
    synchronized (PasswordsUtils.class) {
      KeyStore keyStore = getKeyStore();
      try {
        KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry)keyStore.getEntry("e2ee.transferkey", null);
        // Returns the Base64 of the encoded public key taken from the stored certificate.
        if (entry != null)
          return FillResponseBuilder.encodeBase64String(entry.getCertificate().getPublicKey().getEncoded()); 
      } catch (KeyStoreException|UnrecoverableEntryException|NoSuchAlgorithmException e) {
        throw new PasswordException(e);
      } 
      try {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        // Purpose 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT. The SHA-1 digest, OAEP padding and ECB
        // mode allow the RSA/ECB/OAEPPadding cipher in decryptAppKey.
        keyPairGenerator.initialize((new KeyGenParameterSpec.Builder("e2ee.transferkey", 3))
            .setDigests(new String[] { "SHA-1" })
            .setEncryptionPaddings(new String[] { "OAEPPadding" })
            .setBlockModes(new String[] { "ECB" })
            .setCertificateSerialNumber(BigInteger.TEN)
            .setCertificateSubject(new X500Principal("CN=e2ee.transferkey"))
            .build());
        // The entry is read again after initialize. If it is still absent, generateKeyPair creates
        // and stores the key under the alias, and its public half is returned.
        KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry)keyStore.getEntry("e2ee.transferkey", null);
        return (entry != null) ? 
          FillResponseBuilder.encodeBase64String(entry.getCertificate().getPublicKey().getEncoded()) : 
          FillResponseBuilder.encodeBase64String(keyPairGenerator.generateKeyPair().getPublic().getEncoded());
      } catch (InvalidAlgorithmParameterException|NoSuchAlgorithmException|UnrecoverableEntryException|KeyStoreException|NoSuchProviderException e) {
        throw new PasswordException(e);
      } 
    } 
  }

  public static PrivateKey getTransferPrivateKey() throws PasswordException {
    // Unlike getTransferPublicKey this never generates a key and takes no lock, so it fails with
    // PasswordException until the public-key getter has run at least once.
    KeyStore keyStore = getKeyStore();
    try {
      Key key = keyStore.getKey("e2ee.transferkey", null);
      if (key == null)
        throw new PasswordException("not init e2ee transferKey"); 
      return (PrivateKey)key;
    } catch (KeyStoreException|NoSuchAlgorithmException|UnrecoverableEntryException e) {
      throw new PasswordException(e);
    } 
  }

  public static boolean isBetterCandidate(int direction, Rect source, Rect rect1, Rect rect2) {
    boolean rect1InBeam = isInBeam(direction, source, rect1);
    boolean rect2InBeam = isInBeam(direction, source, rect2);
    // Only a rect1 inside the beam can beat a rect2 outside it; every other combination returns
    // false.
    if (rect2InBeam || !rect1InBeam)
      return false;
    // rect1 wins when rect2 does not lie entirely in the direction
    if (direction == 17) {
      if (source.left < rect2.right)
        return true;
    } else if (direction == 33) {
      if (source.top < rect2.bottom)
        return true;
    } else if (direction == 66) {
      if (source.right > rect2.left)
        return true;
    } else if (direction == 130) {
      if (source.bottom > rect2.top)
        return true;
    } else {
      throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
    // For left and right, reaching this point means rect1 wins outright; only up and down go on to
    // compare distances.
    if (direction == 17 || direction == 66)
      return true;
    // Example for FOCUS_UP: source top 100 and rect1 bottom 90 give a gap of 10, and rect2 top 40
    // gives a far-edge distance of 60, so 10 < 60 and rect1 wins. The floor of 1 lets a touching
    // rect1 (gap 0) still win.
    int gapDistance = getGapDistance(direction, source, rect1);
    int farEdgeDistance;
    if (direction == 17) {
      farEdgeDistance = source.left - rect2.left;
    } else if (direction == 33) {
      farEdgeDistance = source.top - rect2.top;
    } else if (direction == 66) {
      farEdgeDistance = rect2.right - source.right;
    } else if (direction == 130) {
      farEdgeDistance = rect2.bottom - source.bottom;
    } else {
      throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
    return gapDistance < Math.max(1, farEdgeDistance);
  }

  // Whether rect lies in the given direction from source.
  public static boolean isFullyBeyond(int direction, Rect source, Rect rect) {
    // For FOCUS_LEFT (17), rect's left edge must lie strictly left of source.left. For example,
    // source 100..200 and rect 40..120 pass, because 200 > 120 and 100 > 40.
    if (direction == 17)
      return (source.right > rect.right || source.left >= rect.right) && source.left > rect.left;
    if (direction == 33)
      return (source.bottom > rect.bottom || source.top >= rect.bottom) && source.top > rect.top;
    if (direction == 66)
      return (source.left < rect.left || source.right <= rect.left) && source.right < rect.right;
    if (direction == 130)
      return (source.top < rect.top || source.bottom <= rect.top) && source.bottom < rect.bottom;
    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
  }

  public static boolean isFromSource(MotionEvent event, int source) {
    // Every bit of source must be set in the event's source, not just any one of them.
    return ((event.getSource() & source) == source);
  }

  public static int getCenterDistance(int direction, Rect source, Rect rect) {
    if (direction == 17 || direction == 66) {
      // Horizontal movement compares vertical centers; halving truncates, so source top 0 with
      // height 10 gives 5, rect top 20 with height 7 gives 23, and the distance is 18.
      int sourceVerticalCenter = source.top + source.height() / 2;
      int rectVerticalCenter = rect.top + rect.height() / 2;
      return Math.abs(sourceVerticalCenter - rectVerticalCenter);
    } 
    if (direction == 33 || direction == 130) {
      int sourceHorizontalCenter = source.left + source.width() / 2;
      int rectHorizontalCenter = rect.left + rect.width() / 2;
      return Math.abs(sourceHorizontalCenter - rectHorizontalCenter);
    } 
    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
  }

  public static int getGapDistance(int direction, Rect source, Rect rect) {
    int distance;
    if (direction == 17) {
      distance = source.left - rect.right;
    } else if (direction == 66) {
      distance = rect.left - source.right;
    } else if (direction == 33) {
      distance = source.top - rect.bottom;
    } else if (direction == 130) {
      distance = rect.top - source.bottom;
    } else {
      throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    } 
    // Overlapping rects clamp to 0. For example, FOCUS_RIGHT with rect.left 150 and source.right
    // 200 gives -50, which becomes 0.
    return Math.max(0, distance);
  }

  public static boolean isInBeam(int direction, Rect source, Rect rect) {
    boolean inBeam;
    if (direction != 17 && direction != 66) {
      if (direction == 33 || direction == 130) {
        // For up and down, the beam is source's horizontal span. The comparisons are inclusive, so
        // a rect that only touches an edge still counts as in the beam.
        inBeam = (rect.right >= source.left && rect.left <= source.right);
      } else {
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      } 
    } else {
      inBeam = (rect.bottom >= source.top && rect.top <= source.bottom);
    } 
    return inBeam;
  }

  public static boolean isTraceEnabled() {
    try {
      // Trace.isEnabled is used directly unless the reflective path has already been cached. On
      // older platforms the missing method or class error falls through to reflection.
      if (isTagEnabledMethod == null)
        return Trace.isEnabled(); 
    } catch (NoSuchMethodError noSuchMethodError) {
    
    } catch (NoClassDefFoundError noClassDefFoundError) {}
    boolean enabled = false;
    try {
      if (isTagEnabledMethod == null) {
        // The hidden field and method are looked up once and cached in the static fields.
        traceTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
        isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", new Class[] { long.class });
      } 
      enabled = ((Boolean)isTagEnabledMethod.invoke(null, new Object[] { Long.valueOf(traceTag) })).booleanValue();
    } catch (Exception exception) {
      // A failure thrown inside isTagEnabled itself is rethrown as a RuntimeException. Any other
      // reflection failure is logged and reported as disabled.
      if (exception instanceof InvocationTargetException) {
        Throwable cause = exception.getCause();
        if (cause instanceof RuntimeException)
          throw (RuntimeException)cause; 
        throw new RuntimeException(cause);
      } 
      Log.v("Trace", "Unable to call isTagEnabled via reflection", exception);
    } 
    return enabled;
  }

  public static BitMatrix sampleGrid(BitMatrix image, int dimensionX, int dimensionY, PerspectiveTransform transform) throws NotFoundException {
    // Non-positive dimensions give NotFoundException rather than an empty matrix.
    if (dimensionX <= 0 || dimensionY <= 0)
      throw NotFoundException.INSTANCE; 

    BitMatrix bits = new BitMatrix(dimensionX, dimensionY);
    // One row's sample points are stored as interleaved x,y floats, two per column.
    int pointCount = dimensionX << 1;
    float[] points = new float[pointCount];
    for (int y = 0; y < dimensionY; y++) {
      float iValue = y + 0.5F;
      for (int x = 0; x < pointCount; x += 2) {
        // Samples sit at cell centers: column 3 is written to points[6] as 3.5, and row 2 uses y
        // 2.5.
        points[x] = (x / 2) + 0.5F;
        points[x + 1] = iValue;
      } 
      // Stopping at pointCount - 1 keeps the k + 1 index inside the array.
      int maxOffset = pointCount - 1;
      // map the sample points through the perspective transform
      for (int k = 0; k < maxOffset; k += 2) {
        float pointX = points[k];
        float pointY = points[k + 1];
        // Projective mapping: both outputs are divided by the same homogeneous denominator.
        float denominator = transform.a13 * pointX + transform.a23 * pointY + transform.a33;
        points[k] = (transform.a11 * pointX + transform.a21 * pointY + transform.a31) / denominator;
        points[k + 1] = (transform.a12 * pointX + transform.a22 * pointY + transform.a32) / denominator;
      }
      int width = image.width;
      int height = image.height;
      // points just outside the image are moved onto its edge, checking from the start...
      boolean flag = true;
      // The scan goes on only while the points keep needing a nudge. With width 100, a cast x of
      // 100 becomes 99, -1 becomes 0 and 101 throws. The cast truncates toward zero, so -0.5
      // becomes 0, not -1.
      for (int k = 0; k < maxOffset && flag; k += 2) {
        int nearestX = (int)points[k];
        int nearestY = (int)points[k + 1];
        if (nearestX < -1 || nearestX > width || nearestY < -1 || nearestY > height)
          throw NotFoundException.INSTANCE; 
        if (nearestX == -1) {
          points[k] = 0.0F;
          flag = true;
        } else if (nearestX == width) {
          points[k] = (width - 1);
          flag = true;
        } else {
          flag = false;
        } 
        if (nearestY == -1) {
          points[k + 1] = 0.0F;
          flag = true;
        } else if (nearestY == height) {
          points[k + 1] = (height - 1);
          flag = true;
        } 
      } 
      // ...and from the end
      flag = true;
      // Same rules from the last pair backwards. When y needs no change, continue skips the flag
      // reset and flag keeps the result of the x check.
      for (int j = pointCount - 2; j >= 0 && flag; j -= 2) {
        int nearestX = (int)points[j];
        int nearestY = (int)points[j + 1];
        if (nearestX < -1 || nearestX > width || nearestY < -1 || nearestY > height)
          throw NotFoundException.INSTANCE; 
        if (nearestX == -1) {
          points[j] = 0.0F;
          flag = true;
        } else if (nearestX == width) {
          points[j] = (width - 1);
          flag = true;
        } else {
          flag = false;
        } 
        if (nearestY == -1) {
          points[j + 1] = 0.0F;
        } else {
          if (nearestY != height)
            continue; 
          points[j + 1] = (height - 1);
        } 
        flag = true;
      } 
      // Middle points are not clamped. If image.get throws ArrayIndexOutOfBoundsException for one
      // of them, that becomes NotFoundException.
      try {
        for (int k = 0; k < pointCount; k += 2) {
          if (image.get((int)points[k], (int)points[k + 1]))
            bits.set(k / 2, y); 
        } 
      } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
        throw NotFoundException.INSTANCE;
      } 
    } 
    return bits;
  }

  // Replaces the body with one that keeps only its content type and length.
  public static final Request copyWithBody(Request $this$copyWithBody) {
    Checks.checkNotNullParameter($this$copyWithBody, "<this>");
    RequestBuilder requestBuilder = $this$copyWithBody.newBuilder();
    // The request must carry a body; a null body fails with NullPointerException on contentType().
    RequestBody body = $this$copyWithBody.body;
    requestBuilder.body = new ContentRange(body.contentType(), body.contentLength());
    return requestBuilder.build();
  }

  public static void checkRadix(int radix) {
    // Accepts 2 through 36 inclusive, the digits plus letters range; 37 or 1 throws with the valid
    // range in the message.
    if (2 <= radix && radix < 37)
      return; 
    throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36, 1));
  }

  
  public static void logDebug(String tag, String message) {
    // Each log helper writes to logcat under the prefixed tag but passes the bare tag to the
    // persister; the last argument is true only in the Upload variants.
    Log.d("PasswordsLogger_" + tag, message);
    BufferedLogPersister.INSTANCE.log(tag, message, false);
  }
  
  public static void logDebugUpload(String tag, String message) {
    Log.d("PasswordsLogger_" + tag, message);
    BufferedLogPersister.INSTANCE.log(tag, message, true);
  }
  
  public static void logError(String tag, String message) {
    Log.e("PasswordsLogger_" + tag, message);
    BufferedLogPersister.INSTANCE.log(tag, message, false);
  }

  public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
    Log.e("PasswordsLogger_" + tag, message, throwable);
    // The persister takes only a string, so the stack trace is appended to the message after a
    // space.
    BufferedLogPersister.INSTANCE.log(tag, message + " " + Log.getStackTraceString(throwable), false);
  }

  public static void logErrorUpload(String tag, String message) {
    Log.e("PasswordsLogger_" + tag, message);
    BufferedLogPersister.INSTANCE.log(tag, message, true);
  }

  public static void logExceptionUpload(Exception exception, String tag, String message) {
    Log.e("PasswordsLogger_" + tag, message, exception);
    BufferedLogPersister.INSTANCE.log(tag, message + " " + Log.getStackTraceString((Throwable)exception), true);
  }

  public static void logInfo(String tag, String message) {
    Log.i("PasswordsLogger_" + tag, message);
    BufferedLogPersister.INSTANCE.log(tag, message, false);
  }

  public static void logWarning(String tag, String message) {
    Log.w("PasswordsLogger_" + tag, message);
    BufferedLogPersister.INSTANCE.log(tag, message, false);
  }
  
  public static final boolean charsEqual(char $this$equals, char ch2, boolean ignoreCase) {
    if ($this$equals == ch2)
      return true; 
    if (!ignoreCase)
      return false; 
    char upperCh1 = Character.toUpperCase($this$equals);
    char upperCh2 = Character.toUpperCase(ch2);
    // Both case mappings are compared because some characters match only after converting both to
    // upper and then to lower case; for example, 'a' and 'A' match once uppercased.
    return (upperCh1 == upperCh2 || Character.toLowerCase(upperCh1) == Character.toLowerCase(upperCh2));
  }

  public static String generateNonce() {
    // The nonce is 12 bytes: 8 random bytes followed by a 4-byte big-endian minute count. Base64
    // with flag 2 (NO_WRAP) turns it into 16 characters with no line break.
    long currentTime = System.currentTimeMillis() + timeOffset;
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
    Random random = new SecureRandom();
    try {
      long randomValue = random.nextLong();
      dataOutputStream.writeLong(randomValue);
      // Whole minutes of the offset clock; for example 125000 ms gives 2.
      int minutesSinceEpoch = (int)(currentTime / 60000L);
      dataOutputStream.writeInt(minutesSinceEpoch);
      dataOutputStream.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } 
    byte[] nonceBytes = byteArrayOutputStream.toByteArray();
    return Base64.encodeToString(nonceBytes, 2);
  }
  
  public static KeyStore getKeyStore() throws PasswordException {
    try {
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      // The AndroidKeyStore must be loaded before use, and it takes no stream or password.
      keyStore.load(null);
      return keyStore;
    } catch (KeyStoreException|CertificateException|IOException|NoSuchAlgorithmException e) {
      throw new PasswordException(e);
    } 
  }

  public static int getThemeDimension(Resources resources, int ta, Resources.Theme theme) {
    int dim = 0;
    TypedValue value = new TypedValue();
    // Only a positive resource id is turned into pixels; a missing attribute or one without a
    // resource id gives 0.
    if (theme.resolveAttribute(ta, value, true)) {
      int dimId = value.resourceId;
      if (dimId > 0)
        dim = resources.getDimensionPixelSize(dimId); 
    } 
    return dim;
  }
}
