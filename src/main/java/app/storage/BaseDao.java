package app.storage;

import java.util.Collections;
import java.util.List;

import storage.MessageDao;

/**
 * Room-style implementation of MessageDao, which declares no queries; it only names the type
 * converters the DAO needs (none).
 */
public final class BaseDao implements MessageDao {
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }
}
