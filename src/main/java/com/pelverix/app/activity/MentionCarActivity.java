/*
 * Lets the user pick up to five vehicle photos in a five-column grid and upload them. Taps on the
 * grid go through onItemClick: the add cell opens the picker, limited to the free slots, and a
 * photo opens a preview where photos can be deleted. onActivityResult then adds to or replaces
 * selImageList from what those screens return. The confirm button uploads the list once it holds
 * four or more photos, and the result is shown as a toast on an error or a code outside the
 * accepted set.
 */
package com.pelverix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.ImagePickerAdapter;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class MentionCarActivity extends XFBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.tv_update_image)
    TextView tvUpdateImage;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Holds the last list returned by the picker or the preview; selImageList is the list the
     * adapter displays and the upload sends.
     */
    private ArrayList<ImageItem> images = null;
    private ArrayList<ImageItem> selImageList;
    private ImagePickerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention_car);
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);

        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("提车")
                .build(),
                ToolBarStyle.TITLE_B_T));

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // The hint asks for at least four photos, and confirm requires four.
        tvUpdateImage.setText(Html.fromHtml("上传车辆照片<font color='#999999'>（至少上传四张，最多上传五张）</font>"));

        selImageList = new ArrayList<>();
        // The adapter gets this same list instance with a maximum of 5. The delete and result
        // handlers change selImageList in place and then hand it back through setImages.
        adapter = new ImagePickerAdapter(this, selImageList, 5);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemDeleteClickListener(new ImagePickerAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDelete(View view, int position) {
                // Removes the photo by index and refreshes the whole grid, because every cell
                // after the removed one shifts down one position.
                selImageList.remove(position);
                adapter.setImages(selImageList);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position of -1 marks the add cell; any other value indexes a selected photo.
        if (position != -1) {//查看大图界面
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            // 101 is the request code that onActivityResult checks for results coming back from
            // the preview.
            startActivityForResult(intent, 101);
        } else {//添加
            // Limits this pick to the free slots: with 3 photos already chosen the picker allows 2
            // more, so the total stays at 5 or fewer.
            ImagePicker.getInstance().setSelectLimit(5 - selImageList.size());
            Intent intent = new Intent(mActivity, ImageGridActivity.class);
            startActivityForResult(intent, 2008);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 2008) {
                // Photos picked from the grid are added after the current selection.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 101) {
                // The preview returns the complete remaining list after any deletions, so the
                // selection is replaced rather than added to.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    @OnClick({R.id.tv_title, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                break;
            case R.id.btn_confirm:
                // With fewer than four images selected, nothing is uploaded and no message is shown.
                if (selImageList.size() < 4) {
                    return;
                } else {
                    uploadImages(selImageList);
                }
                break;
        }
    }

    /**
     * 上传照片
     */
    private void uploadImages(ArrayList<ImageItem> images) {
        // Sends the whole selection in one request. Codes 0, 200, 1000 and 1005 produce no
        // message, any other code shows the server message, and an empty, non-JSON or unparsable
        // response is only logged.
        NetworkRequest.uploadImages(images, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (TextUtils.isEmpty(response)) {
                    LogUtils.e("onError" + "加载失败");
                } else {
                    boolean b = JudgeJsonUtil.isJsonString(response);
                    if (b) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<String> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode()
                                        || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    resultModel.getMsg();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                LogUtils.e("onError" + "加载失败");
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
                        }
                    } else {
                        LogUtils.e("onError" + "加载失败");
                    }
                }
            }
        });
    }

}
