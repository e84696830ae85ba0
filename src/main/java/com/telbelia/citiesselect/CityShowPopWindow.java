/*
 * Shows a two-level province and city picker in a PopupWindow at the bottom of the screen.
 * initProviceSelectView must run once before showPop. It reads the raw file into two parallel
 * lists, with the nationwide entry at index 0, and creates the popup with its one adapter. The
 * single ListView is reused for both levels: shownCities null means provinces are listed,
 * otherwise the chosen province's cities. Picking the nationwide entry or a city closes the popup
 * and passes that name to the callback.
 */
package com.telbelia.citiesselect;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbelia.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 城市选择弹窗: a province list ("全国" first), then the chosen province's cities, from
 * res/raw/cities.txt (one line per province: "省名:城市1,城市2,...").
 */
public class CityShowPopWindow {
    private static final String ALL_COUNTRY = "全国";
    private Activity activity;
    private PopupWindow popWindow;
    private TextView tv_pop_title;
    private ArrayAdapter<String> adapter;
    private List<String> provinces = new ArrayList<>();
    /**
     * cities.get(i) belongs to provinces.get(i). Index 0 holds null because the nationwide entry
     * has no cities and is returned directly.
     */
    private List<List<String>> cities = new ArrayList<>();
    private List<String> shownCities;//null while the province list shows
    /**
     * Must be set before the user picks anything, since selectCity calls it without a null check.
     */
    private SelectedDataCallBack selectedDataCallBack;

    public interface SelectedDataCallBack {
        void setCityData(String cityAddr);
    }

    public CityShowPopWindow(Activity activity) {
        this.activity = activity;
    }

    public void setCitySelectedListener(SelectedDataCallBack selectedDataCallBack) {
        this.selectedDataCallBack = selectedDataCallBack;
    }

    public void initProviceSelectView() {
        provinces.add(ALL_COUNTRY);
        cities.add(null);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    activity.getResources().openRawResource(R.raw.cities), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines that do not split into exactly two parts are skipped, such as a blank line
                // or one with two colons. For example, "浙江:杭州,宁波" gives province 浙江 with cities
                // [杭州, 宁波]. City names are not trimmed one by one, so a space after a comma stays
                // in the name.
                String[] parts = line.split(":");
                if (parts.length == 2) {
                    provinces.add(parts[0].trim());
                    cities.add(Arrays.asList(parts[1].trim().split(",")));
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_city_select, null);
        tv_pop_title = (TextView) contentView.findViewById(R.id.tv_pop_title);
        ListView lv_city = (ListView) contentView.findViewById(R.id.lv_city);
        // The adapter starts empty; showPop and showCities replace its contents.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv_city.setAdapter(adapter);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes whichever list is shown now, so the city branch must be checked
                // first.
                if (shownCities != null) {
                    selectCity(shownCities.get(position));
                } else if (position == 0) {
                    selectCity(ALL_COUNTRY);
                } else {
                    showCities(provinces.get(position), cities.get(position));
                }
            }
        });
        // The popup is two thirds of the screen height; a 1920 px tall screen gives 1280.
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels * 2 / 3);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup, or the back key, close it.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
    }

    public void showPop() {
        // Every show starts again at the province level, even if a province's cities were shown
        // last time.
        shownCities = null;
        tv_pop_title.setText("选择省份");
        adapter.clear();
        adapter.addAll(provinces);
        popWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void selectCity(String city) {
        // The popup is dismissed before the callback runs, so the callback can change the screen
        // freely.
        popWindow.dismiss();
        selectedDataCallBack.setCityData(city);
    }

    private void showCities(String province, List<String> list) {
        shownCities = list;
        tv_pop_title.setText(province);
        adapter.clear();
        adapter.addAll(list);
    }
}
