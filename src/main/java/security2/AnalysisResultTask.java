/*
 * Delivers a SecurityAnalyzer's three result sets (duplicate groups, leaked passwords, weak
 * passwords) to a SecurityResultCallback. The results pass through SecurityAnalyzer.copyMap and
 * copyList. LogFlushTask posts it with kind 1 after a finished analysis.
 */
package security2;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AnalysisResultTask implements Runnable {

  /**
   * Picks the branch in run: 0 and 1 behave the same, and any other value takes the default
   * branch.
   */
  public final int kind;
  public final SecurityAnalyzer analyzer;
  public final SecurityResultCallback callback;

  public AnalysisResultTask(SecurityAnalyzer security, SecurityResultCallback op, int i) {
    this.kind = i;
    this.analyzer = security;
    this.callback = op;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      // Unlike kinds 0 and 1, this branch passes the analyzer fields to copyMap and copyList with
      // no null checks.
      default:
        {
          SecurityAnalyzer analyzer = this.analyzer;
          this.callback.onResult(
              SecurityAnalyzer.copyMap(analyzer.duplicateGroups),
              SecurityAnalyzer.copyList(analyzer.leakedPasswords),
              SecurityAnalyzer.copyList(analyzer.weakPasswords));
          break;
        }

      case 0:
        {
          SecurityAnalyzer analyzer = this.analyzer;
          // A null field becomes an empty map or list, so the callback receives three non-null
          // values even when a detection step never assigned its field.
          Map secureAnalysisMap = (analyzer.duplicateGroups != null)
                  ? SecurityAnalyzer.copyMap(this.analyzer.duplicateGroups)
                  : Collections.emptyMap();
          List leakedPasswords = (this.analyzer.leakedPasswords != null)
                  ? SecurityAnalyzer.copyList(this.analyzer.leakedPasswords)
                  : Collections.emptyList();
          List weakPasswords = (this.analyzer.weakPasswords != null)
                  ? SecurityAnalyzer.copyList(this.analyzer.weakPasswords)
                  : Collections.emptyList();
          this.callback.onResult(secureAnalysisMap, leakedPasswords, weakPasswords);
          break;
        }

      case 1:
        {
          SecurityAnalyzer analyzer = this.analyzer;
          Map secureAnalysisMap = (analyzer.duplicateGroups != null)
                  ? SecurityAnalyzer.copyMap(this.analyzer.duplicateGroups)
                  : Collections.emptyMap();
          List leakedPasswords = (this.analyzer.leakedPasswords != null)
                  ? SecurityAnalyzer.copyList(this.analyzer.leakedPasswords)
                  : Collections.emptyList();
          List weakPasswords = (this.analyzer.weakPasswords != null)
                  ? SecurityAnalyzer.copyList(this.analyzer.weakPasswords)
                  : Collections.emptyList();
          this.callback.onResult(secureAnalysisMap, leakedPasswords, weakPasswords);
        }
    }
  }
}
