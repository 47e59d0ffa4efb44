/*
 * Holds the uploads already attached and the names of files still to be attached, plus a flag that
 * is true when either list has at least one entry. The flag is computed once in the constructor
 * from the lists as they are at that moment; the lists themselves are stored as passed. The second
 * constructor fills omitted lists with empty ones according to a bit mask. For example, a mask of
 * 1 with names ["a.jpg"] gives an empty upload list and hasUploads true.
 */
package app.matter.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MatterFileUploadUiModel {

	@NonNull
	private final List fileUploadList;
	@NonNull
	private final List temporaryFileUploadFileNameList;
	private final boolean hasUploads;

	/**
	 * コンストラクタ
	 *
	 * @param fileUploadList 添付済みファイルのリスト
	 * @param temporaryFileUploadFileNameList 添付予定ファイル名のリスト
	 */
	public MatterFileUploadUiModel(@NonNull List<app.fileupload2.FileUpload> fileUploadList, @NonNull List<String> temporaryFileUploadFileNameList) {
		this.fileUploadList = fileUploadList;
		this.temporaryFileUploadFileNameList = temporaryFileUploadFileNameList;
		// Both lists empty gives false; one upload and no names gives true. Later changes to the
		// passed lists do not update this field.
		this.hasUploads = (!fileUploadList.isEmpty()) || (!temporaryFileUploadFileNameList.isEmpty());
	}

	/**
	 * 添付済みファイルのリスト
	 *
	 * @return 添付済みファイルのリスト
	 */
	@NonNull
	public final List<app.fileupload2.FileUpload> getFileUploadList() {
		return this.fileUploadList;
	}

	/**
	 * 添付予定ファイル名のリスト
	 *
	 * @return 添付予定ファイル名のリスト
	 */
	@NonNull
	public final List getTemporaryFileUploadFileNameList() {
		return this.temporaryFileUploadFileNameList;
	}

	/**
	 * 添付済みファイルあるいは添付予定ファイルの有無
	 *
	 * @return どちらかのリストが1件以上ある場合、true
	 */
	public final boolean hasUploads() {
		return this.hasUploads;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof MatterFileUploadUiModel)) return false;
		MatterFileUploadUiModel that = (MatterFileUploadUiModel) other;
		// Equality and hash code use only the two lists; hasUploads is left out because it is
		// derived from them.
		if (!Intrinsics.areEqual(this.fileUploadList, that.fileUploadList)) return false;
		if (!Intrinsics.areEqual(this.temporaryFileUploadFileNameList, that.temporaryFileUploadFileNameList)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = this.fileUploadList.hashCode();
		result = 31 * result + this.temporaryFileUploadFileNameList.hashCode();
		return result;
	}

	@NonNull
	@Override
	public String toString() {
		return "MatterFileUploadUiModel(fileUploadList=" + this.fileUploadList + ", temporaryFileUploadFileNameList=" + this.temporaryFileUploadFileNameList + ")";
	}

	/**
	 * 省略された引数を空リストで補うコンストラクタ
	 *
	 * @param fileUploadList 添付済みファイルのリスト
	 * @param temporaryFileUploadFileNameList 添付予定ファイル名のリスト
	 * @param mask 省略された引数を示すビットマスク
	 * @param marker 未使用
	 */
	public MatterFileUploadUiModel(List fileUploadList, List temporaryFileUploadFileNameList, int mask, DefaultConstructorMarker marker) {
		// Bit 1 replaces the first argument with CollectionsKt.emptyList() and bit 2 replaces the second. A mask of
		// 3 ignores both passed lists.
		this((mask & 1) != 0 ? CollectionsKt.emptyList() : fileUploadList, (mask & 2) != 0 ? CollectionsKt.emptyList() : temporaryFileUploadFileNameList);
	}
}
