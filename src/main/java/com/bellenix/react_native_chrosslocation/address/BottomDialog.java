/*
 * Drives a province, city and county picker from lists that NetUtil.getAreas loads. The shared
 * state is level, areas and the three picked beans. load changes them only once a reply arrives on
 * the main thread, and showLevel then redraws the tabs and the list from them. A tapped row loads
 * the next level's children, and a tab reloads its own level. The listener must be set before a
 * county, or a city with no counties, ends the pick, because it is called directly.
 */
package com.bellenix.react_native_chrosslocation.address;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellenix.react_native_chrosslocation.R;
import com.bellenix.react_native_chrosslocation.bean.City;
import com.bellenix.react_native_chrosslocation.bean.County;
import com.bellenix.react_native_chrosslocation.bean.Province;
import com.bellenix.react_native_chrosslocation.interfacer.OnAddressSelectedListener;
import com.bellenix.react_native_chrosslocation.util.NetUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks a province, then a city, then a county from the backend's area tree, at the bottom of the
 * screen. Level 0 lists provinces, 1 cities, 2 counties.
 */
public class BottomDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Root parent id; the first tab reloads the provinces from it.
     */
    private final String areaId;
    private final TextView[] tabs = new TextView[3];
    private final AreaAdapter adapter = new AreaAdapter();
    /**
     * Rows of the current level, each an object with id and name; AreaAdapter reads this array
     * directly.
     */
    private JSONArray areas = new JSONArray();
    /**
     * 0, 1 or 2; tabs up to this index are visible, and the tab at this index is highlighted.
     */
    private int level;
    private Province province;
    private City city;
    private County county;
    /**
     * Colour of the current tab's text and of every check mark.
     */
    private int checkImageColor = Color.BLACK;
    private OnAddressSelectedListener listener;

    public BottomDialog(Context context, String areaId) {
        super(context, R.style.BottomDialog);
        this.areaId = areaId;
        setContentView(R.layout.address_dialog);
        // Pins the dialog to the bottom edge at full width.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabs[0] = findViewById(R.id.tab_province);
        tabs[1] = findViewById(R.id.tab_city);
        tabs[2] = findViewById(R.id.tab_county);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        ListView list = findViewById(R.id.area_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // Draws the tabs in their empty state before the first list arrives.
        showLevel();
        // The root's children become the level-0 province list.
        load(areaId, 0, null);
    }

    public void setCheckImageColor(int checkImageColor) {
        this.checkImageColor = checkImageColor;
        // Redraws at once so the new colour shows on the tabs and rows.
        showLevel();
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the children of parentId as the areas of newLevel; only when they arrive is the pick
     * that led there kept. A failed load leaves everything as it is.
     */
    private void load(String parentId, final int newLevel, final Runnable pick) {
        NetUtil.getAreas(parentId, new NetUtil.OnAreasLoadedListener() {
            @Override
            public void onAreasLoaded(JSONArray loaded) {
                if (loaded == null) {
                    Toast.makeText(getContext(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pick != null) {
                    pick.run();
                }
                // Runs after the pick, so city already holds the tapped city when it is reported;
                // level and areas stay on the city list.
                if (newLevel == 2 && loaded.length() == 0) {
                    // a city without counties ends the pick
                    listener.onAddressSelected(city.id, province, city, null);
                    return;
                }
                level = newLevel;
                areas = loaded;
                showLevel();
            }
        });
    }

    private void showLevel() {
        // Name picked at each level, or null so the tab shows the prompt instead.
        String[] picked = {province == null ? null : province.name, city == null ? null : city.name, county == null ? null : county.name};
        for (int i = 0; i < tabs.length; i++) {
            // E.g. at level 1, tabs 0 and 1 show and tab 2 is hidden.
            tabs[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
            tabs[i].setText(picked[i] == null ? "请选择" : picked[i]);
            tabs[i].setTextColor(i == level ? checkImageColor : Color.BLACK);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Reloads that level from its parent and keeps the existing picks. Tab 1 needs a province
        // and tab 2 a city; both hold, because a tab is visible only after its level has been
        // reached through a pick.
        if (v == tabs[0]) {
            load(areaId, 0, null);
        } else if (v == tabs[1]) {
            load(province.id + "", 1, null);
        } else if (v == tabs[2]) {
            load(city.id + "", 2, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        JSONObject area = areas.optJSONObject(position);
        // optInt gives 0 when the row has no id.
        final int id = area.optInt("id");
        final String name = area.optString("name");
        // At levels 0 and 1 a tap only starts loading the next list; the runnable stores the pick
        // when that list arrives and clears the deeper picks.
        if (level == 0) {
            load(id + "", 1, new Runnable() {
                @Override
                public void run() {
                    province = new Province(id, name);
                    city = null;
                    county = null;
                }
            });
        } else if (level == 1) {
            load(id + "", 2, new Runnable() {
                @Override
                public void run() {
                    city = new City(id, name);
                    county = null;
                }
            });
        } else {
            // A county ends the pick: it is stored, shown on its tab, and reported with its own
            // id.
            county = new County(id, name);
            showLevel();
            listener.onAddressSelected(id, province, city, county);
        }
    }

    private class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areas.length();
        }

        @Override
        public Object getItem(int position) {
            return areas.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; a new view is inflated only for an empty slot.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item, parent, false);
            }
            JSONObject area = areas.optJSONObject(position);
            ((TextView) convertView.findViewById(R.id.area_name)).setText(area.optString("name"));
            // Id to mark at the current level, or 0 when that level has no pick yet. E.g. at level
            // 1 with city 1101 picked, only the row whose id is 1101 shows the check.
            int pickedId = level == 0 && province != null ? province.id : level == 1 && city != null ? city.id : level == 2 && county != null ? county.id : 0;
            ImageView check = convertView.findViewById(R.id.area_check);
            check.setVisibility(area.optInt("id") == pickedId ? View.VISIBLE : View.INVISIBLE);
            check.setColorFilter(checkImageColor);
            return convertView;
        }
    }
}
