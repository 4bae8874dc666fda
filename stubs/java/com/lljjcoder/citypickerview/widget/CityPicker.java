/*
 * Stand-in for the CityPicker library (com.lljjcoder.citypickerview.widget.CityPicker): a dialog
 * with a province, a city and a district wheel (NumberPickers; the city wheel lists the chosen
 * province's cities, the district wheel the chosen city's districts), starting at the builder's
 * province / city / district (the first entry where a name is not found). OK hands the three
 * names to onSelected; the cancel button or backing out calls onCancel.
 * The regions come from the class path resource citypicker/regions.txt (stubs/resources), one
 * line per city: "province city district district ...". The wheels show a fixed number of rows
 * with their own spacing, so visibleItemsCount and itemPadding are accepted and not used.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    private static final String REGIONS = "citypicker/regions.txt";
    /** Province -> city -> districts, in the order of the file. */
    private static Map<String, Map<String, List<String>>> sRegions;

    private final Builder mBuilder;
    private final NumberPicker mProvince, mCity, mDistrict;
    private final AlertDialog mDialog;
    private OnCityItemClickListener mListener;

    private CityPicker(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mProvince = new NumberPicker(context);
        mCity = new NumberPicker(context);
        mDistrict = new NumberPicker(context);
        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker wheel : new NumberPicker[]{mProvince, mCity, mDistrict}) {
            wheel.setTextColor(builder.textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                    context.getResources().getDisplayMetrics()));
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(mProvince, new ArrayList<>(regions().keySet()), builder.province, builder.provinceCyclic);
        fillCities(builder.city, builder.district);
        mProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        mCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(mDistrict, cities().get(chosen(mCity)), null, mBuilder.districtCyclic);
            }
        });

        TextView title = new TextView(context);
        title.setText("选择地区");
        title.setTextColor(Color.parseColor(builder.titleTextColor));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        mDialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only three names are passed here, unlike the library, whose onSelected
                        // also hands a fourth entry, the district's postcode, so citySelected[3]
                        // does not exist in this stub.
                        mListener.onSelected(chosen(mProvince), chosen(mCity), chosen(mDistrict));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mListener.onCancel();
                    }
                })
                .create();
        // Only the alpha byte of backgroundPop is used, as the window's dim amount, and its colour
        // is dropped; for example the default 0xa0000000 gives 160 / 255, about 0.63. This differs
        // from the library, which paints the popup's backdrop in that colour.
        mDialog.getWindow().setDimAmount(Color.alpha(builder.backgroundPop) / 255f);
    }

    public void show() {
        mDialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    private Map<String, List<String>> cities() {
        return regions().get(chosen(mProvince));
    }

    private void fillCities(String city, String district) {
        fill(mCity, new ArrayList<>(cities().keySet()), city, mBuilder.cityCyclic);
        fill(mDistrict, cities().get(chosen(mCity)), district, mBuilder.districtCyclic);
    }

    private static String chosen(NumberPicker wheel) {
        return wheel.getDisplayedValues()[wheel.getValue()];
    }

    /** Shows the names on the wheel with the given one chosen, or the first if it is not there. */
    private static void fill(NumberPicker wheel, List<String> names, String selected, boolean cyclic) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.size() - 1);
        wheel.setDisplayedValues(names.toArray(new String[0]));
        wheel.setValue(Math.max(0, names.indexOf(selected)));
        wheel.setWrapSelectorWheel(cyclic);
    }

    private static synchronized Map<String, Map<String, List<String>>> regions() {
        if (sRegions == null) {
            Map<String, Map<String, List<String>>> regions = new LinkedHashMap<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    CityPicker.class.getClassLoader().getResourceAsStream(REGIONS), "UTF-8"))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] names = line.split("\\s+");
                    Map<String, List<String>> cities = regions.get(names[0]);
                    if (cities == null) {
                        cities = new LinkedHashMap<>();
                        regions.put(names[0], cities);
                    }
                    cities.put(names[1], Arrays.asList(names).subList(2, names.length));
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + REGIONS, e);
            }
            sRegions = regions;
        }
        return sRegions;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String titleTextColor = "#000000";
        private int backgroundPop = 0xa0000000;
        private String province, city, district;
        private int textColor = Color.BLACK;
        private boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder provinceCyclic(boolean provinceCyclic) {
            this.provinceCyclic = provinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean districtCyclic) {
            this.districtCyclic = districtCyclic;
            return this;
        }

        public Builder visibleItemsCount(int visibleItemsCount) {
            return this;
        }

        public Builder itemPadding(int itemPadding) {
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
