package app.cloudconfig;

import java.util.HashMap;

/**
 * Bidirectional mapping between package names and website domains
 */
public final class PackageWebsiteMap {
    public final HashMap<String, String> packageToWebsite; // packageName -> webDomain
    public final HashMap<String, String> websiteToPackage; // webDomain -> packageName

    /**
     * Stores the given maps as passed, without copying; the raw types skip generic checks.
     */
    public PackageWebsiteMap(HashMap p, HashMap s) {
      this.packageToWebsite = p;
      this.websiteToPackage = s;
    }
  }
