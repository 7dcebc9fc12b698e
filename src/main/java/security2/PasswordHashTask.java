/*
 * Runs one password job per kind as a Callable. Kind 0 sends the passwords to the settings
 * helper's remote measurePasswordStrength call. Kind 1 sends them to queryPasswordLeakTimes. Both
 * return the int[] that doBusiness yields. Any other kind returns a list of salted BLAKE3-256 hex
 * hashes, aligned index by index with the input. The salt is kept in SecurePrefs under
 * FactorHashSalt and is generated on first use.
 */
package security2;

import android.text.TextUtils;

import config.SecurePrefs;
import app.crypto.EncryptUtil;
import app.crypto.TagLogger;
import app.helper.ComponentHelper;
import app.helper.RemoteCall;
import app.helper.SecureServiceException;
import app.helper.SecurityLogger;

import com.miui.passwords.security.exception.SecureServiceRemoteException;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.bouncycastle.jcajce.provider.digest.Blake3;
import org.bouncycastle.util.encoders.Hex;

import util.StringUtils;

public final class PasswordHashTask implements Callable {

  public final int kind;
  public final SecurityAnalyzer analyzer;
  /**
   * A list of password strings, converted to an array for the remote calls.
   */
  public final List passwords;

  public PasswordHashTask(SecurityAnalyzer analyzer, List passList, int i) {
    this.kind = i;
    this.analyzer = analyzer;
    this.passwords = passList;
  }

  @Override
  public final Object call() throws SecureServiceException {
    switch (this.kind) {
      case 0 -> {
        SecurityAnalyzer analyzer = this.analyzer;
        analyzer.getClass();
        String[] operator0 = new String[0];
        String[] string = (String[]) this.passwords.toArray(operator0);
        ComponentHelper cSetting = analyzer.settings;
        cSetting.getClass();
        if (string == null) {
          throw new SecureServiceException();
        }
        ((TagLogger) cSetting.primary)
            .log(StringUtils.join(string.length, "measurePasswordStrength(length: ", ")"), null);
        RemoteCall pair;
        pair = new RemoteCall(cSetting, string, 1);
        // The call goes through doBusiness under the operation name, and its result is cast to
        // int[].
        return (int[]) cSetting.doBusiness("measurePasswordStrength", pair);
      }

      case 1 -> {
        SecurityAnalyzer analyzer = this.analyzer;
        analyzer.getClass();
        String[] operator0 = new String[0];
        String[] strArr = (String[]) this.passwords.toArray(operator0);
        ComponentHelper hlp3 = analyzer.settings;
        hlp3.getClass();
        if (strArr == null) {
          throw new SecureServiceRemoteException(10002, "passwords can not be null", null);
        }
        ((TagLogger) hlp3.primary)
            .log(StringUtils.join(strArr.length, "queryPasswordLeakTimes(length: ", ")"), null);
        RemoteCall pair;
        pair = new RemoteCall(hlp3, strArr, 0);
        return (int[]) hlp3.doBusiness("queryPasswordLeakTimes", pair);
      }

      default -> {
        SecurityAnalyzer analyzer = this.analyzer;
        List passList = this.passwords;
        ComponentHelper.getInstance(analyzer.appContext).getClass();
        TagLogger logger = SecurityLogger.LOG;
        if (passList == null) {
          throw new IllegalArgumentException("Passwords list cannot be null");
        }
        // The result holds one entry per input, in input order.
        ArrayList hashes = new ArrayList<>(passList.size());
        // SecurePrefs.preferences must be set before hashing, otherwise IllegalStateException is
        // thrown.
        if (SecurePrefs.preferences == null) {
          throw new IllegalStateException("SPUtils must be initialized first");
        }
        // The salt is generated once and persisted for all later hashes.
        String salt = SecurePrefs.preferences.getString("FactorHashSalt", "");
        // A missing or empty salt is replaced by 32 random bytes, stored as 64 hex characters.
        if (TextUtils.isEmpty(salt)) {
          Charset charset = EncryptUtil.charset;
          byte[] saltBytes = new byte[32];
          SecureRandom random;
          try {
            // A strong SecureRandom is preferred, with a fallback to the default one on
            // NoSuchAlgorithmException.
            random = SecureRandom.getInstanceStrong();
          } catch (NoSuchAlgorithmException e) {
            EncryptUtil.log.log("getInstanceStrong is not supported", null);
            random = new SecureRandom();
          }
          random.nextBytes(saltBytes);
          salt = Hex.toHexString(saltBytes);
          // The preferences are checked again before the new salt is written.
          if (SecurePrefs.preferences == null) {
            throw new IllegalStateException("SPUtils must be initialized first");
          }
          SecurePrefs.preferences.edit().putString("FactorHashSalt", salt).apply();
        }
        for (String password : (List<String>) passList) {
          // Null, empty or whitespace-only entries are passed through unhashed. For example,
          // ["abc", " ", null] yields [64-hex hash, " ", null].
          if (password != null && !password.trim().isEmpty()) {
            String hash;
            try {
              Charset charset = EncryptUtil.charset;
              byte[] saltBytes = Hex.decode(salt);
              try {
                // The digest takes the salt bytes, then the password bytes in the platform default
                // charset, and produces 32 bytes, or 64 hex characters.
                MessageDigest digest = new Blake3.Blake3_256();
                digest.update(saltBytes);
                hash = Hex.toHexString(digest.digest(password.getBytes()));
              } catch (Exception e) {
                throw new RuntimeException("Failed to generate BLAKE3-256 hash with salt", e);
              }
            } catch (Throwable e) {
              SecurityLogger.LOG.log("generateFactorValues failed", e);
              hash = null;
            }
            hashes.add(hash);
            continue;
          }
          hashes.add(password);
        }
        return hashes;
      }
    }
  }
}
