/*
 * Loads cities from the cities.txt asset, sorts them by pinyin and offers four ways to pick one:
 * the hot-city grid, the full list, search results and the located city. Every pick ends in
 * back(), which returns the name and finishes. Typing swaps the full list for the result list or
 * an empty-state text, and an AMap single-fix location fills the located-city label, with
 * mLocateState shared between its listener and the label's click handler. onCreate loads cities
 * before initView so the full-list adapter sees them, and startLocation runs last, after the label
 * view is found.
 */
package com.pelverix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenmevex.app.adapter.HotCityGridAdapter;
import com.fenmevex.app.adapter.ResultListAdapter;
import com.fenmevex.app.model.City;
import com.fenmevex.app.model.LocateState;
import com.fenmevex.app.utils.PinyinUtils;
import com.fenmevex.app.utils.StringUtils;
import com.fenmevex.app.view.WrapHeightGridView;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市选择：定位城市、热门城市、按首字母分组的全部城市和搜索结果，选中后以"picked_city"返回
 */
public class CitySelectionActivity extends XFBaseActivity {

    /**
     * Sorted by pinyin; row position in lvCityList equals the index here, which the list's click
     * handler relies on.
     */
    private final List<City> mAllCities = new ArrayList<>();
    /**
     * Given to ResultListAdapter once; each search hands a fresh match list to changeData instead
     * of refilling this one.
     */
    private final List<City> mResultCities = new ArrayList<>();
    private ResultListAdapter mResultAdapter;
    private TextView tvLocatedCity;
    private ListView lvCityList;
    private ListView lvSearchResult;
    private TextView tvSearchEmpty;
    private AMapLocationClient mLocationClient;
    /**
     * LOCATING until the listener reports; the label click acts only on SUCCESS (pick) or FAILED
     * (retry).
     */
    private int mLocateState = LocateState.LOCATING;
    /**
     * The city as the location result gave it, returned on pick rather than the shortened label
     * text.
     */
    private String mLocatedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selection);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(mActivity)
                .setTitleText("选择城市").setPreviousName("返回").build(), ToolBarStyle.TITLE_B_T));
        tvLocatedCity = (TextView) findViewById(R.id.tv_located_city);
        lvCityList = (ListView) findViewById(R.id.lv_city_list);
        lvSearchResult = (ListView) findViewById(R.id.lv_search_result);
        tvSearchEmpty = (TextView) findViewById(R.id.tv_search_empty);
        initCities();
        initView();
        startLocation();
    }

    /**
     * 读取assets中的城市列表，按拼音排序
     */
    private void initCities() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("cities.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(",");
                // Each line must split into exactly two parts, name and pinyin, and must not start
                // with #: "北京,beijing" is kept, while a line with no comma or with two commas is
                // skipped.
                if (parts.length == 2 && !line.startsWith("#")) {
                    mAllCities.add(new City(parts[0].trim(), parts[1].trim()));
                }
            }
        } catch (IOException e) {
            // A read error keeps the cities read so far; they are still sorted below.
            LogUtils.e("读取城市列表失败" + e.getMessage());
        }
        Collections.sort(mAllCities, new Comparator<City>() {
            @Override
            public int compare(City a, City b) {
                // Plain case-sensitive String order on pinyin, so "baoding" comes before
                // "beijing"; names do not break ties.
                return a.getPinyin().compareTo(b.getPinyin());
            }
        });
    }

    private void initView() {
        final HotCityGridAdapter hotAdapter = new HotCityGridAdapter(mActivity);
        WrapHeightGridView gvHotCity = (WrapHeightGridView) findViewById(R.id.gv_hot_city);
        gvHotCity.setAdapter(hotAdapter);
        gvHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                back(hotAdapter.getItem(position));
            }
        });
        lvCityList.setAdapter(new CityListAdapter());
        lvCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows carry their letter headers inside them, so the position maps straight into
                // mAllCities.
                back(mAllCities.get(position).getName());
            }
        });
        mResultAdapter = new ResultListAdapter(mActivity, mResultCities);
        lvSearchResult.setAdapter(mResultAdapter);
        lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                back(mResultAdapter.getItem(position).getName());
            }
        });
        tvLocatedCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while LOCATING are ignored; after a failure a tap retries.
                if (mLocateState == LocateState.SUCCESS) {
                    back(mLocatedCity);
                } else if (mLocateState == LocateState.FAILED) {
                    startLocation();
                }
            }
        });
        ((EditText) findViewById(R.id.et_city_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed and lower-cased before matching, so "BJ " searches as "bj".
                search(s.toString().trim().toLowerCase());
            }
        });
    }

    /**
     * 按城市名或拼音搜索
     */
    private void search(String key) {
        // An empty key restores the full list and hides both the result list and the empty-state
        // text.
        if (TextUtils.isEmpty(key)) {
            lvCityList.setVisibility(View.VISIBLE);
            lvSearchResult.setVisibility(View.GONE);
            tvSearchEmpty.setVisibility(View.GONE);
            return;
        }
        List<City> result = new ArrayList<>();
        for (City city : mAllCities) {
            // Names match anywhere but pinyin only as a prefix: "bei" matches pinyin "beijing",
            // while "jing" does not.
            if (city.getName().contains(key) || city.getPinyin().startsWith(key)) {
                result.add(city);
            }
        }
        mResultAdapter.changeData(result);
        lvCityList.setVisibility(View.GONE);
        // With no match both lists are hidden and only the empty-state text shows.
        lvSearchResult.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
        tvSearchEmpty.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 定位当前城市
     */
    private void startLocation() {
        // State and label are reset on every attempt, including retries from the label.
        mLocateState = LocateState.LOCATING;
        tvLocatedCity.setText("定位中...");
        // The client is built and configured once; retries reuse it and only start it again.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // Each start asks for a single fix, with address fields so the city and district are
            // filled.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation loc) {
                    // Success needs error code 0 and a non-empty city; anything else, a null
                    // result included, marks FAILED.
                    if (loc != null && loc.getErrorCode() == 0 && !TextUtils.isEmpty(loc.getCity())) {
                        mLocateState = LocateState.SUCCESS;
                        mLocatedCity = loc.getCity();
                        // The label shows city and district joined by StringUtils.extractLocation,
                        // with an empty district passed as an empty string.
                        tvLocatedCity.setText("当前定位：" + StringUtils.extractLocation(loc.getCity(), TextUtils.isEmpty(loc.getDistrict()) ? "" : loc.getDistrict()));
                    } else {
                        mLocateState = LocateState.FAILED;
                        tvLocatedCity.setText("定位失败，点击重试");
                    }
                }
            });
        }
        mLocationClient.startLocation();
    }

    private void back(String city) {
        setResult(RESULT_OK, new Intent().putExtra("picked_city", city));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only a client that startLocation created is stopped and released.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 全部城市，每组第一个城市上方显示首字母
     */
    private class CityListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAllCities.size();
        }

        @Override
        public City getItem(int position) {
            return mAllCities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_city_list, parent, false);
            }
            String letter = PinyinUtils.getFirstLetter(getItem(position).getPinyin());
            // A header shows when the first letter differs from the previous row's; the pinyin
            // sort keeps equal letters together, so baoding, beijing, chengdu give headers at
            // baoding and chengdu.
            boolean first = position == 0 || !letter.equals(PinyinUtils.getFirstLetter(getItem(position - 1).getPinyin()));
            TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_city_letter);
            tvLetter.setText(letter);
            // Visibility is set both ways because a recycled row may arrive with a header from an
            // earlier position.
            tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
            ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(getItem(position).getName());
            return convertView;
        }
    }
}
