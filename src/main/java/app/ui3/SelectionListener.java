package app.ui3;

public interface SelectionListener {
    /**
     * Receives the position whose selection changed and the hasSelected flag.
     */
    void onSelectionChanged(int position, boolean hasSelected);
}
