/*
 * Holds one section's character and a public, mutable itemCount that starts at 0; toString prints
 * both.
 */
package app.credentialtype;

import text.StringUtils;

public final class SectionHeader {
    public final String sectionChar;
    public int itemCount = 0;

    public SectionHeader(String sectionChar) {
        this.sectionChar = sectionChar;
    }

    @Override
    public final String toString() {
        return StringUtils.appendItemCount(new StringBuilder("SectionHeader{sectionChar='").append(sectionChar)
                .append("', itemCount="), itemCount, '}');
    }
}
