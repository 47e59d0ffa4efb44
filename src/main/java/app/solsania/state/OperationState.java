package app.solsania.state;

/**
 * 運行状態.
 */
public enum OperationState {
    /** 業務終了. */
    END("業務終了", "運行開始", ""),
    /** 一時停止. */
    PAUSE("回送中", "営業中", "業務終了"),
    /** 業務中. */
    START("営業中", "連続ナビ", "運行終了");

    /** ラベル. */
    private String label;
    /** 2つ目のラベル. */
    private String secondLabel;
    /** 3つ目のラベル. */
    private String thirdLabel;

    /**
     * コンストラクタ.
     * @param label ラベル
     * @param secondLabel 2つ目のラベル
     * @param thirdLabel 3つ目のラベル
     */
    private OperationState(final String label, final String secondLabel, final String thirdLabel) {
        this.label = label;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    /**
     * @return the thirdLabel
     */
    public String getThirdLabel() {
        return thirdLabel;
    }

    /**
     * @return the secondLabel
     */
    public String getSecondLabel() {
        return secondLabel;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }
    /**
     * 次の状態を取得.
     * @return 次の状態
     */
    public OperationState next() {
        // The cycle is END to PAUSE, then PAUSE and START alternate. For the three current
        // constants next() never yields END, so reaching END takes assigning it directly.
        switch (this) {
        case START:
            return PAUSE;
        case PAUSE:
            return START;
        case END:
            return PAUSE;
        // This is reached only if a constant is added without a case here.
        default :
            return END;
        }
    }
}
