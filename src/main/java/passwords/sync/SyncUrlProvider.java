/*
 * Builds record-service URLs for one of several sync back ends, chosen by the integer type given
 * at construction. Type 0 uses SyncEndpoints.BASE_URL, type 1 uses FidoSyncManager.PDC_BASE_URL,
 * and any other value uses PasswordSyncManager.BASE_URL. Each base is followed by a path built
 * from the app and space identifiers, either by FeatureSupport helpers or inline with URL-encoded
 * segments.
 */
package passwords.sync;

import util.StringUtils;

import app.callbacks.FidoSyncManager;

import app.logging.PasswordsUtils;

import app.drasatia.CallbackBridge;

import app.passwords.auth.PasswordSyncManager;

import app.sync.FeatureSupport;

import java.net.URLEncoder;

public final class SyncUrlProvider extends FeatureSupport {
    /**
     * This value is fixed at construction, and every URL method switches on it.
     */
    public final int type;

    public SyncUrlProvider(int type) {
        this.type = type;
    }

    @Override
    public final String getCreateUrl(String appId, String spaceId) {
        return switch (this.type) {
            case 0 -> SyncEndpoints.BASE_URL + FeatureSupport.buildRecordsPath(appId, spaceId);
            case 1 -> FidoSyncManager.PDC_BASE_URL + FeatureSupport.buildRecordsPath(appId, spaceId);
            default -> PasswordSyncManager.BASE_URL + FeatureSupport.buildRecordsPath(appId, spaceId);
        };
    }

    @Override
    public final String getDeleteUrl(String appId, String spaceId, CallbackBridge bridge) {
        return switch (this.type) {
            // Only types other than 0 log the built delete URL at debug level, with a tag naming
            // the back end.
            case 0 -> SyncEndpoints.BASE_URL + FeatureSupport.buildDeleteUrl(appId, spaceId, bridge);
            case 1 -> {
                String url = FidoSyncManager.PDC_BASE_URL + FeatureSupport.buildDeleteUrl(appId, spaceId, bridge);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "getDeleteRequestUrl: " + url);
                yield url;
            }
            default -> {
                String url = PasswordSyncManager.BASE_URL + FeatureSupport.buildDeleteUrl(appId, spaceId, bridge);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD", "getDeleteRequestUrl: " + url);
                yield url;
            }
        };
    }

    @Override
    public final String getIndexQueryUrl(String appId, String spaceId) {
        return switch (this.type) {
            // appId and spaceId are URL-encoded so that reserved characters cannot split or alter
            // the path segments.
            case 0 -> SyncEndpoints.BASE_URL + StringUtils.concat("/mic/pdc/v4.1/apps/", URLEncoder.encode(appId), "/spaces/", URLEncoder.encode(spaceId), "/records/index");
            case 1 -> FidoSyncManager.PDC_BASE_URL + StringUtils.concat("/mic/pdc/v4.1/apps/", URLEncoder.encode(appId), "/spaces/", URLEncoder.encode(spaceId), "/records/index");
            default -> PasswordSyncManager.BASE_URL + StringUtils.concat("/mic/pdc/v4.1/apps/", URLEncoder.encode(appId), "/spaces/", URLEncoder.encode(spaceId), "/records/index");
        };
    }

    @Override
    public String getSyncUrl(String appId, String spaceId) {
        return switch (this.type) {
            case 1 -> FidoSyncManager.PDC_BASE_URL + StringUtils.concat("/mic/pdc/v4.1/apps/", URLEncoder.encode(appId), "/spaces/", URLEncoder.encode(spaceId), "/syncall");
            case 2 -> PasswordSyncManager.BASE_URL + StringUtils.concat("/mic/pdc/v4.1/apps/", URLEncoder.encode(appId), "/spaces/", URLEncoder.encode(spaceId), "/syncall");
            // Unlike the other methods, any type other than 1 or 2, including 0, falls back to the
            // inherited sync URL instead of a base chosen here.
            default -> super.getSyncUrl(appId, spaceId);
        };
    }
}
