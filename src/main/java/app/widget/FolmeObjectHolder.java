/*
 * Holds an object's Folme animation implementation; folme returns whatever setFolmeImpl last
 * stored, or null before that, and SeekBarChangeListener reads impl directly.
 */
package app.widget;

import miuix.animation.Folme;
import miuix.animation.FolmeObject;

public final class FolmeObjectHolder implements FolmeObject {
    public Folme.ObjectFolmeImpl impl;

    @Override // miuix.animation.FolmeObject
    public final Folme.ObjectFolmeImpl folme() {
        return this.impl;
    }

    @Override // miuix.animation.FolmeObject
    public final void setFolmeImpl(Folme.ObjectFolmeImpl objectFolmeImpl) {
        this.impl = objectFolmeImpl;
    }
}
