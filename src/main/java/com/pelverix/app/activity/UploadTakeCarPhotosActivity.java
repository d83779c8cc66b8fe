/*
 * Lets the user choose four or five car photos, uploads the files, then attaches the returned URLs
 * to a pick-up or return record. onCreate reads mIds and mStatus from the "bundle" extra, and
 * initView wires a five-column grid whose adapter shares selImageList with this activity.
 * onItemClick opens the picker or the preview screen, and onActivityResult merges what comes back
 * into selImageList. The confirm button runs check, then uploadImages, then submitData, which
 * joins the URLs and calls uploadTakeCarPic or uploadReturningPhotos according to mStatus. Only
 * the return path posts EditFloatPopulationEvent before the screen closes.
 */
package com.pelverix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.ImagePickerAdapter;
import com.pelverix.app.base.BaseModel;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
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
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class UploadTakeCarPhotosActivity extends XFBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.tv_update_title_hint)
    TextView tvUpdateTitleHint;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * The adapter receives this same list instance. The delete listener and onActivityResult
     * change it in place and then pass it back through setImages.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;

    /**
     * Holds only the last batch returned by the picker or preview screen. It is read only inside
     * onActivityResult.
     */
    private ArrayList<ImageItem> images = null; //用于剪切过后返回的图片回显

    private String mIds;//提车编号/还车编号
    /**
     * submitData matches only these two exact strings. Any other value, or null, means no record
     * is updated after the files upload.
     */
    private String mStatus;//还车状态为：alreadyCar提车状态为：waitLiftCar

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_take_car_photos);

        // If the extra is absent, mIds and mStatus stay null, and submitData later stops at its
        // mIds check with a toast.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(this.mActivity, 0xfff44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("上传车辆照片").build(), ToolBarStyle.TITLE_B_T));
        // Binding must follow setContentView so the views exist. It must also come before
        // initView, which uses tvUpdateTitleHint and recyclerView.
        ButterKnife.bind(this);

        if (null != bundle) {
            mIds = bundle.getString("mIds");//提车状态为提车编号、还车状态为还车编号
            mStatus = bundle.getString("mStatus");//还车状态为：alreadyCar提车状态为：waitLiftCar
        }

        initView();
    }

    private void initView() {

        // Html.fromHtml turns the font tag into grey text for the at-least-four note.
        String hint = "上传车辆照片<font color='#999999'>（至少上传四张）</font>";

        tvUpdateTitleHint.setText(Html.fromHtml(hint));

        selImageList = new ArrayList<>();
        // The 5 here matches the picker limit in onItemClick and the five grid columns.
        adapter = new ImagePickerAdapter(this.mActivity, selImageList, 5);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemDeleteClickListener(new ImagePickerAdapter.OnItemDeleteClickListener() {

            @Override
            public void onItemDelete(View v, int pos) {
                // pos is used directly as an index into selImageList, so adapter positions must
                // line up with list order.
                selImageList.remove(pos);
                adapter.setImages(selImageList);
                adapter.notifyDataSetChanged();
            }
        });

        GridLayoutManager manager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The code treats position -1 as the add tile and any other value as an existing image.
        if (position == -1) { //添加图片
            // The picker may return only the remaining slots. For example, with 3 already chosen
            // it allows 2, so the total stays at most 5.
            ImagePicker.getInstance().setSelectLimit(5 - selImageList.size());
            Intent intent = new Intent(this.mActivity, ImageGridActivity.class);
            startActivityForResult(intent, 2010);
        } else { //编辑图片
            // The preview screen gets the full current list and the tapped index. Its result
            // arrives as RESULT_CODE_BACK and replaces the whole selection.
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            // Both launches share request code 2010. onActivityResult tells them apart by result
            // code, not by request code.
            startActivityForResult(intent, 2010);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picks are appended. For example, 2 held plus 3 picked gives 5. After a preview the
        // returned list replaces the old one, so deletions made there take effect.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            if (data != null && requestCode == 2010) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 2010) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {

        // The switch has a single case. Other ids reaching this method do nothing.
        switch (view.getId()) {
            case R.id.btn_confirm:

                if (check()) {
                    uploadImages(selImageList);
                }
                break;
        }
    }


    /**
     * Returns true only with four or more images. With 3 it shows a toast and no upload starts.
     */
    private boolean check() {
        if (selImageList == null) {
            ToastUtils.getInstanc(mActivity).showToast("车辆照片不能为空");
            return false;
        } else if (4 > selImageList.size()) {
            ToastUtils.getInstanc(mActivity).showToast("车辆照片至少上传四张");
            return false;
        }
        return true;
    }

    /**
     * @param uploadImages 需要上传的图片
     */
    private void uploadImages(ArrayList<ImageItem> uploadImages) {
        // Every callback path below calls hide first, so the loading view is dismissed on error,
        // empty, non-JSON and parsed responses alike.
        showLoading("上传中...");

        NetworkRequest.uploadImages(uploadImages, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                e.printStackTrace();
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                // An empty or non-JSON response is only logged. The user sees the loading view
                // close with no message.
                if (!TextUtils.isEmpty(response)) {
                    if (!JudgeJsonUtil.isJsonString(response)) {
                        //不是json格式
                        LogUtils.e("onError" + "加载失败");
                    } else {
                        // submitData runs inside this try block. An exception thrown there is also
                        // caught and reported as an image upload failure.
                        try {
                            Gson gson = new Gson();
                            // The data field is handled as a list of URL strings. Its size is
                            // checked, and it is handed to submitData as a List<String>.
                            BaseModel<String> resultModel = gson.fromJson(response, new TypeToken<BaseModel<String>>() {
                            }.getType());

                            if (resultModel != null) {

                                // Codes 0, 200, 1000 and 1005 all count as success. Any other code
                                // shows the server message, or a fallback text if the message is
                                // empty.
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) { //0或200 成功
                                    // A success code with null or empty data is still treated as a
                                    // failure, because there are no URLs to submit.
                                    if (null != resultModel.getData() && resultModel.getData().size() > 0) {

                                        submitData(resultModel.getData());
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "图片上传失败！请稍后重试" : resultModel.getMsg());
                                    }

                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "图片上传失败！请稍后重试" : resultModel.getMsg());
                                }

                                LogUtils.e("==== resultModel ====" + resultModel);

                            } else {
                                LogUtils.e("onError" + "加载失败");
                            }

                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
                            ToastUtils.getInstanc(mActivity).showToast("图片上传失败！请稍后重试");
                            // A parse failure is logged and shown as a toast; the loading view
                            // is already hidden.
                            return;
                        }

                    }
                } else {
                    LogUtils.e("onError" + "加载失败");
                }
            }
        });
    }

    /**
     * @param list 图片
     */
    private void submitData(List<String> list) {

        // Needs a non-empty mIds and at least one URL. Otherwise it shows a toast and sends no
        // request.
        if (TextUtils.isEmpty(mIds) || null == list || list.size() <= 0) {
            ToastUtils.getInstanc(mActivity).showToast("数据初始化失败!请稍后重试");
            return;
        }
        String urls = "";

        // A comma goes in front of every URL except the first. For example, ["a","b","c"] becomes
        // "a,b,c".
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            urls += (urls.length() > 0 ? "," : "") + url;
            LogUtils.e("url" + url);
        }

        // Calling equals on the literal avoids a null check. If mStatus matches neither value,
        // nothing is sent and no message is shown.
        if ("waitLiftCar".equals(mStatus)) { //提车车辆照片

            uploadTakeCarPic(mIds, urls);

        } else if ("alreadyCar".equals(mStatus)) { //还车车辆照片

            uploadReturningPhotos(mIds, urls);
        }
    }

    /**
     * 上传还车车辆照片
     *
     * @param memberTravelId 提车编号/还车编号
     * @param returningCurPic 车辆照片
     */
    private void uploadReturningPhotos(String memberTravelId, String returningCurPic) {
        // Sends the joined URLs as the return photos for memberTravelId. On success it notifies
        // subscribers and closes the screen.
        showLoading("加载种...");
        NetworkRequest.uploadReturningCarPic(memberTravelId, returningCurPic, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (!JudgeJsonUtil.isJsonString(response)) {
                        //不是json格式
                        LogUtils.e("onError" + "加载失败");
                    } else {
                        try {
                            Gson gson = new Gson();
                            // Parses into XFBaseModel, where uploadImages uses BaseModel. Here the
                            // data is only logged and never inspected.
                            XFBaseModel<String> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {}.getType());

                            if (resultModel != null) {

                                if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) { //0或200 成功
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "上传成功" : resultModel.getMsg());
                                    // The event is posted before onBackPressed so subscribers hear
                                    // of the change while this screen is still closing. It carries
                                    // no data.
                                    EventBus.getDefault().post(new EditFloatPopulationEvent());
                                    onBackPressed();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "上传失败！请稍后重试" : resultModel.getMsg());
                                }

                                LogUtils.e("==== resultModel ====" + resultModel);

                            } else {
                                LogUtils.e("onError" + "加载失败");
                            }

                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
                            ToastUtils.getInstanc(mActivity).showToast("上传失败！请稍后重试");
                            // Failures keep the screen open so the user can press confirm again,
                            // which uploads the images again from the start.
                            return;
                        }

                    }
                } else {
                    LogUtils.e("onError" + "加载失败");
                }
            }
        });
    }

    /**
     * 上传提车车辆照片
     *
     * @param memberTravelId 提车编号/还车编号
     * @param getCurPic 车辆照片
     */
    private void uploadTakeCarPic(String memberTravelId, String getCurPic) {
        // Same flow as uploadReturningPhotos, but it calls the pick-up endpoint and posts no event
        // on success.
        showLoading("加载种...");
        NetworkRequest.uploadTakeCarPic(memberTravelId, getCurPic, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (!JudgeJsonUtil.isJsonString(response)) {
                        //不是json格式
                        LogUtils.e("onError" + "加载失败");
                    } else {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<String> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {}.getType());

                            if (resultModel != null) {

                                if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) { //0或200 成功
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "上传成功" : resultModel.getMsg());
                                    // After a pick-up upload succeeds, the screen closes without
                                    // sending any event.
                                    onBackPressed();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "上传失败！请稍后重试" : resultModel.getMsg());
                                }

                                LogUtils.e("==== resultModel ====" + resultModel);

                            } else {
                                LogUtils.e("onError" + "加载失败");
                            }

                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
                            ToastUtils.getInstanc(mActivity).showToast("上传失败！请稍后重试");
                            return;
                        }

                    }
                } else {
                    LogUtils.e("onError" + "加载失败");
                }
            }
        });
    }
}
