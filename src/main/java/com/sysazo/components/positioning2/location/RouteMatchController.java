/*
 * Matches positioning results against one retained route and tracks when a via spot is passed
 * nearby. Route changes, the setters and matching all run inside worker.runLocked, so they do not
 * interleave with one another. requestMatch does the matching on a handler bound to the host's
 * looper and posts results and on-route state changes to callbackHandler. matchRoute does the same
 * matching on the caller's thread without posting any notifications. passedNearbyViaSpotTime holds
 * Long.MAX_VALUE while no via spot pass is being timed.
 */
package com.sysazo.components.positioning2.location;

import android.os.Handler;

import com.sysazo.components.positioning2.location.NTRouteMatchResult.OnRouteState;

import app.util.CoreUtils;
import app.util.ReadWriteGuard;

/**
 * 2.0用ルートマッチコントローラー.
 */
public class RouteMatchController {

    /** ルートマッチクラス. */
    private final NTNvRouteMatch routeMatcher = new NTNvRouteMatch();

    /** ルートマッチ結果コールバック. */
    private final Handler callbackHandler = CoreUtils.createHandler();

    /** 排他制御用ワーカー. */
    private final ReadWriteGuard worker = new ReadWriteGuard();

    /** 内部計算用ハンドラ. */
    private final Handler workerHandler;

    /** ロケーションマネージャ. */
    private final PositioningLocationManager host;

    /** 最後のルートマッチ結果. */
    private NTRouteMatchResult lastResult;

    /** ルート. */
    private NTPositioningRoute route;

    /** ビアスポット通過処理を有効にするか. */
    private boolean checkPassViaSpotEnabled;

    /** ビアスポットまでの最大通過処理距離. */
    private int maxDistancePassedNearbyViaSpot;

    /** ビアスポットからの離隔判定距離. */
    private int checkAwayFromViaSpotDistance;

    /** ビアスポットを近接通過した際の時間. */
    private long passedNearbyViaSpotTime;

    /** ビアスポット通過処理タイムアウト. */
    private final long passedNearbyTimeoutSec = 1 * 60;

    /**
     * ルートマッチ結果の通知リスナ.
     */
    public interface RouteMatchListener {
        /**
         * ルートマッチ結果の通知.
         *
         * @param positioningResult 測位情報
         * @param routeMatchResult ルートマッチ結果
         */
        void onMatchResult(NTPositioningResult positioningResult, NTRouteMatchResult routeMatchResult);

        /**
         * ルート状態が変化した際に通知.
         *
         * @param beforeState 前回状態
         * @param onRouteState 最新状態
         */
        void onOnRouteStateChanged(NTRouteMatchResult.OnRouteState beforeState, NTRouteMatchResult.OnRouteState onRouteState);
    }

    /**
     * コンストラクタ.
     *
     * @param host 親ロケーションマネージャ
     */
    public RouteMatchController(PositioningLocationManager host) {
        // Matching work is posted to a handler on the host's looper, so requestMatch computes its
        // results on that thread.
        workerHandler = new Handler(host.getLooper());
        this.host = host;
        resetState();
    }

    /**
     * These defaults are stored only in the fields; the matcher receives distances and the enable
     * flag only through the setters below.
     */
    private void resetState() {
        checkPassViaSpotEnabled = false;
        maxDistancePassedNearbyViaSpot = 300;
        checkAwayFromViaSpotDistance = 200;
        passedNearbyViaSpotTime = Long.MAX_VALUE;
    }

    /**
     * ルートをマッチング対象から解除.
     */
    public void clearRoute() {
        // The engine's route is cleared before the route is deleted from the matcher and released. The
        // field is then nulled so that matchRoute cannot reach a released route.
        worker.runLocked(new ReadWriteGuard.Computation() {
            @Override
            public NTRouteMatchResult compute() {
                if (host != null) {
                    host.requestRouteClear();
                }
                routeMatcher.deleteRoute();
                if (route != null) {
                    route.release();
                    route = null;
                }
                // The matcher's via spot check is reset only when a pass is being timed.
                if (passedNearbyViaSpotTime != Long.MAX_VALUE) {
                    routeMatcher.resetCheckPassViaSpot();
                    passedNearbyViaSpotTime = Long.MAX_VALUE;
                }
                return null;
            }
        });
    }

    /**
     * 経由地の近接判定状態を初期化.
     */
    public void resetPassedNearbyViaSpot() {
        worker.runLocked(new ReadWriteGuard.Computation() {
            @Override
            public Object compute() {
                routeMatcher.resetCheckPassViaSpot();
                passedNearbyViaSpotTime = Long.MAX_VALUE;
                return null;
            }
        });
    }

    /**
     * 同期的に測位結果のルートマッチを実行.
     *
     * @param positioningResult 測位情報
     * @return ルートマッチ結果
     */
    public NTRouteMatchResult matchRoute(final NTPositioningResult positioningResult) {
        // runLocked returns Object, hence the cast. The result is null when no route is set or the
        // matcher produced none. Otherwise it is stamped with the original route pointer as route
        // id and, unless the route follows the road, handed to the host.
        return (NTRouteMatchResult) worker.runLocked(new ReadWriteGuard.Computation() {
            @Override
            public NTRouteMatchResult compute() {
                if (routeMatcher.hasRoute()) {
                    NTRouteMatchResult routeMatchResult = routeMatcher.createRouteMatchResult(positioningResult);
                    if (routeMatchResult != null) {
                        // route is non-null here because setRoute assigns it before calling
                        // routeMatcher.setRoute, and clearRoute deletes the matcher route before
                        // nulling it, both under the same lock.
                        routeMatchResult.setRouteId(route.getOriginalRoutePointer());
                        if (host != null && !route.isFollowRoad()) {
                            host.setRouteMatch(routeMatchResult);
                        }
                    }
                    return routeMatchResult;
                }
                return null;
            }
        });
    }

    /**
     * 非同期的に測位結果のルートマッチを実行.
     *
     * @param positioningResult 測位結果
     * @param listener ルートマッチ結果の通知リスナ
     */
    public void requestMatch(final NTPositioningResult positioningResult, final RouteMatchListener listener) {
        // All the steps below run in order on the worker handler thread, so lastResult is read and
        // written only there and each request is compared with the one before it.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                final NTRouteMatchResult routeMatch = matchRoute(positioningResult);
                // The match result is posted before any state change notification; both go to
                // callbackHandler, which runs them in posting order.
                notifyListener(positioningResult, routeMatch);
                OnRouteState prevOnRouteState;
                // A missing previous or current result counts as NONE, so losing the route after
                // ONROUTE reports ONROUTE then NONE.
                if (lastResult != null) {
                    prevOnRouteState = lastResult.getOnRouteState();
                } else {
                    prevOnRouteState = OnRouteState.NONE;
                }
                OnRouteState curOnRouteState;
                if (routeMatch != null) {
                    curOnRouteState = routeMatch.getOnRouteState();
                } else {
                    curOnRouteState = OnRouteState.NONE;
                }
                if (prevOnRouteState != curOnRouteState) {
                    notifyRouteStateChanged(prevOnRouteState, curOnRouteState);
                }
                handleViaSpot(routeMatch);
                // lastResult is replaced even by null, so the next comparison starts from NONE.
                lastResult = routeMatch;
            }

            private void notifyListener(final NTPositioningResult positioningResult,
                                        final NTRouteMatchResult routeMatchResult) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMatchResult(positioningResult, routeMatchResult);
                        }
                    }
                });
            }

            private void notifyRouteStateChanged(
                    final OnRouteState prevOnRouteState, final OnRouteState curOnRouteState) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onOnRouteStateChanged(prevOnRouteState,
                                                           curOnRouteState);
                        }
                    }
                });
            }

            // A result that is null, or not passed nearby, resets an active timer. The first
            // passed-nearby result starts the timer with its system time, but only if a route is
            // set. Later passed-nearby results reset it once the elapsed time exceeds
            // passedNearbyTimeoutSec. Example: with the timer started at 1000, a result at 1061
            // gives 61 > 60 and resets it, while one at 1060 keeps it.
            private void handleViaSpot(final NTRouteMatchResult routeMatchResult) {
                worker.runLocked(new ReadWriteGuard.Computation() {
                    @Override
                    public Object compute() {
                        if (routeMatchResult == null) {
                            if (passedNearbyViaSpotTime != Long.MAX_VALUE) {
                                resetPassedNearbyViaSpot();
                            }
                        } else {
                            if (routeMatchResult.isPassedNearbyViaSpot()) {
                                if (passedNearbyViaSpotTime == Long.MAX_VALUE) {
                                    if (routeMatcher.hasRoute()) {
                                        passedNearbyViaSpotTime =
                                                routeMatchResult.getSystemTime();
                                    }
                                } else {
                                    long elapsedTime = routeMatchResult.getSystemTime() - passedNearbyViaSpotTime;
                                    if (elapsedTime > passedNearbyTimeoutSec) {
                                        resetPassedNearbyViaSpot();
                                    }
                                }
                            } else {
                                if (passedNearbyViaSpotTime != Long.MAX_VALUE) {
                                    resetPassedNearbyViaSpot();
                                }
                            }
                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * ビアスポットからの離隔判定距離の設定.
     *
     * @param checkAwayFromViaSpotDistance ビアスポットからの離隔距離
     */
    public void setCheckAwayFromViaSpotDistance(final int checkAwayFromViaSpotDistance) {
        worker.runLocked(new ReadWriteGuard.Computation() {
            @Override
            public Object compute() {
                RouteMatchController.this.checkAwayFromViaSpotDistance = checkAwayFromViaSpotDistance;
                // The field keeps the given value while the matcher gets it multiplied by 100, so
                // 200 becomes 20000.
                routeMatcher.setCheckAwayFromViaSpotDistance(checkAwayFromViaSpotDistance * 100);
                return null;
            }
        });
    }

    /**
     * ビアスポット通過判定を有効にするか.
     *
     * @param enabled 有効にする場合True, 無効にする場合False
     */
    public void setCheckPassViaSpotEnabled(final boolean enabled) {
        worker.runLocked(new ReadWriteGuard.Computation() {
            @Override
            public Object compute() {
                checkPassViaSpotEnabled = enabled;
                // Changing the flag does not reset an active via spot timer.
                routeMatcher.setIsEnabledCheckPassViaSpot(enabled);
                return null;
            }
        });
    }

    /**
     * 経由地までの通過処理を開始する距離.
     *
     * @param maxDistancePassedNearbyViaSpot ビアスポットまでの最大通過処理距離
     */
    public void setMaxDistancePassedNearbyViaSpot(final int maxDistancePassedNearbyViaSpot) {
        worker.runLocked(new ReadWriteGuard.Computation() {
            @Override
            public Object compute() {
                RouteMatchController.this.maxDistancePassedNearbyViaSpot = maxDistancePassedNearbyViaSpot;
                // As with the away distance, the matcher receives the value multiplied by 100, so
                // 300 becomes 30000.
                routeMatcher.setMaxDistancePassedNearbyViaSpot(maxDistancePassedNearbyViaSpot * 100);
                return null;
            }
        });
    }

    /**
     * マッチング対象のルートを設定.
     *
     * @param newRoute 対象に設定するルート
     */
    public void setRoute(final NTPositioningRoute newRoute) {
        worker.runLocked(new ReadWriteGuard.Computation() {
            @Override
            public NTRouteMatchResult compute() {
                // The previous route is released before the new one is retained, and any active
                // via spot timing is reset so that timing from the old route does not carry over.
                if (route != null) {
                    route.release();
                }
                if (passedNearbyViaSpotTime != Long.MAX_VALUE) {
                    routeMatcher.resetCheckPassViaSpot();
                    passedNearbyViaSpotTime = Long.MAX_VALUE;
                }
                route = newRoute;
                // newRoute must be non-null, since retain is called on it directly. The controller
                // holds one retain on the current route, released by the next setRoute or by
                // clearRoute.
                route.retain();
                // With the default position index, only the pointer and the format version are
                // passed; otherwise the sub-route, link array and coordinate indexes are passed as
                // well.
                if (route.isDefaultRoutePositionIndex()) {
                    routeMatcher.setRoute(route.getRoutePointer(),
                                          route.getRouteMFormatVersion());
                } else {
                    routeMatcher.setRoute(route.getRoutePointer(),
                                          route.getRouteMFormatVersion(),
                                          route.getSubRouteIndex(),
                                          route.getLinkArrayIndex(),
                                          route.getCoordBIndex());
                }
                // Follow-road routes are matched but not passed to the host, just as matchRoute
                // skips host.setRouteMatch for them.
                if (host != null && !newRoute.isFollowRoad()) {
                    host.setRoute(newRoute);
                }
                return null;
            }
        });
    }
}
