/*
 * Refreshes the cloud configuration off the main thread. doInBackground first asks
 * PasswordCloudConfigManager for the current config and skips the request while that config is
 * fresh and matches the installed version. Otherwise it fetches the JSON with up to three
 * attempts, checks its code field, and hands the data object to applyCloudConfig. The Boolean
 * result is true when the config was already current or was applied.
 */
package app.cloudconfig;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.miui.passwords.server.FetchPasswordCloudConfigJobService;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.drasatia.DeviceIdManager;
import errors.CloudConfigException;
import errors.RetryExceededException;
import app.logging.PasswordsUtils;
import network.CloudConfigClient;
import network.RequestException;
import network.ResponseException;
import text.StringUtils;
import util.AppUtils;

public class FetchCloudConfigTask extends AsyncTask<Void, Void, Boolean> {
  /**
   * A single thread, so tasks run on it execute one after another.
   */
  public static final ExecutorService executor = Executors.newSingleThreadExecutor();
  public final Context context;

  public FetchCloudConfigTask(FetchPasswordCloudConfigJobService service) {
    context = service.getApplicationContext();
  }

  public FetchCloudConfigTask(ContextWrapper service) {
    context = service.getApplicationContext();
  }

  /**
   * Expects a response like {"code":0,"data":{...}}; any other code throws CloudConfigException,
   * and a missing code or data field throws JSONException.
   */
  public static JSONObject unwrapData(JSONObject json) throws CloudConfigException, JSONException {
    int responseCode = json.getInt("code");
    if (responseCode != 0) {
      throw new CloudConfigException(StringUtils.appendInt(responseCode, "response code = "));
    }
    return json.getJSONObject("data");
  }

  public static JSONObject fetchWithRetry() throws RetryExceededException, RequestException, ResponseException,
      InterruptedException, JSONException {
    int retryCount = 0;
    // At most three attempts, at retryCount 0, 1 and 2, each IOException followed by a 1 s sleep,
    // so a full failure sleeps about 3 s before RetryExceededException; a null body or bad JSON
    // throws JSONException at once without retrying.
    while (retryCount < 3) {
      try {
        String responseString = (String) CloudConfigClient.fetch().body;
        if (responseString == null) {
          throw new JSONException("responseString is null");
        }
        return new JSONObject(responseString);
      } catch (IOException e) {
        PasswordsUtils.logError("PasswordFetchCloudConfigTask", "request failed, sleep 1s and retry = " + retryCount + ", e = " + e);
        Thread.sleep(1000);
        retryCount++;
      }
    }
    throw new RetryExceededException("retry time exceed error");
  }

  @Override
  public final Boolean doInBackground(Void... voids) {
    PasswordCloudConfigManager cloudConfigManager = PasswordCloudConfigManager.getInstance();
    DeviceIdManager cloudConfig = cloudConfigManager.getConfig(context);
    // The request is skipped only when both hold: under 15 days since the stored timestamp, and
    // the stored tag equal to the current version code; a config fetched yesterday under an older
    // app version is fetched again.
    if (!cloudConfig.isReady() && TextUtils.equals(cloudConfig.getTag(), Long.toString(AppUtils.getVersionCode(context)))) {
      PasswordsUtils.logWarning("PasswordFetchCloudConfigTask", "cloud config is not expired , request canceled");
      // Counts as success, so FetchConfigJobTask does not ask for a reschedule.
      return true;
    }
    try {
      JSONObject json = fetchWithRetry();
      PasswordsUtils.logDebug("PasswordFetchCloudConfigTask", "cloud config response: " + json);
      JSONObject data = unwrapData(json);
      cloudConfigManager.applyCloudConfig(context, data);
      return true;
    } catch (RetryExceededException | ResponseException | RequestException | JSONException | CloudConfigException e) {
      PasswordsUtils.logError("PasswordFetchCloudConfigTask", "request or save clout config failed: " + e);
      return false;
    } catch (InterruptedException e) {
      PasswordsUtils.logError("PasswordFetchCloudConfigTask", "request or save clout config interrupted: " + e);
      // Restores the interrupt flag that the throwing sleep cleared, so code further up the thread
      // can still see it.
      Thread.currentThread().interrupt();
      return false;
    }
  }
}
