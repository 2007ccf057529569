/*
 * Shows a set of poster designs passed in the starting intent and lets the user pick one from a
 * horizontal strip. The picked poster can then be saved or shared as a bitmap. Each model's bitmap
 * is built once through View2DrawableTool in a layout added to rootRl, then cached on the model
 * and reused on later picks. currentIndex ties the strip, the large preview and the save and share
 * buttons together: a tap clears the old selection, moves the index, marks the new item and
 * renders it. The activity registers on EventBus in onCreate and unregisters in onDestroy, so a
 * FinishPageEvent with isFinish set can close it.
 */
package com.allatro.shop.postCard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allatro.shop.R;
import com.allatro.shop.app.Constants;
import com.allatro.shop.event.FinishPageEvent;
import com.allatro.shop.utils.SystemUtil;
import com.allatro.shop.utils.UMengShareTool;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class PostCardActivity extends AppCompatActivity {

    RelativeLayout centerDisplayRL = null;
    RecyclerView recyclerView = null;
    /**
     * Local copy of the models from the intent; every strip position and currentIndex is an index
     * into this list.
     */
    ArrayList<PostCardModel> arrayList =new ArrayList<PostCardModel>();
    /**
     * Layout that holds the current render. It is replaced, not reused, each time an uncached
     * model is rendered, so at most one is attached to rootRl at a time.
     */
    RelativeLayout createImageRL = null;
    ImageView displayIV = null;
    RelativeLayout rootRl = null;
    /**
     * Index of the poster shown in displayIV and used by save and share; starts at the first
     * model.
     */
    int currentIndex = 0;
    TextView save_image_tv = null;
    TextView share_tv = null;
    TextView returnTextView = null;
    /**
     * Intent extra key under which the caller puts a serializable ArrayList of PostCardModel.
     */
    public static final String ModelsID = "models";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_card);
        // Registered before the early return below, so onDestroy's unregister has a matching
        // registration even when the activity closes at once.
        EventBus.getDefault().register(this);

        requestAllPower();
        Constants.getInstance().getPastDue(this,false);
        centerDisplayRL = findViewById(R.id.post_card_rl);
        save_image_tv = findViewById(R.id.post_card_save_image_tv);
        share_tv = findViewById(R.id.post_card_share_image);
        // The share button is only shown when Constants.isAllowShare is set; its click handler
        // below is attached either way.
        share_tv.setVisibility(Constants.isAllowShare? View.VISIBLE:View.GONE);
        displayIV = findViewById(R.id.post_card_activity_display_iv);
        rootRl = findViewById(R.id.post_card_activity_root_rl);
        returnTextView = findViewById(R.id.post_card_returnBtn);

        recyclerView = findViewById(R.id.post_card_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<PostCardModel> models = (ArrayList<PostCardModel>) getIntent().getExtras().getSerializable(ModelsID);

        // With no models there is nothing to render, so the user gets a toast and the activity
        // closes before arrayList.get(0) below is reached.
        if(models == null || models.size()< 1){
            Toast.makeText(this,"该商品没有海报背景图片，无法进行分享海报",Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }
        arrayList.addAll(models);

        // Renders the first poster right away so the preview is filled before any tap.
        machiningRelativeLayout(currentIndex);

        recyclerView.setAdapter(new RecyclerView.Adapter<PostCarViewHolder>() {
            @NonNull
            @Override
            public PostCarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_card_recycle_view,parent,false);
                return new PostCarViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull PostCarViewHolder holder, final int position) {
                // The click handler captures this bound position; the order is deselect the old
                // item, move currentIndex, select the new item, then render.
                PostCardModel model = arrayList.get(position);
                holder.updateModel(model);
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, with currentIndex 0 and a tap on item 2: model 0 loses its
                        // highlight, currentIndex becomes 2, and model 2 is highlighted and then
                        // rendered, or shown from its cached bitmap.
                        changeCurrentSelectedModel(false);
                        currentIndex = position;
                        changeCurrentSelectedModel(true);
                        machiningRelativeLayout(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return arrayList.size();
            }
        });

        save_image_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is re-run with true on each press, and the save is skipped when
                // Constants.isPastDue ends up set.
                Constants.getInstance().getPastDue(PostCardActivity.this,true);
                if(Constants.isPastDue){//账号过期
                    return;
                }

                PostCardModel model = arrayList.get(currentIndex);
                Bitmap bitmap = model.bitmap;
                // A null bitmap means the selected poster has not finished rendering, so pressing
                // save does nothing yet.
                if(bitmap != null){
                    SystemUtil.saveBitmap(PostCardActivity.this, bitmap);
                }
            }
        });

        share_tv.setOnClickListener(v->{
            Constants.getInstance().getPastDue(this,true);
            if(Constants.isPastDue){//账号过期
                return;
            }

            PostCardModel model = arrayList.get(currentIndex);
            Bitmap bitmap = model.bitmap;
            // Sharing waits for the render just as saving does; the bitmap is wrapped in a UMImage
            // for UMengShareTool.
            if(bitmap == null){
                return;
            }
            UMengShareTool.ShareWeiXinAndWXCircle(this,new UMImage(this,bitmap));
        });

        returnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs on the thread that posts the event; only an event with isFinish set closes the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void finishPage(FinishPageEvent event)
    {
        if(event.isFinish){
            this.finish();
        }
    }

    /**
     * Shows the poster at position and builds its bitmap only the first time. A cached bitmap goes
     * straight into displayIV. Otherwise any earlier render layout is removed from rootRl, a new
     * full-size RelativeLayout is added, and that layout goes to View2DrawableTool with the model.
     * Its callback stores the bitmap on the model at the captured position, so later picks of that
     * item skip the render, and shows the bitmap in displayIV.
     */
    private void machiningRelativeLayout(final int position){
        PostCardModel model = arrayList.get(position);

        if(model.bitmap != null){
            displayIV.setImageBitmap(model.bitmap);
        }else{
            if(createImageRL != null){
                rootRl.removeView(createImageRL);
            }
            createImageRL = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            rootRl.addView(createImageRL,layoutParams);

            View2DrawableTool.machiningView(createImageRL, model, new View2DrawableTool.MachiningCompleteDelegete() {
                @Override
                public void machiningViewComplete(Bitmap bitmap) {
                    PostCardModel postCardModel = arrayList.get(position);
                    postCardModel.bitmap = bitmap;
                    displayIV.setImageBitmap(bitmap);
                }
            });
        }

    }

    /**
     * Sets the selected flag of the model at currentIndex and redraws its strip item. If that item
     * has no bound holder, for example because it is scrolled out or not laid out yet, the update
     * is retried once after 50 ms. The retry uses the index captured now, so a later change to
     * currentIndex does not redirect it. If the item is still unbound the retry does nothing, and
     * onBindViewHolder shows the flag when the item is bound.
     */
    private void changeCurrentSelectedModel(Boolean tmpSelected){
        final int tmpIndex = currentIndex;
        final PostCardModel tmpModel = arrayList.get(tmpIndex);
        tmpModel.selected = tmpSelected;

        PostCarViewHolder holder = (PostCarViewHolder)recyclerView.findViewHolderForAdapterPosition(currentIndex);
        if(holder == null){
            recyclerView.postDelayed(new  Runnable() {
                @Override
                public void run() {
                    PostCardModel model = arrayList.get(tmpIndex);
                    model.selected = tmpSelected;
                    PostCarViewHolder holder = (PostCarViewHolder)recyclerView.findViewHolderForAdapterPosition(tmpIndex);
                    if(holder!=null){
                        holder.updateModel(model);
                    }
                }
            }, 50);
        }else{
            holder.updateModel(tmpModel);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the event bus stops holding this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    /**
     * Writes the bitmap to external Pictures, inserts it into the media store and broadcasts a
     * scan of the folder. A failed write shows a failure toast and stops there; insert failures
     * are only logged.
     */
    public void saveBitmap(Bitmap bitmap) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // mkdir creates only the Pictures folder itself and its result is not checked; a failed
        // create surfaces as the write failure below.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A random name such as "0.7316…jpg" keeps repeated saves from overwriting each other; a
        // collision is unlikely but not excluded.
        String fileName = Math.random()+".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"保存失败",Toast.LENGTH_SHORT).show();
            return;
        }
        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + appDir.getPath()));
        sendBroadcast(intent);
        Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for storage write and read access with request code 1, but only when write access is
     * missing and no rationale is due; when the system says a rationale should be shown, nothing
     * is requested here.
     */
    public void requestAllPower() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * A non-static inner class, so getResources in updateModel resolves to this activity's
     * resources.
     */
    class PostCarViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView ;
        public LinearLayout linearLayout ;
        public PostCarViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.post_card_item_iv);
            linearLayout = itemView.findViewById(R.id.post_card_item_ll);
        }

        /**
         * Loads the model's thumbnail through xUtils into the item image and colours the item
         * green when selected, white otherwise; called on bind and from
         * changeCurrentSelectedModel.
         */
        public void updateModel(PostCardModel model){
            x.image().bind(imageView,model.thumbImageUrl);
            if(model.selected){
                linearLayout.setBackgroundColor(getResources().getColor(R.color.holo_green_light));
            }else{
                linearLayout.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            }
        }
    }
}
