/*
 * Lists four guidance states. The enum adds no fields or behaviour.
 */
package app.guidance;

/**
 * 案内状態の種別
 */
public enum GuidanceStateType {
    Normal,
    GuideRoad,
    GuidePause,
    FollowRoad
}
