/*
 * Immutable holder for one account record with ten fields, value equality over all of them and a
 * readable string form. Only the car type code and worker status have getters; the other fields
 * are read only by equals, hashCode and toString.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

/**
 アカウント情報を保持するDTO
 */
public final class AccountEntity {
    /**
     * companyId and userId are primitives and can never be null; every other field may be null.
     */
    private final int companyId;
    private final int userId;
    private final String userName;
    private final String userCode;
    private final String spMail;
    private final String workerStatus;
    private final String tel;
    private final String login;
    /**
     * Boxed, so an absent work time is null, and equals counts it as equal only to another null.
     */
    private final Integer workTime;
    private final String carTypeCode;

    public AccountEntity(int companyId, int userId, String userName, String userCode, String spMail, String workerStatus, String tel, String login, Integer workTime, String carTypeCode) {
        this.companyId = companyId;
        this.userId = userId;
        this.userName = userName;
        this.userCode = userCode;
        this.spMail = spMail;
        this.workerStatus = workerStatus;
        this.tel = tel;
        this.login = login;
        this.workTime = workTime;
        this.carTypeCode = carTypeCode;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }


    public String getWorkerStatus() {
        return workerStatus;
    }

    /**
     * Checks identity first, then compares all ten fields; the String and Integer fields use
     * Intrinsics.areEqual, which counts two nulls as equal, so two records that both lack a value
     * still match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AccountEntity)) return false;
        AccountEntity that = (AccountEntity) other;
        if (this.companyId != that.companyId) return false;
        if (this.userId != that.userId) return false;
        if (!Intrinsics.areEqual(this.userName, that.userName)) return false;
        if (!Intrinsics.areEqual(this.userCode, that.userCode)) return false;
        if (!Intrinsics.areEqual(this.spMail, that.spMail)) return false;
        if (!Intrinsics.areEqual(this.workerStatus, that.workerStatus)) return false;
        if (!Intrinsics.areEqual(this.tel, that.tel)) return false;
        if (!Intrinsics.areEqual(this.login, that.login)) return false;
        if (!Intrinsics.areEqual(this.workTime, that.workTime)) return false;
        if (!Intrinsics.areEqual(this.carTypeCode, that.carTypeCode)) return false;
        return true;
    }

    /**
     * Folds the fields in declaration order with multiplier 31, a null field adding 0, so equal
     * records always hash alike. Example with companyId 1, userId 2 and all else null: 31*1+2 =
     * 33, then each of the eight null fields multiplies by 31 and adds 0.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.companyId);
        result = 31 * result + Integer.hashCode(this.userId);
        result = 31 * result + (this.userName == null ? 0 : this.userName.hashCode());
        result = 31 * result + (this.userCode == null ? 0 : this.userCode.hashCode());
        result = 31 * result + (this.spMail == null ? 0 : this.spMail.hashCode());
        result = 31 * result + (this.workerStatus == null ? 0 : this.workerStatus.hashCode());
        result = 31 * result + (this.tel == null ? 0 : this.tel.hashCode());
        result = 31 * result + (this.login == null ? 0 : this.login.hashCode());
        result = 31 * result + (this.workTime == null ? 0 : this.workTime.hashCode());
        result = 31 * result + (this.carTypeCode == null ? 0 : this.carTypeCode.hashCode());
        return result;
    }

    /**
     * Prints every field, with nulls shown as the text null.
     */
    @Override
    public String toString() {
        return "AccountEntity(companyId=" + this.companyId + ", userId=" + this.userId + ", userName=" + this.userName + ", userCode=" + this.userCode + ", spMail=" + this.spMail + ", workerStatus=" + this.workerStatus + ", tel=" + this.tel + ", login=" + this.login + ", workTime=" + this.workTime + ", carTypeCode=" + this.carTypeCode + ')';
    }
}
