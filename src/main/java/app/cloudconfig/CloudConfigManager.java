/*
 * Loads the locally stored configuration for the passwords app. The constructor reads a
 * package-to-website JSON file and a blacklist JSON file from the "config" folder in the app data
 * directory. It also keeps the cloud JSON, two files, a timestamp and a version string handed in
 * by PasswordCloudConfigManager. Every field is final, so state is fixed at construction and each
 * getter only reads it. The website JSON is walked twice: once into packageWebsiteMaps up front,
 * and again on every getStringFor call.
 */
package app.cloudconfig;

import android.content.Context;

import com.miui.passwords.PasswordsApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.drasatia.DeviceIdManager;
import app.logging.PasswordsUtils;

public final class CloudConfigManager extends DeviceIdManager {
  public final PasswordCloudConfigManager store;
  /**
   * Keyed by the dataMap key of the website JSON; each value holds one package-to-website pair and
   * its reverse.
   */
  public final HashMap<String, PackageWebsiteMap> packageWebsiteMaps;
  public final JSONObject websiteConfig;
  public final JSONObject blacklistConfig;
  public final JSONObject cloudConfig;
  public final File primaryFile;
  public final File secondaryFile;
  /**
   * Milliseconds, compared with System.currentTimeMillis by isReady.
   */
  public final long timestamp;
  /**
   * Returned by getTag; FetchCloudConfigTask compares it with the installed app's version code as
   * a string.
   */
  public final String versionCode;

  public CloudConfigManager(PasswordCloudConfigManager passwordCloudConfigManager, JSONObject config, File primaryFile, File secondaryFile, long timestamp, String versionCode) {
    this.store = passwordCloudConfigManager;
    this.packageWebsiteMaps = new HashMap<>();
    this.primaryFile = primaryFile;
    this.secondaryFile = secondaryFile;


    Context context = PasswordsApp.appContext;
    // readJsonFile gives null when the file is missing, unreadable or not valid JSON, which leads
    // to the warning branch and leaves packageWebsiteMaps empty.
    this.websiteConfig = readJsonFile(new File(new File(context.getDataDir(), "config"), "pkg_website_config.json"));

    if(this.websiteConfig == null) {
      PasswordsUtils.logWarning("PasswordCloudConfigManager", "buildPackageNameWebDomainMap: empty config json");
    } else if(this.websiteConfig.has("dataMap")) {
      try {
        JSONObject dataMap = this.websiteConfig.getJSONObject("dataMap");
        Iterator<String> keys = dataMap.keys();
        // Order follows JSONObject.keys(); a JSONException on any entry stops the loop, but
        // entries already put stay in the map.
        while(keys.hasNext()) {
          String key = keys.next();
          JSONObject websiteObj = dataMap.getJSONObject(key);
          
          HashMap<String, String> packageToWebsite = new HashMap<>();
          HashMap<String, String> websiteToPackage = new HashMap<>();
          websiteObj.optString("name", "");
          // Without a "package" field the dataMap key is used as the package name, so key "k"
          // holding {"website":"w"} yields k -> w and w -> k in fresh one-pair maps.
          String packageName = websiteObj.optString("package", key);
          String website = websiteObj.optString("website", "");
          packageToWebsite.put(packageName, website);
          websiteToPackage.put(website, packageName);
          this.packageWebsiteMaps.put(key, new PackageWebsiteMap(packageToWebsite, websiteToPackage));
        }
      } catch (JSONException e) {
        PasswordsUtils.logErrorWithThrowable("PasswordCloudConfigManager", "getWebsiteByPkg: error parse website JSON - " + e.getMessage(), e);
      }
      // Built even after an early stop above, so it lists only the entries that parsed.
      StringBuilder sb = new StringBuilder("buildPackageNameWebDomainMap: [ ");
      for(java.util.Map.Entry<String, PackageWebsiteMap> entry : this.packageWebsiteMaps.entrySet()) {
        String serviceId = entry.getKey();
        sb.append(" {serviceId(")
          .append(serviceId)
          .append("):packageDomainMap=[");
        for(java.util.Map.Entry domains : entry.getValue().packageToWebsite.entrySet()) {
          sb.append("{packageName(")
            .append((String) domains.getKey())
            .append(") -> webDomain(")
            .append((String) domains.getValue())
            .append(")}.");
        }
        sb.append("];webDomainPackageNameMap=[");
        for(java.util.Map.Entry domains : entry.getValue().websiteToPackage.entrySet()) {
          sb.append("{webDomain(")
            .append((String) domains.getKey())
            .append(") -> packageName(")
            .append((String) domains.getValue())
            .append(")}.");
        }
        sb.append("]} ");
      }
      sb.append(" ]");
      PasswordsUtils.logDebug("PasswordCloudConfigManager", sb.toString());
    }

    Context context2 = PasswordsApp.appContext;
    // A missing or bad blacklist file leaves blacklistConfig null, which getExcludedPackages turns
    // into an empty list.
    this.blacklistConfig = readJsonFile(new File(new File(context2.getDataDir(), "config"), "pwd_blacklist_pkg.json"));

    this.cloudConfig = config;
    this.timestamp = timestamp;
    this.versionCode = versionCode;
  }

  /**
   * Lines are concatenated without their line breaks before parsing; a missing file, a read error
   * or a parse error each gets logged and gives null.
   */
  public static JSONObject readJsonFile(File file){
    if (!file.exists()) {
      PasswordsUtils.logError("PasswordCloudConfigManager", "File does not exist: " + file.getAbsolutePath());
      return null;
    }
    StringBuilder jsonContent = new StringBuilder();
    try {
      try (FileInputStream fis = new FileInputStream(file);
             InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(isr)) {
          String line;
          while ((line = reader.readLine()) != null) {
              jsonContent.append(line);
          }
      }
    } catch (IOException e) {
      PasswordsUtils.logErrorWithThrowable("PasswordCloudConfigManager", "error read file: " + e.getMessage(), e);
      return null;
    }
    try {
      return new JSONObject(jsonContent.toString());
    } catch (JSONException e) {
       PasswordsUtils.logErrorWithThrowable("PasswordCloudConfigManager", "Invalid JSON format: " + e.getMessage(), e);
       return null;
    }
  }

  @Override
  public final boolean isAccountBlacklistEnabled() {
    // Defaults to true when new_passwords_app or the key is missing or not a boolean, so a bad
    // cloud config keeps the account blacklist check on.
    boolean result = true;
    try {
      result = this.cloudConfig.getJSONObject("new_passwords_app").getBoolean("checkAccountPasswordAutofillBlacklist");
    } catch (JSONException e) {
      PasswordsUtils.logError("PasswordCloudConfigManager", "error cloud config: checkAccountPasswordAutofillBlacklist, e = " + e);
    }
    return result;
  }

  @Override
  public final boolean isCaptchaBlacklistEnabled() {
    // Unlike the account check this defaults to false, so the captcha check stays off unless the
    // cloud config sets it.
    boolean result = false;
    try {
      result = this.cloudConfig.getJSONObject("new_passwords_app").getBoolean("checkCaptchaAutofillBlacklist");
    } catch (JSONException e) {
      PasswordsUtils.logError("PasswordCloudConfigManager", "error cloud config: checkCaptchaAutofillBlacklist, e = " + e);
    }
    return result;
  }

  @Override
  public final File getPrivateKeyFile() {
    // Returns the primaryFile passed to the constructor as is, without checking that it exists.
    return this.primaryFile;
  }

  @Override
  public final File getCertificateFile() {
    return this.secondaryFile;
  }

  @Override
  public final HashMap getPackageWebsiteMaps() {
    return this.packageWebsiteMaps;
  }

  @Override
  public final String getTag() {
    return this.versionCode;
  }
  
  @Override
  public final List getExcludedPackages() { // blacklisted app
    JSONObject jsonObject = this.blacklistConfig;
    if (jsonObject == null) {
      PasswordsUtils.logError("PasswordCloudConfigManager", "getPwdBlackListPkg: blackListPkgInfo JSON is null");
      return Collections.emptyList();
    }
    ArrayList arrayList = new ArrayList();
    try {
      if (!jsonObject.has("dataMap")) {
          return Collections.emptyList();
      }
      JSONObject dataMap = jsonObject.getJSONObject("dataMap");
      Iterator<String> keys = dataMap.keys();
      while (keys.hasNext()) {
          String key = keys.next();
          arrayList.add(key);
      }
    } catch (JSONException e) {
      PasswordsUtils.logErrorWithThrowable("PasswordCloudConfigManager", "getPwdBlackListPkg: error parse blacklist JSON - " + e.getMessage(), e);
      return Collections.emptyList();
    }
    if (arrayList.isEmpty()) {
        return Collections.emptyList();
    }
    return arrayList;
  }

  @Override
  public final String getStringFor(String key) {
    // Looks up by dataMap key, not by the "package" field the constructor reads, so an entry is
    // found only by its key; a null or empty key, missing file, missing dataMap or unknown key all
    // give "".
    if(key == null || key.isEmpty()) {
      PasswordsUtils.logWarning("PasswordCloudConfigManager", "getWebsiteByPkg: packageName is null or empty");
      return "";
    }
    JSONObject jsonObject = this.websiteConfig;
    if (jsonObject == null) {
      PasswordsUtils.logError("PasswordCloudConfigManager", "getWebsiteByPkg: websiteInfo JSON is null");
      return "";
    }
    try {
      String empty = "";
      if (!jsonObject.has("dataMap")) {
          return empty;
      }
      JSONObject dataMap = jsonObject.getJSONObject("dataMap");
      // If dataMap[key] is not an object, getJSONObject throws and the catch below logs it before
      // falling through to "".
      if (dataMap.has(key)) {
        return dataMap.getJSONObject(key).optString("website", empty);
      }
    } catch (JSONException e) {
      PasswordsUtils.logErrorWithThrowable("PasswordCloudConfigManager", "getWebsiteByPkg: error parse website JSON - " + e.getMessage(), e);
    }
    return "";
  }

  // true once the stored config is 15 days old or more
  @Override
  public final boolean isReady() {
    // Math.abs makes a timestamp 15 or more days in the future count as ready too; 1296000000 ms
    // is 15 × 86400000, so a timestamp of 0 is always ready.
    return Math.abs(System.currentTimeMillis() - this.timestamp) >= 1296000000L;
  }
}
