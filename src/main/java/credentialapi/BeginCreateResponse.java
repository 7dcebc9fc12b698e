package credentialapi;

import java.util.List;

/**
 * The answer to a begin-create request: the create entries offered (each a {@link CreateEntry})
 * and an optional remote entry for creating on another device.
 */
public class BeginCreateResponse extends X.c_2 {
    public BeginCreateResponse(List createEntries, c3.a remoteEntry) {
        super(createEntries, remoteEntry);
    }
}
