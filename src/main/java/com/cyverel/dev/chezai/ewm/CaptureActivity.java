/*
 * Scans a QR code from the live camera preview and returns its text to the caller. The camera is
 * opened in onResume and released in onPause and onDestroy, while the surface callbacks track
 * whether a display surface exists. Preview starts from whichever of the two, camera or surface,
 * is ready second. Each frame is decoded on its own as a luminance image, and the first frame that
 * decodes stops the camera and finishes with the text.
 */
package com.cyverel.dev.chezai.ewm;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.ui.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫一扫：相机预览帧(NV21)逐帧解二维码，成功后以 RESULT_OK 返回，extra "result" 为文本
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceHolder holder;
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * Set and cleared by the surface callbacks; onResume checks it and surfaceCreated checks the
     * camera, so preview starts only once both are ready.
     */
    private boolean hasSurface;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_capture);
        initTitle("扫一扫");
        holder = ((SurfaceView) findViewById(R.id.sv_capture)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open may return null when there is no back-facing camera and throws when the
            // camera cannot be opened, so both cases close the screen.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showToast("无法打开相机");
            finish();
            return;
        }
        // The frame size is read once here, and onPreviewFrame relies on every frame buffer having
        // this size.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            showToast("无法打开相机");
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // In the default NV21 preview format the first width times height bytes are the luminance
        // plane, so the whole frame is taken from 0,0 with no mirroring; for a 640 by 480 preview
        // that is the first 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Clearing the callback before setResult keeps later frames from decoding again and
            // finishing a second time.
            releaseCamera();
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        } catch (ReaderException e) {
            // 这一帧没有二维码，等下一帧
        }
    }

    private void releaseCamera() {
        // The null check lets this run after a successful scan and again from onPause and
        // onDestroy without releasing twice.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    protected void onPause() {
        // Releasing on pause frees the camera for other apps, and onResume opens it again.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
