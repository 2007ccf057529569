/*
 * Bottom sheet that offers camera, album or cancel for picking an image. The constructor inflates
 * the layout, binds the three buttons through ButterKnife and stretches the window to the full
 * display width. Callers then set the public tip and callback fields and the result callback
 * before calling show(). The camera button checks that camera 0 can be opened and starts
 * IDCamreaActivity with those fields as extras. The album button opens a GalleryFinal picker
 * limited to one image, whose result goes to the stored callback, and every button dismisses the
 * dialog after acting.
 */
package com.allatro.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;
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
import com.allatro.shop.idcamrea.IDCamreaActivity;

public class ImageSelectDialog extends Dialog {


    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_GALLERY = 2;

    @BindView(R.id.dialog_image_select_camera_btn)
    Button dialogImageSelectCameraBtn;
    @BindView(R.id.dialog_image_select_album_btn)
    Button dialogImageSelectAlbumBtn;
    @BindView(R.id.dialog_image_select_cancel_btn)
    Button dialogImageSelectCancelBtn;
    /**
     * Passed to the camera activity only when non-empty, as is isAbove; the two tips and the mask
     * flag are always put, even when null.
     */
    public String callback;
    public String isAbove;
    public String topTips;
    public String bottomTips;

    public boolean isMaskViewDisEnable = false;
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback;
    private Context mContext;
    private View mView;
    private Unbinder unbinder;
    private FunctionConfig functionConfig = new FunctionConfig.Builder()
            .setEnableCamera(false)//关闭相机功能
            .setEnableEdit(true)//开启编辑功能
            .setEnableCrop(true)//开启裁剪功能
            .setEnableRotate(false)//禁止旋转图片
            .setCropSquare(true)//裁剪成正方形
            .setEnablePreview(false)//关闭预览功能
            .setForceCrop(true)//强制裁剪
            .build();

    private TakeIDPhotoCallBack takeIDPhotoCallBack;//拍身份证照片回调（使用自定义相机）
    public ImageSelectDialog(Context context) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_image_select, null);
        setContentView(mView);
        // Binding has to follow setContentView, because the binder looks the buttons up in the
        // window's decor view and throws if a required id is absent.
        unbinder = ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The context has to be an AppCompatActivity, or this cast throws ClassCastException.
        Display d = ((AppCompatActivity) mContext).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 1.0); //宽度设置为全屏
        window.setAttributes(p);     //设置生效
        // 设置触摸对话框以外的地方取消对话框
        setCanceledOnTouchOutside(true);

    }

    public void setTakeIDPhotoCallBack(TakeIDPhotoCallBack takeIDPhotoCallBack) {
        this.takeIDPhotoCallBack = takeIDPhotoCallBack;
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
        // isCameraCanUse really opens and releases the hardware, so it also returns false when
        // another app holds the camera, not only when permission is denied; dismiss below runs in
        // both branches.
        if(isCameraCanUse()) {
            Intent intent = new Intent(mContext, IDCamreaActivity.class);
            if (!TextUtils.isEmpty(callback)) intent.putExtra("callback", callback);
            if (!TextUtils.isEmpty(isAbove)) intent.putExtra("isAbove", isAbove);
            intent.putExtra("isMaskViewDisEnable", isMaskViewDisEnable);
            intent.putExtra("topTips", topTips);
            intent.putExtra("bottomTips", bottomTips);
            intent.getStringExtra("callback");
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "相机权限已被禁止，请在权限管理中开启。", Toast.LENGTH_LONG).show();
        }
        dismiss();
    }

    /**
     * 判断摄像头能否正常打开
     */
    public static boolean isCameraCanUse() {
        // Any exception from open or setDisplayOrientation counts as unusable; on success the
        // camera is released at once so the launched activity can open it itself.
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
        // Uses request code 2 with a limit of one image; mOnHanlderResultCallback has to be set
        // through setOnHanlderResultCallback before this click for the selection to reach the
        // caller.
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, new FunctionConfig.Builder()
                .setMutiSelectMaxSize(1)//最多多选数量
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
