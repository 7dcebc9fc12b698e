package appcontext;

// SKELETON-OWN1
public class AppContextProvider {
}
