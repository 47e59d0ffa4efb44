/*
 * Wraps a possibly null Matter and derives everything the matter detail screen shows once, in the
 * constructor. Name and content become the title and subtitle strings, which fall back to "". The
 * estimated arrival time, preferred date and working time each go into their own UI model, which
 * receives null when the matter is null. The getters only return these precomputed fields.
 * Equality, hash code and string form look only at the wrapped matter, which fits because every
 * other field is derived from it.
 */
package app.matter.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.matter4.Matter;

import kotlin.jvm.internal.Intrinsics;

import app.schedule.ui2.EstimatedDateTimeUiModel;
import app.schedule.ui2.PreferDateUiModel;
import app.schedule.ui2.WorkingTimeUiModel;

/**
 * 案件詳細画面用UIモデル
 *
 * @param matter 案件
 */
public final class MatterDetailUiModel {

	private final Matter matter;
	@NonNull
	private final String title;
	@NonNull
	private final String subtitle;
	@NonNull
	private final EstimatedDateTimeUiModel attachments;
	@NonNull
	private final PreferDateUiModel details;
	@NonNull
	private final WorkingTimeUiModel notes;

	/**
	 * コンストラクタ
	 */
	public MatterDetailUiModel(Matter matter) {
		this.matter = matter;
		// A null matter and a null name both give "", so the title is never null and matches its
		// @NonNull mark.
		this.title = matter != null && (matter.getName() != null) ? matter.getName() : "";
		this.subtitle = matter != null && (matter.getContent() != null) ? matter.getContent() : "";
		this.attachments = new EstimatedDateTimeUiModel(matter != null ? matter.getEstimateArrivalDateTime() : null);
		this.details = new PreferDateUiModel(matter != null ? matter.getPreferDate() : null);
		// The second argument to WorkingTimeUiModel is always null here.
		this.notes = new WorkingTimeUiModel(matter != null ? matter.getWorkingTime() : null, null);
	}

	/**
	 * 到着予定日時
	 *
	 * @return 到着予定日時のUIモデル
	 */
	public final EstimatedDateTimeUiModel getAttachments() {
		return this.attachments;
	}

	/**
	 * サブタイトル
	 *
	 * @return サブタイトル
	 */
	public final String getSubtitle() {
		return this.subtitle;
	}

	/**
	 * タイトル
	 *
	 * @return タイトル
	 */
	public final String getTitle() {
		return this.title;
	}

	/**
	 * 希望日
	 *
	 * @return 希望日のUIモデル
	 */
	public final PreferDateUiModel getDetails() {
		return this.details;
	}

	/**
	 * 作業時間
	 *
	 * @return 作業時間のUIモデル
	 */
	public final WorkingTimeUiModel getNotes() {
		return this.notes;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof MatterDetailUiModel)) return false;
		MatterDetailUiModel that = (MatterDetailUiModel) other;
		if (!Intrinsics.areEqual(this.matter, that.matter)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return this.matter == null ? 0 : this.matter.hashCode();
	}

	@NonNull
	@Override
	public String toString() {
		return "MatterDetailUiModel(matter=" + this.matter + ")";
	}
}
