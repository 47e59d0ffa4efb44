package app.entity;

/**
 * A row of worker_status_t: a worker status the company defined (id, code, name, display order
 * and whether it is private, stored as text).
 */
public final class WorkerStatusEntity {
    private final int id;
    private final String code;
    private final String name;
    private final Integer dispOrder;
    private final String isPrivate;

    public WorkerStatusEntity(int id, String code, String name, Integer dispOrder, String isPrivate) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.dispOrder = dispOrder;
        this.isPrivate = isPrivate;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getDispOrder() {
        return dispOrder;
    }

    public String isPrivate() {
        return isPrivate;
    }
}
