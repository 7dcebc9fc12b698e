package app.sync;

import java.util.List;

/**
 * One option of a parsed credential request (from JSON): its credential type and subtype, the
 * request JSON, the client data hash, whether it may be picked automatically, and the user ids
 * allowed to answer it.
 */
public final class AnchorProvider {
    public String type;
    public String subtype;
    public String requestJson;
    public String clientDataHashBase64;
    public boolean autoSelectAllowed;
    public List allowedUserIds;

    public AnchorProvider() {
    }
}
