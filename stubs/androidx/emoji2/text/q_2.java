// Stand-in for emoji2 MetadataRepo.Node (obfuscated as androidx.emoji2.text.q_2).
package androidx.emoji2.text;

import android.util.SparseArray;

/** A trie node keyed by codepoint; a node that ends a sequence holds its emoji. */
public class q_2 {
    private final SparseArray<q_2> children;
    /** The emoji ending at this node, or null. */
    public t_2 emoji;

    public q_2(int defaultChildrenSize) {
        children = new SparseArray<>(defaultChildrenSize);
    }

    public q_2 get(int codepoint) {
        return children.get(codepoint);
    }

    /** Adds the emoji's codepoints from start to end (inclusive) below this node. */
    public void a(t_2 rasterizer, int start, int end) {
        q_2 node = get(rasterizer.a(start));
        if (node == null) {
            node = new q_2(1);
            children.put(rasterizer.a(start), node);
        }
        if (end > start) {
            node.a(rasterizer, start + 1, end);
        } else {
            node.emoji = rasterizer;
        }
    }
}
