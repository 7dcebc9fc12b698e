/*
 * Contract for starting credential create and get requests as tasks that report back through a
 * ResultCallback, and for building the entries and intents used for a request.
 */
package app.credential.task;

import android.content.Intent;

import app.cloudconfig.PasswordCloudConfigManager;
import app.sync.SimpleFutureTask;

import X.g_2;

import provider.CredentialRequest;

import java.util.ArrayList;

public interface CredentialServiceBridge {
    SimpleFutureTask startCredentialCreate(Intent intent, ResultCallback callback);

    SimpleFutureTask startCredentialRequest(Intent intent, ResultCallback callback);

    ArrayList buildEntries(CredentialRequest request, g_2 option);

    Intent getDefaultIntent();

    Intent createIntent(String action);

    void handleResult(PasswordCloudConfigManager configManager);
}
