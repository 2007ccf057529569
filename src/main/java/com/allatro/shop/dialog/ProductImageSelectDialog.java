/*
 * Bottom sheet with camera, album and cancel buttons, built and sized like ImageSelectDialog. The
 * camera button probes camera 0 and then lets GalleryFinal take a photo with a forced square crop.
 * The album button opens a multi-select limited by how many images the caller says already exist.
 * Both hand their results to the callback set through setOnHanlderResultCallback and then dismiss
 * the dialog.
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

public class ProductImageSelectDialog extends Dialog {


    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_GALLERY = 2;

    @BindView(R.id.dialog_image_select_camera_btn)
    Button dialogImageSelectCameraBtn;
    @BindView(R.id.dialog_image_select_album_btn)
    Button dialogImageSelectAlbumBtn;
    @BindView(R.id.dialog_image_select_cancel_btn)
    Button dialogImageSelectCancelBtn;
    public String callback;

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback;
    private Context mContext;
    private View mView;
    private Unbinder unbinder;

    /**
     * Used only for camera shots: editing and a forced square crop, with no rotation, no preview
     * and no camera entry inside the gallery.
     */
    private FunctionConfig functionConfig = new FunctionConfig.Builder()
            .setEnableCamera(false)//关闭相机功能
            .setEnableEdit(true)//开启编辑功能
            .setEnableCrop(true)//开启裁剪功能
            .setEnableRotate(false)//禁止旋转图片
            .setCropSquare(true)//裁剪成正方形
            .setEnablePreview(false)//关闭预览功能
            .setForceCrop(true)//强制裁剪
            .build();

    /**
     * Number of images already chosen, as decimal text; the album limit is 4 minus this, so it
     * must hold a parseable integer before the album button is clicked.
     */
    public String count;
    private TakeIDPhotoCallBack takeIDPhotoCallBack;//拍身份证照片回调（使用自定义相机）
    public void setTakeIDPhotoCallBack(TakeIDPhotoCallBack takeIDPhotoCallBack) {
        this.takeIDPhotoCallBack = takeIDPhotoCallBack;
    }

    public ProductImageSelectDialog(Context context) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_image_select, null);
        setContentView(mView);
        unbinder = ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The context has to be an AppCompatActivity; the width is then set to the full display
        // width.
        Display d = ((AppCompatActivity) mContext).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 1.0); //宽度设置为全屏
        window.setAttributes(p);     //设置生效
        // 设置触摸对话框以外的地方取消对话框
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void show() {
        initView();
        super.show();
    }

    public void setOnHanlderResultCallback(GalleryFinal.OnHanlderResultCallback onHanlderResultCallback) {
        mOnHanlderResultCallback = onHanlderResultCallback;
    }

    @OnClick(R.id.dialog_image_select_camera_btn)
    public void onDialogImageSelectCameraBtnClicked() {
        if(isCameraCanUse()) {
            // Uses request code 1; the result reaches mOnHanlderResultCallback, so set it before
            // showing the dialog.
            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
        } else {
            Toast.makeText(mContext, "相机权限已被禁止，请在权限管理中开启。", Toast.LENGTH_LONG).show();
        }
        dismiss();
    }

    /**
     * 判断摄像头能否正常打开
     */
    public static boolean isCameraCanUse() {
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
    @OnClick(R.id.dialog_image_select_album_btn)
    public void onDialogImageSelectAlbumBtnClicked() {
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, new FunctionConfig.Builder()
                .setMutiSelectMaxSize(4 - Integer.parseInt(count))//最多多选数量
                .setEnablePreview(true)
                .build(), mOnHanlderResultCallback);
        dismiss();
    }

    @OnClick(R.id.dialog_image_select_cancel_btn)
    public void onDialogImageSelectCancelBtnClicked() {
        dismiss();
    }

    private void initView() {

    }

    public interface TakeIDPhotoCallBack {
        void takeIDPhotoCallBack(String path);
    }

}
