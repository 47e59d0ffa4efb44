package app.route.chain;

/**
 * One element of a ChainCollection.
 */
public final class ChainItem {
}
