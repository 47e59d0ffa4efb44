/*
 * Turns a hand-drawn signature bitmap into PNG bytes and uploads them for the matter id passed in
 * through the SavedStateHandle. Progress is reported through SignatureSignUiState. submitSignature
 * sets the loading state, compresses the bitmap on defaultDispatcher, then calls uploadFile. Every
 * Result ends the loading state: Success marks the upload done, and the other outcomes record an
 * error.
 */
package biz.sysazo.fleet.app.schedule.signagure

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.schedule.FileUploader
import app.matter4.MatterId
import app.result.Result
import app.signature.SignatureSignUiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

/**
 * 署名処理用ViewModel。
 * @param defaultDispatcher 重い処理用のコルーチンdispatcher。
 * @param uploadSignature 署名の登録処理。
 * @param savedStateHandle 画面遷移時に渡された引数を解析するハンドル。
 */
class SignatureSignViewModel(
    private val defaultDispatcher: CoroutineDispatcher,
    private val uploadSignature: FileUploader,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val mutableState = MutableStateFlow(SignatureSignUiState())
    val uiState = mutableState.asStateFlow()

    // 各画面からの起動時、引数に指定された案件IDを保持
    private val matterId: MatterId =
        MatterId(checkNotNull(savedStateHandle.get<Number>(KEY_MATTER_ID)).toLong())

    /**
     * 署名を送信。
     *
     * @param signatureBitmap 電子署名されたビットマップ。
     */
    fun submitSignature(signatureBitmap: Bitmap) {
        // This update runs before launch, so the loading state is already visible when
        // submitSignature returns.
        mutableState.update { it.startLoading() }
        viewModelScope.launch {
            // 変換処理は重い処理用のdispatcherで実行
            val fileBinary = ByteArrayOutputStream().use { outputStream ->
                withContext(defaultDispatcher) {
                    // ビットマップをPNG形式にして、ByteArrayOutputStreamに詰め直す。
                    signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    // toByteArray returns a copy of the buffer, so the bytes stay valid after use
                    // closes the stream.
                    outputStream.toByteArray()
                }
            }
            // The upload runs after withContext returns, back in viewModelScope's context.
            when (val result = uploadSignature.uploadFile(
                matterId.value,
                fileBinary
            )) {
                is Result.Success<*> -> mutableState.update { currentState ->
                    currentState.withUploadSucceeded()
                }
                is Result.Error<*> -> mutableState.update { currentState ->
                    currentState.withFileError(result.cause)
                }
                // Unexpected Loading or Empty results are reported as a failure with a null
                // exception, so the loading state always ends.
                Result.Loading.INSTANCE, Result.Empty.INSTANCE -> {
                    // A null cause marks the failure, because these results carry no exception.
                    mutableState.update { currentState -> currentState.withFileError(null) }
                }
            }
        }
    }

    companion object {
        /**
         * This key must match the one set by each screen that opens signing. Its value must be
         * numeric, or the toLong conversion fails.
         */
        const val KEY_MATTER_ID = "MatterId"
    }
}
