package guidance;

/**
 * The ids of the official and the popular road a guide point lies on, read once from the guide
 * point.
 */
public final class RoadIds {

    private final int officialRoadId;

    private final int popularRoadId;

    RoadIds(int officialRoadId, int popularRoadId) {
        this.officialRoadId = officialRoadId;
        this.popularRoadId = popularRoadId;
    }
}
