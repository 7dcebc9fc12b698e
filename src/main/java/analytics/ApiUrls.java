/*
 * Chooses the server base URL once, switching to a preview host when the preview flag holds.
 */
package analytics;

public abstract class ApiUrls {
    public static final String baseUrl = PreviewFlags.previewAccount ? "http://pdcapi-preview.cloud.example"
            : "https://pdc.cloud.example";
}
