package animation;

/**
 * スクロールアニメーションの状態の種類を表します。
 * アニメーション状態の開始のとき、{@link AnimationProperty}を指定します。<br>
 * 各プロパティの同時実行は基本的に実現できません。<br>
 * 既に実行中のものがあれば、確実に終了します。<br>
 */
public enum AnimationProperty {
    /**
     * 指定しない場合は、この状態を指定します。<br>
     */
    DEFAULT,

    /**
     * 中心位置の移動状態を表します。<br>
     */
    MAP_LOCATION,

    /**
     * ズームレベルの移動状態を表します。<br>
     */
    MAP_ZOOM,

    /*
     * 方角の移動状態を表します。<br> */
    MAP_DIRECTION,

    /**
     * 視点の移動状態を表します。<br>
     */
    MAP_TILT,

    /**
     * ポーラーアニメーション。<br>
     */
    MAP_POLAR,

    /**
     * ノーマル時の現在タイルのアニメーション。<br>
     */
    NORMAL_USERLOCATION,

    /**
     * その後のオフセットのアニメーション。<br>
     */
    NORMAL_CENTER_OFFSET,

    /**
     * Like every value except DEFAULT, this makes AnimationManager and AnimationTracker cancel any
     * active animation with the same property when a new one is added.
     */
    NORMAL_MAX_TILT,

    /**
     * ユーザー利用用途のプロパティです。
     * これを指定すると、自由に利用することができます。
     */
    USER_USERLOCATION,
}
