package app.preference.card;

import miuix.preference.GalleryPreference;

/**
 * Card row around a gallery preference; accessibility pages through the gallery.
 */
public final class CardGalleryHolder {
    public final GalleryPreference gallery;

    public CardGalleryHolder(GalleryPreference gallery) {
        this.gallery = gallery;
    }
}
