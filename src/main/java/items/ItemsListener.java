package items;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives a freshly loaded list of items (setItems) and is told when a shown list changed
 * (onItemsChanged).
 */
public interface ItemsListener {
    void setItems(ArrayList items);

    void onItemsChanged(List items);
}
