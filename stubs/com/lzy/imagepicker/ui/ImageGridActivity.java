// Stand-in for the ImagePicker library (com.lzy.imagepicker): a grid of the device's pictures to pick from.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageGridActivity extends Activity {
    private final List<String> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView tvDone;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = ImagePicker.getInstance().getSelectLimit();
        List<File> files = new ArrayList<>();
        // Only files under the public Pictures directory whose names end in a picture extension
        // are listed, newest first. The library reads the images known to the MediaStore and
        // groups them by folder.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            images.add(f.getAbsolutePath());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = topBar(this, "图片");
        tvDone = (TextView) bar.getChildAt(2);
        tvDone.setOnClickListener(v -> {
            if (selected.isEmpty()) {
                Toast.makeText(this, "请至少选择一张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected));
            finish();
        });
        root.addView(bar);

        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(ImageGridActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    ImageView iv = new ImageView(ImageGridActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(iv, new FrameLayout.LayoutParams(size, size));
                    TextView check = new TextView(ImageGridActivity.this);
                    check.setTextColor(Color.WHITE);
                    check.setGravity(Gravity.CENTER);
                    check.setBackgroundColor(0xFFF44800);
                    int s = size / 5;
                    cell.addView(check, new FrameLayout.LayoutParams(s, s, Gravity.TOP | Gravity.END));
                }
                String path = images.get(position);
                show(ImageGridActivity.this, path, (ImageView) cell.getChildAt(0), size);
                int index = indexOf(path);
                TextView check = (TextView) cell.getChildAt(1);
                check.setText(String.valueOf(index + 1));
                check.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
                cell.setForeground(index < 0 ? null : new ColorDrawable(0x66000000));
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            int index = indexOf(images.get(position));
            if (index >= 0) {
                selected.remove(index);
            } else if (selected.size() >= limit) {
                Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
                return;
            } else {
                selected.add(new ImageItem(images.get(position)));
            }
            adapter.notifyDataSetChanged();
            updateDone();
        });
        TextView empty = new TextView(this);
        empty.setText("相册中没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        grid.setEmptyView(empty);
        setContentView(root);
        updateDone();
    }

    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private void updateDone() {
        tvDone.setText("完成(" + selected.size() + "/" + limit + ")");
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                out.add(f);
            }
        }
    }

    static LinearLayout topBar(Activity activity, String title) {
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(0xFF333333);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        String[] texts = {"返回", title, ""};
        for (int i = 0; i < texts.length; i++) {
            TextView tv = new TextView(activity);
            tv.setText(texts[i]);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            bar.addView(tv, new LinearLayout.LayoutParams(-2, -2, i == 1 ? 1 : 0));
        }
        bar.getChildAt(0).setOnClickListener(v -> activity.onBackPressed());
        return bar;
    }

    static void show(Activity activity, String path, ImageView imageView, int size) {
        ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        if (loader != null) {
            loader.displayImage(activity, path, imageView, size, size);
            return;
        }
        // With no ImageLoader set, this stub decodes the file itself, on the calling thread. It
        // takes the sample size as the largest power of two that keeps the shorter side at least
        // size. For example, a 4000-pixel side and size 360 give 8, since 4000/16 = 250 is below
        // 360. The library always draws through the app's ImageLoader.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bitmap);
    }
}
