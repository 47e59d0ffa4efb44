/*
 * Shows a camera preview and runs each analysis frame through a BarcodeAnalyzer on one background
 * thread; when the analyzer reports a barcode, the listener puts it under the key "TWDBarcode" and
 * posts it to the fragment's result channel. The camera controller is created the first time
 * onViewCreated asks for it. It receives the preview surface and the analyzer there, and it is
 * bound to the view lifecycle only inside the callback passed to the camera permission request.
 * ScanActions is attached in onCreate, before that request is made, and the analysis thread lives
 * until onDestroy.
 */
package biz.sysazo.fleet.app.codescan;

import android.os.Bundle;
import android.view.View;

import androidx.camera.view.LifecycleCameraController;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;

import app.barcode.Barcode;
import app.codescan.BarcodeAnalyzer;
import app.codescan.ScanListener;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import app.ui.binding.PreviewBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import scanaction.ScanActions;

/**
 * コードスキャンのカメラプレビューと解析を行う Fragment。
 * 読み取ったバーコードは "CodeScanResultRequest" の Fragment Result として呼び出し元へ返す。
 */
public final class CodeScanCoreFragment extends LimitedWhileDrivingFragment {
    public static final Companion Companion = new Companion(null);

    /**
     * Field initializers run in textual order, so scanType is already set when the next line
     * passes it to ScanActions; moving it below that line would pass null.
     */
    private final ScanActions.ScanType scanType = ScanActions.ScanType.CODE_SCAN;
    private final ScanActions codeScanner = new ScanActions(scanType);

    /**
     * Creating the controller calls requireContext, which throws before the fragment is attached,
     * so the first getCameraView call must come after attachment; onViewCreated meets this.
     */
    private final Lazy cameraViewLazy;
    private final ScanListener scanListener;
    private final BarcodeAnalyzer analysisController;
    /**
     * With a single worker, frames are analyzed one at a time in arrival order; the same executor
     * serves every view of this fragment and is stopped only in onDestroy.
     */
    private final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();

    public CodeScanCoreFragment() {
        super(R.layout.fragment_code_scan_core);

        // カメラコントローラは初回使用時に生成する
        this.cameraViewLazy = LazyKt.lazy(
                new Function0<LifecycleCameraController>() {
                    @Override
                    public LifecycleCameraController invoke() {
                        return new LifecycleCameraController(CodeScanCoreFragment.this.requireContext());
                    }
                }
        );

        this.scanListener = new ScanListener() {
            @Override
            public void onBarcodeScanned(Barcode resultValue) {
                // 読み取り結果を呼び出し元へ返す
                Bundle result = BundleKt.bundleOf(
                        TuplesKt.to("TWDBarcode", resultValue)
                );

                FragmentKt.setFragmentResult(CodeScanCoreFragment.this, "CodeScanResultRequest", result);
            }

            @Override
            public void onScanError() {
            }
        };

        // The analyzer is handed the listener, so scanListener must be assigned above this line.
        this.analysisController = new BarcodeAnalyzer(scanListener);
    }

    private LifecycleCameraController getCameraView() {
        return (LifecycleCameraController) cameraViewLazy.getValue();
    }

    // バーコード解析の有効／無効を切り替える
    public final void startScanning() {
        // Only the analyzer's flag changes; the preview and the camera binding are not touched.
        analysisController.setEnabled(true);
    }
    public final void stopScanning() {
        analysisController.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        codeScanner.attach(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets frames already queued finish but accepts no new tasks.
        analysisExecutor.shutdown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PreviewBinding previewBinding = PreviewBinding.bind(view);

        previewBinding.preview.setController(getCameraView());

        // This is the first getCameraView call, so the controller is created here; the preview and
        // the analyzer are attached before the camera is bound below.
        getCameraView().setImageAnalysisAnalyzer(
                analysisExecutor,
                analysisController
        );

        ScanActions scanActions = codeScanner;
        FragmentActivity hostActivity = requireActivity();

        // カメラ権限が得られたらカメラを viewLifecycleOwner に結び付ける
        scanActions.requestCameraPermission(
                hostActivity,
                new Function0<Unit>() {
                    public final void observeViewLifecycle() {
                        CodeScanCoreFragment.this.getCameraView().bindToLifecycle(
                                CodeScanCoreFragment.this.getViewLifecycleOwner()
                        );
                    }

                    @Override
                    public Unit invoke() {
                        observeViewLifecycle();
                        return Unit.INSTANCE;
                    }
                }
        );
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
