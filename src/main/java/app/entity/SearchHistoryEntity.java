/*
 * Keeps a search word and its time as a nullable boxed Long. create boxes a primitive time, and
 * toSearchHistory turns the milliseconds into a date-time through DateTimeConverter.
 */
package app.entity;

import app.flow2.DateTimeConverter;
import fenmetia.SearchHistory;

/**
 * A row of search_history_t: the searched word and when it was searched (epoch milliseconds).
 */
public final class SearchHistoryEntity {
    private final String query;
    private final Long timestamp;

    public SearchHistoryEntity(String query, Long timestamp) {
        this.query = query;
        this.timestamp = timestamp;
    }

    public static SearchHistoryEntity create(String query, long timestamp) {
        return new SearchHistoryEntity(query, timestamp);
    }

    public String getQuery() {
        return query;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public SearchHistory toSearchHistory() {
        // A null timestamp stays null instead of being converted.
        return new SearchHistory(query, timestamp == null ? null : DateTimeConverter.fromEpochMillis(timestamp));
    }
}
