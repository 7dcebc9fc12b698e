/*
 * Chooses the relocation service URL once, from the preview flag, when the class loads.
 */
package analytics;

public abstract class RelocationUrls {
    public static final String relocationUrl = PreviewFlags.previewAccount ? "http://relocationapi-preview.cloud.example"
            : "https://relocationapi.cloud.example";
}
