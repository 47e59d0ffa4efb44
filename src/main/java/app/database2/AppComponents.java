package app.database2;

/**
 * The type of BaseDao's unused delegate field; nothing else names it in this package.
 */
public class AppComponents {
}
