// Stand-in for citypicker's CityPickerView (com.lljjcoder, liji.library.dev:citypickerview, not
// served): a dialog with a province list and a city list read from com/lljjcoder/cities.txt.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPickerView {
    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final Map<String, List<String>> data = loadData(config.isShowGAT());
        final List<String> provinces = new ArrayList<>(data.keySet());
        // selection[0] is the province index, selection[1] the city index
        final int[] selection = {Math.max(0, provinces.indexOf(config.getDefaultProvinceName())), 0};
        final List<String> cities = new ArrayList<>(data.get(provinces.get(selection[0])));
        selection[1] = Math.max(0, cities.indexOf(config.getDefaultCityName()));

        final ArrayAdapter<String> provinceAdapter = rowAdapter(provinces, selection, 0);
        final ArrayAdapter<String> cityAdapter = rowAdapter(cities, selection, 1);
        ListView provinceList = listView(provinceAdapter, selection[0]);
        final ListView cityList = listView(cityAdapter, selection[1]);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selection[0] = position;
                selection[1] = 0;
                cities.clear();
                cities.addAll(data.get(provinces.get(position)));
                provinceAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
                cityList.setSelection(0);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selection[1] = position;
                cityAdapter.notifyDataSetChanged();
            }
        });

        LinearLayout content = new LinearLayout(context);
        int height = (int) (config.getVisibleItems() * 48 * context.getResources().getDisplayMetrics().density);
        content.addView(provinceList, new LinearLayout.LayoutParams(0, height, 1));
        content.addView(cityList, new LinearLayout.LayoutParams(0, height, 1));

        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The province bean here carries nothing and the district is null, whereas
                        // citypicker hands over the chosen province.
                        listener.onSelected(new ProvinceBean(), new CityBean(cities.get(selection[1])), null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    /** Rows from the configured item layout; the selected one is shaded. */
    private ArrayAdapter<String> rowAdapter(List<String> names, final int[] selection, final int column) {
        return new ArrayAdapter<String>(context, config.getCustomItemLayout(), config.getCustomItemTextViewId(), names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setBackgroundColor(position == selection[column] ? 0x22000000 : 0);
                return view;
            }
        };
    }

    private ListView listView(ArrayAdapter<String> adapter, int selected) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setSelection(selected);
        return listView;
    }

    /** Provinces in file order, each with its cities. */
    private static Map<String, List<String>> loadData(boolean showGAT) {
        Map<String, List<String>> data = new LinkedHashMap<>();
        // The region data comes from this stub's own text resource; citypicker loads its own
        // bundled data. A line without '=' throws ArrayIndexOutOfBoundsException.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                CityPickerView.class.getResourceAsStream("/com/lljjcoder/cities.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                boolean gat = line.startsWith("*");
                if (line.startsWith("#") || (gat && !showGAT)) {
                    continue;
                }
                String[] parts = line.substring(gat ? 1 : 0).split("=");
                data.put(parts[0], Arrays.asList(parts[1].split(",")));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }
}
