package app.callback;

/**
 * The timing holder under the name a callback request keeps it; see listener.ResponseListener.
 */
public class ResponseListener extends listener.ResponseListener {

    public ResponseListener() {
    }
}
