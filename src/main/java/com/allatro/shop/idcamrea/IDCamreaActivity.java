/*
 * Shows a camera preview under a mask with tips, takes an ID photo and publishes its file path
 * over EventBus. Intent extras set the mask size, the top and bottom tips and the isAbove flag,
 * plus a callback string that is copied into the event. The capture button triggers CameraHelper,
 * which reports back through onCapture. Recapture deletes the file and restarts the preview, while
 * cancel deletes it and closes the screen. Storage and camera permissions are asked for one after
 * the other at start, and a denial closes the screen.
 */
package com.allatro.shop.idcamrea;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allatro.shop.R;
import com.allatro.shop.event.TakeIDPhotoEvent;
import com.allatro.shop.idcamrea.camrea.CameraHelper;
import com.allatro.shop.idcamrea.camrea.OnCaptureCallback;
import com.allatro.shop.idcamrea.view.MaskSurfaceView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class IDCamreaActivity extends Activity implements OnCaptureCallback {

    private MaskSurfaceView surfaceview;
    private ImageView imageView;
    private ImageView btn_capture;
    private Button btn_recapture;
    private Button btn_ok;
    private ImageView btn_cancel;
    /**
     * Path of the last capture, set in onCapture and removed by deleteFile.
     */
    private String filepath;

    /**
     * When true, the mask grows to 85% of both screen sides instead of the ID-card proportions.
     */
    private boolean isMaskViewDisEnable;

    private String topTips;
    private String bottomTips;

    private static final int CAMERA_REQUEST_CODE = 111;  //相机请求码

    private static final int STORAGE_REQUEST_CODE = 0;  //存储权限
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Called before the views exist. The answer arrives later in onRequestPermissionsResult,
        // which may finish the activity.
        requestPermission();
        setContentView(R.layout.activity_idcamrea);
        surfaceview = (MaskSurfaceView)findViewById(R.id.surface_view);
        imageView = (ImageView)findViewById(R.id.image_view);
        btn_capture = (ImageView) findViewById(R.id.btn_capture);
        btn_recapture = (Button) findViewById(R.id.btn_recapture);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
        isMaskViewDisEnable=getIntent().getBooleanExtra("isMaskViewDisEnable",false);
        topTips=getIntent().getStringExtra("topTips");
        bottomTips=getIntent().getStringExtra("bottomTips");
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
       double width = display.getWidth() ;
       // The default mask follows the screen width: a width of 1000 gives a mask 700 wide and 1114
       // high (1114.8 truncated).
       surfaceview.setMaskSize((int) (width*0.7),(int)(width*1.1148));
        if(isMaskViewDisEnable){
            // Replaces the default, e.g. a 1000x2000 screen gives 850x1700.
            surfaceview.setMaskSize((int) (width*0.85),(int)(display.getHeight()*0.85));
        }
        surfaceview.setTopTips(topTips);
        surfaceview.setBottomTips(bottomTips);
        // Taking a photo disables capture and enables recapture and confirm, and recapture
        // reverses this.
        btn_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照 重新拍照  确定 使用
                btn_capture.setEnabled(false);
                btn_ok.setEnabled(true);
                btn_recapture.setEnabled(true);
                // Passes this activity as the OnCaptureCallback, so the result comes back through
                // onCapture.
                CameraHelper.getInstance().tackPicture(IDCamreaActivity.this);
            }
        });
        btn_recapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照 重新拍照  确定 使用
                btn_capture.setEnabled(true);
                btn_ok.setEnabled(false);
                btn_recapture.setEnabled(false);
                imageView.setVisibility(View.GONE);
                surfaceview.setVisibility(View.VISIBLE);
                // Discards the rejected photo before the preview starts again.
                deleteFile();
                CameraHelper.getInstance().startPreview();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFile();
                finish();
            }
        });
        surfaceview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CameraHelper.getInstance().focus();
            }
        });
        String isAbove=getIntent().getStringExtra("isAbove");
        // Only the exact value "1" is passed on; for any other value setIsAbove is not called.
        if(!TextUtils.isEmpty(isAbove)&&isAbove.equals("1")){
            surfaceview.setIsAbove(isAbove);
        }
    }


    /**
     * Removes the last captured file if a path was recorded and the file still exists. A null or
     * empty path does nothing.
     */
    private void deleteFile() {
        if(filepath!=null&&!filepath.equals("")){
            File file = new File(filepath);
            if(file.exists()){
                file.delete();
            }
        }
    }

    private void xinYanShiBie(String path) {
    }


    @Override
    public void onCapture(boolean success, String filepath) {
        this.filepath = filepath;
        if(!success){
            CameraHelper.getInstance().startPreview();
            surfaceview.setVisibility(View.VISIBLE);
            // Both branches finish the activity.
            Toast.makeText(this, "\u62cd\u7167\u5931\u8d25", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            // On success the file is kept, and its path goes to EventBus subscribers together with
            // the caller's callback string.
            TakeIDPhotoEvent event = new TakeIDPhotoEvent();
            event.filepath = filepath;
            event.callback = getIntent().getStringExtra("callback");
            EventBus.getDefault().post(event);
            Toast.makeText(this, "\u62cd\u7167\u6210\u529f", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    //请求相机和存储权限
    private void requestPermission() {
        // Each permission has its own request code so onRequestPermissionsResult can tell the two
        // apart. One request at a time: the camera is asked once storage is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被打断时 grantResults 可能为空
        if((requestCode==STORAGE_REQUEST_CODE||requestCode==CAMERA_REQUEST_CODE)&&grantResults.length>0&&grantResults[0]!= PackageManager.PERMISSION_GRANTED){
            finish();
            Toast.makeText(this,"\u76f8\u673a\u548c\u5b58\u50a8\u6743\u9650\u5fc5\u987b\u6253\u5f00",Toast.LENGTH_SHORT).show();
        } else if (requestCode == STORAGE_REQUEST_CODE && grantResults.length > 0) {
            // Storage was granted, so ask again: requestPermission now skips storage and asks for
            // the camera if it is still missing.
            requestPermission();
        }
    }
}
