package request;

/**
 * The secured cloud request under the name the ad monitor uploader builds it; see
 * network.HttpRequest2.
 */
public final class HttpRequest2 extends network.HttpRequest2 {

    public HttpRequest2() {
    }
}
