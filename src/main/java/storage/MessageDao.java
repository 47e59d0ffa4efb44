package storage;

/**
 * The DAO type of message_data.db; the messages are read and written through
 * MessageContentProvider, so it declares no queries.
 */
public interface MessageDao {
}
