/*
 * Names four launch outcomes: app, website, market page, or not allowed.
 */
package app.password.detail;

public enum PasswordLaunchAction {
  START_APP,
  START_WEBSITE,
  START_MARKET,
  NOT_ALLOWED
}
