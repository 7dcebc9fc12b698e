/*
 * Chooses the section labels for a SectionIndexer. It returns the sections field when no indexer
 * is given or sectionsEnabled is false, a copy of fallbackSections when the indexer reports an
 * empty array, and otherwise the indexer's labels cached as strings.
 */
package app.ui.callbacks;

import android.widget.SectionIndexer;

public final class SectionIndexCache {
    public String[] cachedSections;
    public String[] fallbackSections;
    public int firstVisible;
    public int lastVisible;
    public int mode;
    public int pendingIndex;
    public int scrollState;
    public boolean sectionsEnabled;
    public String[] sections;

    public final String[] resolveSections(SectionIndexer indexer) {
        String[] strArr = this.sections;
        if (indexer == null || !this.sectionsEnabled) {
            return strArr;
        }
        Object[] sections = indexer.getSections();
        // Only an empty array, not null, switches to the fallback; an empty or null fallback drops
        // through to the sections field.
        if (sections != null && sections.length == 0) {
            String[] strArr2 = this.fallbackSections;
            if (strArr2 != null && strArr2.length > 0) {
                String[] fallbackCopy = new String[strArr2.length];
                System.arraycopy(strArr2, 0, fallbackCopy, 0, strArr2.length);
                return fallbackCopy;
            }
        }
        if (sections == null || sections.length == 0) {
            return strArr;
        }
        // Built once and then reused, so later changes in the indexer's sections are ignored while
        // the cache is set. Fallback copies are not stored in the cache.
        if (this.cachedSections == null) {
            this.cachedSections = new String[sections.length];
            for (int i = 0; i < sections.length; i++) {
                // Each section object must be a String, or the cast fails.
                this.cachedSections[i] = (String) sections[i];
            }
        }
        return this.cachedSections;
    }
}
