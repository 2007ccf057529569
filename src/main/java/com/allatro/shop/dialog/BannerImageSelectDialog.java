/*
 * Shows a bottom sheet whose buttons take a banner photo with the camera, pick one from the album,
 * or close the sheet. ButterKnife.bind in the constructor connects the buttons, through
 * BannerImageSelectDialog_ViewBinding, to the three click handlers. Both image paths go through
 * GalleryFinal with a forced 750 by 350 crop and hand the result to the OnHanlderResultCallback
 * set at click time. Every handler dismisses the sheet, so results arrive after it has closed.
 */
package com.allatro.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.allatro.shop.R;

public class BannerImageSelectDialog extends Dialog {


    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_GALLERY = 2;


    public interface TakeIDPhotoCallBack {
        void takeIDPhotoCallBack(String path);
    }


    private TakeIDPhotoCallBack takeIDPhotoCallBack;

    public void setTakeIDPhotoCallBack(TakeIDPhotoCallBack takeIDPhotoCallBack) {
        this.takeIDPhotoCallBack = takeIDPhotoCallBack;
    }

    private View mView;
    private Unbinder unbinder;

    public String callback = null;
    public String count = null;
    /**
     * Read when a button is clicked, so set it through setOnHanlderResultCallback before showing
     * the sheet.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback;

    private Context mContext;

    @BindView(R.id.dialog_image_select_camera_btn)
    Button dialogImageSelectCameraBtn;
    @BindView(R.id.dialog_image_select_album_btn)
    Button dialogImageSelectAlbumBtn;
    @BindView(R.id.dialog_image_select_cancel_btn)
    Button dialogImageSelectCancelBtn;
    /**
     * Crop settings for the camera path: forced, 750 by 350 pixels (a 15:7 ratio), with rotation,
     * square crop and preview turned off.
     */
    private FunctionConfig functionConfig = new FunctionConfig.Builder()
            .setEnableCamera(false)
            .setEnableEdit(true)
            .setEnableCrop(true)
            .setForceCrop(true)//裁剪
            .setCropWidth(750)
            .setCropHeight(350)
            .setEnableRotate(false)
            .setCropSquare(false)
            .setEnablePreview(false)
            .build();

    public BannerImageSelectDialog(Context context) {
        // The context is cast to AppCompatActivity below, so any other context throws
        // ClassCastException.
        super(context, R.style.dialog_style);
        mContext = context;
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_image_select2, null);
        setContentView(mView);

        // Must follow setContentView: the binding looks the buttons up in the window's views and
        // throws if they are absent.
        unbinder = ButterKnife.bind(this);

        //底部弹出，宽度铺满屏幕
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        AppCompatActivity activity = (AppCompatActivity) mContext;
        Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Multiplying by 1.0 keeps the full width, so a 1080-pixel screen gives a 1080-pixel
        // sheet.
        p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕宽度
        window.setAttributes(p);
        setCanceledOnTouchOutside(true);
    }

    public void show() {
        initView();
        super.show();
    }

    public void setOnHanlderResultCallback(GalleryFinal.OnHanlderResultCallback onHanlderResultCallback) {
        this.mOnHanlderResultCallback = onHanlderResultCallback;
    }

    private void initView() {

    }

    @OnClick(R.id.dialog_image_select_camera_btn)
    public void onDialogImageSelectCameraBtnClicked() {
        // If the probe fails, only a toast is shown, but the sheet is still dismissed below in
        // either case.
        if (isCameraCanUse()) {
            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
        } else {
            Toast.makeText(mContext, "相机权限已被禁止，请在权限管理中开启。", Toast.LENGTH_LONG).show();
        }

        dismiss();
    }

    @OnClick(R.id.dialog_image_select_album_btn)
    public void onDialogImageSelectAlbumBtnClicked() {
        // Built on each click; a max size of 1 limits the multi-select gallery to one image,
        // cropped like the camera path.
        FunctionConfig galleryConfig = new cn.finalteam.galleryfinal.FunctionConfig.Builder()
                .setMutiSelectMaxSize(1)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setForceCrop(true)//裁剪
                .setCropWidth(750)
                .setCropHeight(350)
                .setEnableRotate(false)
                .setCropSquare(false)
                .setEnablePreview(false)
                .build();
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, galleryConfig, mOnHanlderResultCallback);

        dismiss();
    }

    @OnClick(R.id.dialog_image_select_cancel_btn)
    public void onDialogImageSelectCancelBtnClicked() {
        dismiss();
    }



    /**
     * 检测是否可以使用摄像头
     *
     * @return 相机可用 true   相机不可用 false
     */
    public static boolean isCameraCanUse() {
        // Any exception from opening camera 0 or setting its orientation means not usable; release
        // runs only on success, where mCamera is non-null.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(0);
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }

        if (canUse) {
            mCamera.release();
            mCamera = null;
        }
        return canUse;
    }
}
