/*
 * Shows a swipeable pager of images whose URLs arrive in the launching intent, keeps an "n/total"
 * counter in step with the current page, and saves the current image to external storage when the
 * save view is tapped. startActivity builds the intent with the "images" and "position" extras
 * that onCreate reads back. setImageBrowse wires the pager once, and onPageSelected updates the
 * shared position field that saveImage uses to pick the URL. Saving loads the image through Glide
 * as a full-size bitmap, writes it into a fixed folder, registers it with the media store and
 * broadcasts a scan request.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.pelverix.app.R;
import com.pelverix.app.adapter.PhotoViewPageAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager vp;
    private PhotoViewPageAdapter adapter;
    private TextView hint,save;
    /**
     * Index of the page now shown. It is set from the intent extra, then by onPageSelected, and
     * saveImage reads it.
     */
    private int position;
    private List<String> images;
    /**
     * Suffixes matched by getImageType, which checks only the first two entries.
     */
    private String[] imageTypes = {".jpg",".png",".jpeg","webp"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        vp = (ViewPager) findViewById(R.id.viewPager);
        hint = (TextView) findViewById(R.id.hint);
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
        // 接收数据
        images = getIntent().getStringArrayListExtra("images");
        position = getIntent().getIntExtra("position", 0);
        setImageBrowse(images, position);
    }

    /**
     * Runs only while no adapter exists and the list is non-empty, so a null or empty list leaves
     * the pager blank and a second call does nothing. The counter is 1-based: position 0 of 5
     * items shows "1/5".
     */
    public void setImageBrowse(List<String> data, int position) {
        if (adapter == null && data != null && data.size() != 0) {
            adapter = new PhotoViewPageAdapter(this, data);
            vp.setAdapter(adapter);
            vp.setCurrentItem(position);
            vp.addOnPageChangeListener(this);
            hint.setText((position+1)+"/"+data.size());
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        hint.setText((position+1)+"/"+images.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * The extra keys used here must match the ones onCreate reads. Position should be a valid
     * index into images.
     */
    public static void startActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        saveImage();
    }

    /**
     * The bitmap arrives later in onResourceReady, but the URL is fixed here, so the saved image
     * is the one shown at the tap. A failed load writes nothing and shows no message.
     */
    public void saveImage(){
        final String imageUrl = images.get(position);

        Glide.with(this)
                .load(imageUrl)
                .asBitmap()
                .into(new Target<Bitmap>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Files go into one fixed folder at the root of external storage, and
                        // mkdir creates only that single level.
                        File imageFolder = new File(Environment.getExternalStorageDirectory(),"JRXYImage");
                        if(!imageFolder.exists()){//判断本地图片文件夹是否存在
                            imageFolder.mkdir();//创建文件夹
                        }
                        String imageType = getImageType(imageUrl);
                        // The name is the current time in milliseconds plus the suffix from
                        // getImageType, so a ".png" URL gives a name ending in ".png".
                        String imageName = System.currentTimeMillis()+"."+imageType;
                        File file = new File(imageFolder,imageName);
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            //通过io流将bitmap写入本地文件夹图片
                            if(TextUtils.equals(imageType, "jpg")) imageType = "jpeg";
                            resource.compress(Bitmap.CompressFormat.valueOf(imageType.toUpperCase()), 100, fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            Toast.makeText(ImageBrowseActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            //更新图片至图库
                            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), imageName, null);
                            //发送广播 通知至刷新并更新图片
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                        } catch (FileNotFoundException e) {
                            // Write failures are only printed. The success toast is skipped
                            // because it comes after the write.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void getSize(SizeReadyCallback cb) {
                        // Asks Glide for the original image size, so the bitmap is not scaled down
                        // before saving.
                        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    }

                    @Override
                    public void setRequest(Request request) {

                    }

                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }
                });
    }

    /**
     * Gives the name used both as the file suffix and as the compress format. ".jpg" gives "jpg"
     * and ".png" gives "png", while anything else, including ".jpeg", falls back to "jpeg". The
     * match is case-sensitive, so a ".PNG" URL is saved as JPEG.
     */
    public String getImageType(String url) {
        String imageType = "jpeg";
        if (url.endsWith(imageTypes[0])) imageType = "jpg";
        else if (url.endsWith(imageTypes[1])) imageType = "png";
        return imageType;
    }

}
