/*
 * Static pass-through that sets an Outline's shape from a Path.
 */
package graphics;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineCompat {
  public static void setOutlinePath(Outline outline, Path path) {
    outline.setPath(path);
  }
}
