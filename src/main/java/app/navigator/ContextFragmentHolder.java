/*
 * Fragment subclass that only stores a mode number and its PanelController, both fixed at
 * construction.
 */
package app.navigator;

import androidx.fragment.app.y_2;

public final class ContextFragmentHolder extends y_2 {

	public final int mode;

	public final PanelController host;

	public ContextFragmentHolder(PanelController panelController, int j) {
		super();
		mode = j;
		host = panelController;
	}
}
