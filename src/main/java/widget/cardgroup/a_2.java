package widget.cardgroup;

// SKELETON-OWN1
public class a_2 {
}
