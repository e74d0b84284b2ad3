package unnamed;

/**
 * The store's publisher name, whose apps More Apps and Hot Apps search for.
 */
public class StoreInfo {

    public static final String publisherName = "zaltaRio";
}
