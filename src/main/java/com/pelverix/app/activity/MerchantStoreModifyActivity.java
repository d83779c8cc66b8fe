package com.pelverix.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.ImagePickerAdapter;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.BaseModel;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.AreaEntity;
import com.pelverix.app.entity.CityEntity;
import com.pelverix.app.entity.NearbyStoresEntity;
import com.pelverix.app.entity.ProvinceEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * Registered with the banner ImagePickerAdapter as its item-click listener, so onItemClick below
 * receives taps on both image cells and the add cell.
 */
public class MerchantStoreModifyActivity extends XFBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * ButterKnife fills these views in onCreate. They stay null until ButterKnife.bind runs, so
     * initView must come after it.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.logo_layout)
    RelativeLayout logoLayout;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.area_address_layout)
    LinearLayout areaAddressLayout;
    @BindView(R.id.tv_area_address)
    TextView tvAreaAddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_fixed_line)
    EditText etFixedLine;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Holds the raw result list from the logo picker, which is limited to one image.
     */
    private ArrayList<ImageItem> logoList;
    /**
     * Banner images, shared with the grid adapter. It can hold server addresses from the store's
     * cover images and local paths picked on this screen. It is split by path prefix on submit.
     */
    private ArrayList<ImageItem> selImageList;
    /**
     * Scratch list for a picked logo. It is cleared right after use, so index 0 is always the
     * newest pick.
     */
    private ArrayList<ImageItem> logoImageList;

    private ImagePickerAdapter adapter;

    /**
     * Empty when the entity has no id. check() then refuses to submit and leaves the screen.
     */
    private String storeId ;
    /**
     * The logo address sent on submit. It comes from the entity and is replaced by the server's
     * reply after a new logo upload.
     */
    private String logoUrl;
    /**
     * The ids start from the entity and are replaced by the region dialog. Picking a parent level
     * resets the child ids to "".
     */
    private String provinceId;
    /**
     * The names are only set by the dialog and are joined into tvAreaAddress when an area is
     * picked.
     */
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;

    private NearbyStoresEntity storesEntity;

    /**
     * Rebuilt on every showYourRegionDialog call. The area click handler dismisses it after a
     * selection.
     */
    private Dialog dialog;
    private TextView tvTitle;
    private RecyclerView provinceRecyclerView;
    private RecyclerView cityRecyclerView;
    private RecyclerView areaRecyclerView;

    /**
     * Created in the set*List methods. The request callbacks use them to show fetched lists, so
     * they must exist before any response arrives.
     */
    private BaseRecyclerViewAdapter<ProvinceEntity> provinceAdapter;
    private BaseRecyclerViewAdapter<CityEntity> cityAdapter;
    private BaseRecyclerViewAdapter<AreaEntity> areaAdapter;

    /**
     * The lists handed to the three adapters. The click handlers read the tapped entry from them
     * by position.
     */
    private List<ProvinceEntity> provinceData;
    private List<CityEntity> cityData;
    private List<AreaEntity> areaData;

    /**
     * Adapter positions of the highlighted row in each list, with -1 meaning none. convertItem
     * compares each row's position against these.
     */
    private int lastPressIndex = -1;
    private int cityLastPressIndex = -1;
    private int areaLastPressIndex = -1;

    private String mDefault = "0";
    /**
     * The most recent list returned by the banner picker or the preview screen.
     */
    private ArrayList<ImageItem> images = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_store_modify);
        // The store being edited arrives as the serializable "storesEntity" inside a Bundle extra
        // named "bundle".
        Bundle bundle = getIntent().getBundleExtra("bundle");

        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("编辑门店信息").build(), ToolBarStyle.TITLE_B_T));
        // Must run before initView, which writes into the bound views.
        ButterKnife.bind(this);

        // With no bundle, storesEntity stays null, the form stays blank and check() stops at the
        // empty storeId.
        if(bundle != null){
            storesEntity = (NearbyStoresEntity) bundle.getSerializable("storesEntity");
        }
        initView();
    }

    /**
     * Sets up the banner grid and copies the store's current values into the fields and views.
     */
    private void initView() {
        logoImageList = new ArrayList<>();
        selImageList = new ArrayList<>();
        // The 5 here and the 5 grid columns below match the banner cap also used in onItemClick's
        // select limit.
        adapter = new ImagePickerAdapter(mActivity, selImageList, 5);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemDeleteClickListener(new ImagePickerAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDelete(View view, int position) {
                // Removes from the shared list and pushes it back into the adapter, so the grid
                // and the submit data stay in step.
                selImageList.remove(position);
                adapter.setImages(selImageList);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        if(storesEntity != null){
            if(!TextUtils.isEmpty(storesEntity.getCoverImages())){
                // The cover images are one comma-separated string. For example "A,B" gives two
                // ImageItems, while an empty or null value adds none.
                String[] imageArray = storesEntity.getCoverImages().split(",");
                for (int i=0 ; i<imageArray.length; i++){
                    selImageList.add( new ImageItem(imageArray[i]));
                }
            }
            adapter.setImages(selImageList);

            // Each text value becomes "" when null or empty, so later concatenation and isEmpty
            // checks never see null from the entity.
            storeId = TextUtils.isEmpty(storesEntity.getId())?"":storesEntity.getId();
            // Shows the current logo with the launcher icon as the placeholder.
            PicasooUtil.setImageUrl(mActivity, storesEntity.getLogoUrl(), R.mipmap.ic_launcher, ivLogo);
            logoUrl = TextUtils.isEmpty(storesEntity.getLogoUrl())?"":storesEntity.getLogoUrl();
            tvAreaAddress.setText(TextUtils.isEmpty(storesEntity.getAreaAddr())?"":storesEntity.getAreaAddr());
            provinceId = TextUtils.isEmpty(storesEntity.getProvinceId())?"":storesEntity.getProvinceId();
            cityId = TextUtils.isEmpty(storesEntity.getCityId())?"":storesEntity.getCityId();
            areaId = TextUtils.isEmpty(storesEntity.getAreaId())?"":storesEntity.getAreaId();
            etAddress.setText(TextUtils.isEmpty(storesEntity.getAddr())?"":storesEntity.getAddr());
            etFixedLine.setText(TextUtils.isEmpty(storesEntity.getLinkPhone())?"":storesEntity.getLinkPhone());
            etPhone.setText(TextUtils.isEmpty(storesEntity.getLinkMobile())?"":storesEntity.getLinkMobile());
        }
    }

    /**
     * Builds a fresh bottom-sheet dialog with the three cascading lists and starts loading
     * provinces. Because the lists and adapters are rebuilt on each call, any earlier loaded
     * cities or areas are dropped.
     */
    private void showYourRegionDialog() {
        dialog = new Dialog(mActivity, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_address_selection_layout);
        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        provinceRecyclerView = (RecyclerView) dialog.findViewById(R.id.province_recycler_view);
        cityRecyclerView = (RecyclerView) dialog.findViewById(R.id.city_recycler_view);
        areaRecyclerView = (RecyclerView) dialog.findViewById(R.id.area_recycler_view);
        // Tapping the empty area above the lists is one way to close the dialog without choosing.
        dialog.findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvTitle.setText("地址选择");
        // Wires the lists before show() so the dialog opens with its adapters attached.
        setAddressDatas();
        dialog.show();
        // Outside touches are ignored. Together with keyListener this leaves the empty_layout tap
        // or an area pick as the ways to close.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        Window window = dialog.getWindow();
        //设置显示动画
        window.setGravity(Gravity.BOTTOM);
        // Anchored at the bottom with zero decor padding and full width, so the sheet spans the
        // screen edge to edge.
        window.setWindowAnimations(R.style.dialog_style);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    // Swallows the first back-key press so the dialog is not closed by it
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the event. This holds for KEYCODE_BACK whenever the repeat
            // count is 0, which covers the down and up of an ordinary press. Every other key falls
            // through to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * The province request is sent first, but its callback runs later. By then the three set*List
     * calls have created the adapters the callbacks use.
     */
    private void setAddressDatas() {
        getProvinceList();
        setProvinceList();
        setCityList();
        setAreaList();
    }

    /**
     * Requests all provinces. A response counts as success when its code is 0, 200 or 1005.
     */
    private void getProvinceList() {
        showLoading("获取中...");
        NetworkRequest.getProvinceList(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Matches the showLoading above and runs on both the error path and the
                        // response path.
                        hide(-1,"");
                        LogUtils.e("onError" + e.getMessage());
                        ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hide(-1,"");
                        LogUtils.e("onResponse ===== " + response);
                        if (!TextUtils.isEmpty(response)){
                            if (JudgeJsonUtil.isJsonString(response)){
                                try {
                                    XFBaseModel<List<ProvinceEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<List<ProvinceEntity>>>(){}.getType());
                                    // A null model or an unaccepted code falls to the toast in the
                                    // else branch. Any exception thrown while parsing or handling
                                    // is only logged.
                                    if (resultModel != null && (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1005== resultModel.getCode())){
                                        if(resultModel.getData() != null && resultModel.getData().size()>0){
                                            // The returned list is reversed in place before
                                            // display, so the rows appear in the opposite order
                                            // from the response.
                                            Collections.reverse(resultModel.getData());
                                            provinceAdapter.refreshComplete(resultModel.getData());
                                            provinceAdapter.autoRefresh();
                                            provinceAdapter.notifyDataSetChanged();
                                        }else{
                                            // A success code with null or empty data shows the
                                            // server's msg, or the fixed fallback text when msg is
                                            // empty.
                                            ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"获取省份列表信息失败！请稍后重试":resultModel.getMsg());
                                        }
                                    }else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"获取省份列表信息失败！请稍后重试":resultModel.getMsg());
                                    }
                                } catch (Exception e){
                                    // Parse failures end silently for the user, with no toast and
                                    // no retry.
                                    LogUtils.e("onError" + "解析失败");
                                }
                            }else {
                                LogUtils.e("onError" + "加载失败");
                            }
                        }else {
                            LogUtils.e("onError" + "加载失败");
                        }
                    }
                });
    }

    /**
     * Requests the cities of one province using its provinceid as the code. The result handling
     * mirrors getProvinceList.
     */
    private void getCityList(String provinceCode) {
        showLoading("获取中...");
        NetworkRequest.getCityList(provinceCode,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hide(-1,"");
                        LogUtils.e("onError" + e.getMessage());
                        ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hide(-1,"");
                        LogUtils.e("onResponse ===== " + response);
                        if (!TextUtils.isEmpty(response)){
                            if (JudgeJsonUtil.isJsonString(response)){
                                try {
                                    XFBaseModel<List<CityEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<List<CityEntity>>>(){}.getType());
                                    if (resultModel != null && (0 == resultModel.getCode()|| 200 == resultModel.getCode() || 1005== resultModel.getCode())){
                                        if(resultModel.getData() != null && resultModel.getData().size()>0){
                                            // Reversed like the province list before it is handed
                                            // to cityAdapter.
                                            Collections.reverse(resultModel.getData());
                                            cityAdapter.refreshComplete(resultModel.getData());
                                            cityAdapter.autoRefresh();
                                            cityAdapter.notifyDataSetChanged();
                                        }else{
                                            ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"获取城市列表信息失败！请稍后重试":resultModel.getMsg());
                                        }
                                    }else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"获取城市列表信息失败！请稍后重试":resultModel.getMsg());
                                    }
                                } catch (Exception e){
                                    LogUtils.e("onError" + "解析失败");
                                }
                            }else {
                                LogUtils.e("onError" + "加载失败");
                            }
                        }else {
                            LogUtils.e("onError" + "加载失败");
                        }
                    }
                });
    }

    /**
     * Requests the areas of one city using its cityid. Accepted codes and the reversal are the
     * same as for provinces and cities.
     */
    private void getAreaList(String cityCode) {
        showLoading("获取中...");
        NetworkRequest.getAreaList(cityCode, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hide(-1,"");
                        LogUtils.e("onError" + e.getMessage());
                        ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hide(-1,"");
                        LogUtils.e("onResponse ===== " + response);
                        if (!TextUtils.isEmpty(response)){
                            if (JudgeJsonUtil.isJsonString(response)){
                                try {
                                    XFBaseModel<List<AreaEntity>> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<List<AreaEntity>>>(){}.getType());
                                    if (resultModel != null && (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1005== resultModel.getCode())){
                                        if(resultModel.getData() != null && resultModel.getData().size()>0){
                                            Collections.reverse(resultModel.getData());
                                            areaAdapter.refreshComplete(resultModel.getData());
                                            areaAdapter.autoRefresh();
                                            areaAdapter.notifyDataSetChanged();
                                        }else{
                                            // Empty or rejected area responses show the same
                                            // fallback text as the city request.
                                            ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"获取城市列表信息失败！请稍后重试":resultModel.getMsg());
                                        }
                                    }else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"获取城市列表信息失败！请稍后重试":resultModel.getMsg());
                                    }
                                } catch (Exception e){
                                    LogUtils.e("onError" + "解析失败");
                                }
                            }else {
                                LogUtils.e("onError" + "加载失败");
                            }
                        }else {
                            LogUtils.e("onError" + "加载失败");
                        }
                    }
                });
    }

    /**
     * Creates the province list and its click handler. Each click cascades by clearing everything
     * below the province and fetching cities.
     */
    private void setProvinceList(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        provinceRecyclerView.setLayoutManager(linearLayoutManager);
        // A new empty list on each dialog open. Rows come from the response handled in
        // getProvinceList.
        provinceData = new ArrayList<>();

        provinceAdapter = new BaseRecyclerViewAdapter<ProvinceEntity>(mActivity,null,provinceRecyclerView,provinceData,
                R.layout.item_address_selection_layout) {
            @Override
            public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, ProvinceEntity data) {
                if (holder instanceof BaseViewHolder){
                    BaseViewHolder baseHolder = (BaseViewHolder)holder;
                    try {
                        LinearLayout bgLayout = (LinearLayout) baseHolder.getView(R.id.bg_layout);
                        baseHolder.setText(R.id.tv_name, TextUtils.isEmpty(data.getProvince())?"":data.getProvince());
                        // Rows are selected by comparing adapter positions with lastPressIndex, so
                        // a full notifyDataSetChanged redraws the highlight.
                        if (baseHolder.getAdapterPosition() == lastPressIndex){
                            bgLayout.setSelected(true);
                        }else {
                            bgLayout.setSelected(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }
        };
        provinceRecyclerView.setAdapter(provinceAdapter);
        provinceAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                LogUtils.i("position ==== " + position);

                // Tapping the highlighted row clears it. For example, with lastPressIndex 2,
                // tapping row 2 sets -1, and tapping row 4 sets 4. Either way, the code below
                // still takes that row's id and reloads cities.
                if (lastPressIndex == position) {
                    lastPressIndex = -1;
                } else {
                    lastPressIndex = position;
                }
                provinceAdapter.notifyDataSetChanged();

                // provinceId and the request code both come from the same getProvinceid value, and
                // both become "" when it is empty.
                provinceId = TextUtils.isEmpty(provinceData.get(position).getProvinceid())?"":provinceData.get(position).getProvinceid();
                String proinceCode =  TextUtils.isEmpty(provinceData.get(position).getProvinceid())?"":provinceData.get(position).getProvinceid();
                provinceName = TextUtils.isEmpty(provinceData.get(position).getProvince())?"":provinceData.get(position).getProvince();
                // Child ids, the shown address, the child lists and their highlights are all
                // reset. This keeps a new province from carrying over an old city or area.
                cityId = "";
                areaId = "";
                tvAreaAddress.setText("");

                cityData.clear();
                areaData.clear();
                cityLastPressIndex = -1;
                areaLastPressIndex = -1;
                cityAdapter.notifyDataSetChanged();
                areaAdapter.notifyDataSetChanged();
                // An empty code skips the request, leaving the city list empty.
                if (!TextUtils.isEmpty(proinceCode)){
                    //获取城市列表
                    getCityList(proinceCode);
                }
            }
        });
    }


    /**
     * Creates the city list. A city tap sets cityId and cityName, clears the area level and
     * fetches that city's areas.
     */
    private void setCityList(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        cityRecyclerView.setLayoutManager(linearLayoutManager);
        cityData = new ArrayList<>();

        cityAdapter = new BaseRecyclerViewAdapter<CityEntity>(mActivity,null,cityRecyclerView,cityData,
                R.layout.item_address_selection_layout) {
            @Override
            public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, CityEntity data) {
                if (holder instanceof BaseViewHolder){
                    BaseViewHolder baseHolder = (BaseViewHolder)holder;
                    try {
                        LinearLayout bgLayout = (LinearLayout) baseHolder.getView(R.id.bg_layout);

                        baseHolder.setText(R.id.tv_name, TextUtils.isEmpty(data.getCity())?"":data.getCity());
                        if (baseHolder.getAdapterPosition() == cityLastPressIndex){
                            bgLayout.setSelected(true);
                        }else {
                            bgLayout.setSelected(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }
        };
        cityRecyclerView.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                LogUtils.i("position ==== " + position);

                if (cityLastPressIndex == position) {
                    cityLastPressIndex = -1;
                } else {
                    cityLastPressIndex = position;
                }
                cityAdapter.notifyDataSetChanged();

                // Same toggle as the province list, so re-tapping a city unhighlights it but still
                // reselects its id and reloads areas.
                cityId = TextUtils.isEmpty(cityData.get(position).getCityid())?"":cityData.get(position).getCityid();
                String cityCode =  TextUtils.isEmpty(cityData.get(position).getCityid())?"":cityData.get(position).getCityid();
                cityName = TextUtils.isEmpty(cityData.get(position).getCity())?"":cityData.get(position).getCity();
                // Only the area level is reset here. The province choice is kept.
                areaId = "";
                tvAreaAddress.setText("");

                areaData.clear();
                areaLastPressIndex = -1;
                areaAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(cityCode)){
                    //获取城区列表
                    getAreaList(cityCode);
                }
            }
        });
    }

    /**
     * Creates the area list, the last level. Picking an area completes the address and closes the
     * dialog.
     */
    private void setAreaList(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        areaRecyclerView.setLayoutManager(linearLayoutManager);
        areaData = new ArrayList<>();

        areaAdapter = new BaseRecyclerViewAdapter<AreaEntity>(mActivity,null,areaRecyclerView,areaData,
                R.layout.item_address_selection_layout) {
            @Override
            public void convertItem(Context context, RecyclerView.ViewHolder holder, int position, AreaEntity data) {
                if (holder instanceof BaseViewHolder){
                    BaseViewHolder baseHolder = (BaseViewHolder)holder;
                    try {
                        LinearLayout bgLayout = (LinearLayout) baseHolder.getView(R.id.bg_layout);

                        baseHolder.setText(R.id.tv_name, TextUtils.isEmpty(data.getArea())?"":data.getArea());
                        if (baseHolder.getAdapterPosition() == areaLastPressIndex){
                            bgLayout.setSelected(true);
                        }else {
                            bgLayout.setSelected(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("=============" + e);
                    }
                }
            }
        };
        areaRecyclerView.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                LogUtils.i("position ==== " + position);

                if (areaLastPressIndex == position) {
                    areaLastPressIndex = -1;
                } else {
                    areaLastPressIndex = position;
                }
                areaAdapter.notifyDataSetChanged();

                // areaId is the last id the dialog fills. provinceId, cityId and areaId now all
                // come from the dialog.
                areaId = TextUtils.isEmpty(areaData.get(position).getAreaid())?"":areaData.get(position).getAreaid();
                areaName = TextUtils.isEmpty(areaData.get(position).getArea())?"":areaData.get(position).getArea();

                // The three names are joined with U+2000 spaces. This text is what check() later
                // tests to decide whether a region is set.
                tvAreaAddress.setText(provinceName+"\u2000"+cityName+"\u2000"+areaName);

                // Selecting an area is the only list action that closes the dialog.
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the three tappable views: submit, logo change and region dialog.
     */
    @OnClick({R.id.btn_confirm, R.id.logo_layout, R.id.area_address_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if(check()){
                    String storeAddress = etAddress.getText().toString().trim();
                    String phone = etPhone.getText().toString().trim();
                    String fixedLine = etFixedLine.getText().toString().trim();
                    // The opening hours are a fixed value sent with every update. No field on this
                    // screen sets them.
                    String storeOpenTime = "08:30 - 17:30";
                    String oldImagePaths = "";
                    List<ImageItem> selImagePathList = new ArrayList<ImageItem>();

                    if(selImageList != null && selImageList.size()>0){
                        for (ImageItem i:selImageList){
                            if(i.path.startsWith("http://")){
                                String image = oldImagePaths + (oldImagePaths.length()>0?",":"") + i.path;
                                oldImagePaths = image;
                                LogUtils.e("url"+ i.path);
                            }else{
                                selImagePathList.add(new ImageItem(i.path));
                            }
                        }
                    }

                    // Uploads run first only when new local images exist. Otherwise the update is
                    // sent straight away with a null new-image list.
                    if(selImagePathList != null && selImagePathList.size()>0){
                        processBannerImageUpload(storeId,provinceId,cityId,areaId,storeAddress,storeOpenTime,logoUrl,selImagePathList,oldImagePaths,fixedLine,phone);
                    }else{
                        submitData(storeId,provinceId,cityId,areaId,storeAddress,storeOpenTime,logoUrl,null,oldImagePaths,fixedLine,phone);
                    }
                }
                break;
            case R.id.logo_layout:
                // The picker singleton is set to one image for the logo. onItemClick later resets
                // the limit for banner picks.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setSelectLimit(1);
                Intent intent7 = new Intent(mActivity, ImageGridActivity.class);
                // Request code 2006 marks a logo pick in onActivityResult.
                startActivityForResult(intent7, 2006);
                break;
            case R.id.area_address_layout:
                showYourRegionDialog();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and returns false at the first failure. That failure's
     * toast, focus change or dialog is the only feedback the user gets.
     */
    private boolean check(){
        if(TextUtils.isEmpty(storeId)){
            ToastUtils.getInstanc(mActivity).showToast("商户门店信息初始化失败");
            // A missing storeId closes the screen, since the update cannot name a store.
            onBackPressed();
            return false;
        }
        if(TextUtils.isEmpty(logoUrl)){
            ToastUtils.getInstanc(mActivity).showToast("logo图片不能为空");
            return false;
        }
        if(!(selImageList != null && selImageList.size()>0)){
            ToastUtils.getInstanc(mActivity).showToast("店铺轮播图不能为空");
            return false;
        }
        // An empty address line means no area was picked, so the region dialog opens again.
        if(TextUtils.isEmpty(tvAreaAddress.getText().toString().trim())){
            ToastUtils.getInstanc(mActivity).showToast("门店地址不能为空");
            showYourRegionDialog();
            return false;
        }
        if(TextUtils.isEmpty(etAddress.getText().toString().trim())){
            ToastUtils.getInstanc(mActivity).showToast("门店详细地址不能为空");
            etAddress.requestFocus();
            return false;
        }
        if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
            ToastUtils.getInstanc(mActivity).showToast("手机号不能为空");
            etPhone.requestFocus();
            return false;
        }
        // The mobile number is checked for presence first, then for format through
        // RegexUtils.isPhoneNumber.
        if(!RegexUtils.isPhoneNumber(etPhone.getText().toString().trim())){
            ToastUtils.getInstanc(mActivity).showToast("手机号输入不正确，请重新输入");
            etPhone.requestFocus();
            return false;
        }
        // The landline field is checked through RegexUtils.isFixedPhone on every submit, with no
        // separate empty check before it.
        if(!RegexUtils.isFixedPhone(etFixedLine.getText().toString().trim())){
            ToastUtils.getInstanc(mActivity).showToast("座机号码输入不正确，请重新输入");
            etFixedLine.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Uploads the new banner images in one request. On success it passes the returned addresses,
     * along with the unchanged form values, to submitData.
     */
    private void processBannerImageUpload(final String storeId, final String provinceId, final String cityId, final String areaId, final String addr, final String openTime, final String logoUrl,List<ImageItem> mList,final String oldpaths, final String linkPhone, final String linkMobile) {
        showLoading("上传中...");
        NetworkRequest.uploadImages(mList,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hide(-1, "");
                        LogUtils.e("onError" + e.getMessage());
                        ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Loading is hidden here before submitData shows its own "updating"
                        // loader.
                        hide(-1, "");
                        LogUtils.e("onResponse ===== " + response);
                        if (!TextUtils.isEmpty(response)) {
                            if (JudgeJsonUtil.isJsonString(response)) {
                                try {
                                    BaseModel<String> resultModel = new Gson().fromJson(response, new TypeToken<BaseModel<String>>() {}.getType());
                                    if (resultModel != null ) {
                                        // This path also accepts code 1000, unlike the region list
                                        // requests.
                                        if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode()|| 1005 == resultModel.getCode()) {
                                            if (resultModel.getData() != null && resultModel.getData().size() > 0) {
                                                // getData() must hold at least one address. A
                                                // success code with no data shows a toast and sends
                                                // no update.
                                                submitData(storeId,provinceId,cityId,areaId,addr,openTime,logoUrl,resultModel.getData(),oldpaths,linkPhone,linkMobile);
                                            }else{
                                                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"图片上传失败！请稍后重试":resultModel.getMsg());
                                            }
                                        } else {
                                            ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"图片上传失败！请稍后重试":resultModel.getMsg());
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
                        } else {
                            LogUtils.e("onError" + "加载失败");
                        }
                    }
                });
    }
    /**
     * Builds the final comma-separated image string with the old addresses first, then passes
     * everything to merchantStoreModification.
     */
    private void submitData(String storeId, String provinceId, String cityId, String areaId, String addr, String openTime, String logoUrl,List<String> mList, String oldpaths, String linkPhone,String Linkmobile ){
        String url = "";
        // New addresses are joined with commas. For example, ["N1","N2"] gives "N1,N2".
        if(mList != null && mList.size()>0){
            for(int i=0;i<mList.size();i++){
                String image = url + (url.length()>0?",":"") + mList.get(i);
                url = image;
                LogUtils.e("url" + mList.get(i));
            }
        }
        // Old addresses go in front. With oldpaths "O1,O2" and url "N1", the result is "O1,O2,N1".
        // With url empty, it is just "O1,O2" and no trailing comma.
        if(!TextUtils.isEmpty(oldpaths)){
            url = oldpaths + (url.length()>0?",":"") + url;
        }
        LogUtils.i(url);
        merchantStoreModification(storeId,provinceId,cityId,areaId,addr,openTime,logoUrl,url,linkPhone,Linkmobile);
    }

    /**
     * Uploads a single local logo file right after it is picked. On success it overwrites logoUrl,
     * and the next submit sends that value.
     */
    private void processLogoImageUpload(String logoPath) {
        showLoading("正在上传...");
        NetworkRequest.uploadImage(logoPath,new StringCallback() {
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
                            if (JudgeJsonUtil.isJsonString(response)) {
                                try {
                                    XFBaseModel<String> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {}.getType());
                                    if (resultModel != null ) {
                                        if(0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode()|| 1005 == resultModel.getCode()) {
                                            // The logo address is taken from the msg field of the
                                            // reply, not from data. If the upload fails, logoUrl
                                            // keeps its earlier value.
                                            logoUrl = resultModel.getMsg();
                                        }else{
                                            ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"图片上传失败！请稍后重试":resultModel.getMsg());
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
                        } else {
                            LogUtils.e("onError" + "加载失败");
                        }
                    }
                });
    }

    /**
     * Sends the store update. Any accepted code shows the success toast and leaves the screen,
     * while any other code keeps the user on the form.
     */
    private void merchantStoreModification(final String storeId, final String provinceId, final String cityId, final String areaId, final String addr, final String openTime, final String logoUrl,final String imageUrls, final String linkPhone, final String linkMobile) {
        showLoading("更新中...");
        NetworkRequest.merchantStoreModification(storeId, provinceId, cityId, areaId, addr, openTime, logoUrl, imageUrls, linkPhone, linkMobile,
                new StringCallback() {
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
                            if (JudgeJsonUtil.isJsonString(response)) {
                                try {
                                    XFBaseModel<String> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {}.getType());
                                    if (resultModel != null ) {
                                        if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode()|| 1005 == resultModel.getCode()) {
                                            ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"门店信息更新成功":resultModel.getMsg());
                                            // The screen closes only after the server accepts the
                                            // update.
                                            onBackPressed();
                                        } else {
                                            // On rejection, the form stays filled, so the user can
                                            // submit again.
                                            ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"门店信息更新失败！请稍后重试":resultModel.getMsg());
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
                        } else {
                            LogUtils.e("onError" + "加载失败");
                        }
                    }
                });
    }

    /**
     * Position -1 stands for the add cell. Any other position is an existing banner image.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Opens the preview-and-delete screen with the current images and the tapped index. Its
        // result comes back under request code 2007.
        if (position != -1) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items",(ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 2007);
        } else {
            ImagePicker imagePicker = ImagePicker.getInstance();
            // The remaining capacity is passed as the limit. For example, with 3 images present,
            // the picker allows 2 more, and with 5 present, the limit is 0.
            imagePicker.setSelectLimit(5- selImageList.size());
            Intent intent = new Intent(mActivity, ImageGridActivity.class);
            startActivityForResult(intent, 2007);
        }
    }

    /**
     * The result code decides how to treat returned images: 1004 adds new picks, and 1005 replaces
     * the banner list from the preview screen. The request code tells logo picks (2006) from
     * banner actions (2007).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 1004) {
            if (intent != null && requestCode == 2006) {
                // The picked logo is read from "extra_result_items". Only the first item is used.
                logoList = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
                if (logoList != null) {
                    logoImageList.addAll(logoList);
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnFail(R.mipmap.ic_launcher)
                            .showImageForEmptyUri(R.mipmap.ic_launcher)
                            .showImageOnLoading(R.mipmap.ic_launcher)
                            .build();
                    // Local file paths need a "file://" scheme for ImageLoader to show the preview.
                    ImageLoader.getInstance()
                            .displayImage("file://" + logoImageList.get(0).path, ivLogo, options);
                    // A network state of -1 shows the network dialog instead of uploading. The
                    // local preview stays on screen, but logoUrl is unchanged.
                    int netWorkState = NetworkUtils.getNetWorkState(mActivity);
                    if(-1 == netWorkState){
                        RegexUtils.showNetworkDialog(mActivity);
                    }else{
                        processLogoImageUpload(logoImageList.get(0).path);
                    }
                    // Clearing here keeps index 0 meaning the latest pick on the next logo
                    // selection.
                    logoImageList.clear();
                }
            }
            if (intent != null && requestCode == 2007) {
                // New banner picks are appended to the existing list rather than replacing it.
                images = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);

                }
            }
        } else if (resultCode == 1005) {
            // The preview screen returns its full list under "extra_image_items", so the banner
            // list is rebuilt from it. This picks up any deletions made there.
            if (intent != null && requestCode == 2007) {
                images = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }
}
