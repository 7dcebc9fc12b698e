/*
 * Callback that receives a changed Configuration together with four integer measurements.
 */
package app.dialog;

import android.content.res.Configuration;

public interface ConfigurationChangeListener {
    void onConfigurationChanged(Configuration configuration, int layoutWidth, int layoutHeight, int rootWidth, int rootHeight);
}
