package items;

import java.util.ArrayList;

import apps.InstalledAppsListener;
import java.util.List;

/**
 * Receives a freshly loaded list of items (setItems) and is told when a shown list changed
 * (onItemsChanged). Loaded installed apps (onAppsLoaded) are such a list.
 */
public interface ItemsListener extends InstalledAppsListener {
    void setItems(ArrayList items);

    void onItemsChanged(List items);

    @Override
    default void onAppsLoaded(ArrayList apps) {
        setItems(apps);
    }
}
