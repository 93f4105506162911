/*
 * Shows a year and month picker in a popup window. The constructor fills the month list with 1 to
 * 12 and the year list with sixty years, newest first. It reports a default of eighteen years back
 * and the current month, then inflates the layout and binds one adapter to each ListView. Each
 * list keeps its choice in selectedYear or selectedMonth. When a scroll comes to rest, or a lower
 * row is tapped, that one value is replaced and the pair is pushed to the listener.
 */
package com.jz.overseasdk.ui.popupwindow;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jz.overseasdk.listener.YearMonthSelectListener;
import com.jz.overseasdk.util.ResourceIdUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year and month picker built from two ListViews. The row at the top of each list is the
 * selection, and every change is pushed to the listener as (year, month) strings.
 */
public class SelectcodePopWindow extends PopupWindow {
    private static final String TAG = "SelectcodePopWindow";
    /**
     * Used for every resource lookup by name and for the display density in init.
     */
    private Context context;
    private LayoutInflater inflater;
    private ListView month_listview;
    private ListView year_listview;
    private TextView age_month;
    private TextView age_year;
    /**
     * Width in dp, scaled by density in init. For example, 220 at density 2.0 gives 440 px.
     */
    private int mContentWidth = 220;
    private int maxItemSize = 4;
    /**
     * Filled only by initdata and never changed afterwards, so the adapters, indexOf and the
     * listeners all see the same fixed content.
     */
    private final List<String> monthlist = new ArrayList<>();
    private final List<String> yearlist = new ArrayList<>();
    /**
     * Both values are always sent together, so changing one list reports the other list's last
     * value as well.
     */
    private String selectedYear,selectedMonth;
    /**
     * May be null; every notify checks it first, so the picker still works without a listener.
     */
    private YearMonthSelectListener yearMonthSelectListener;

    private YearAdapter yearAdapter;
    private MonthAdapter monthAdapter;
    private Button confirm_btn;
    private Button cancel_btn;

    public SelectcodePopWindow(Context context, YearMonthSelectListener yearMonthSelectListener) {
        super(context);
        // The inflater is taken from the context passed in and is used by init for the popup's
        // root layout.
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.yearMonthSelectListener = yearMonthSelectListener;
        // initdata must run first: it fills the lists the adapters read and reports the default
        // selection before any view exists.
        initdata();
        init();
    }

    private void initdata() {
        Calendar calendar = Calendar.getInstance();
        // The default year is 18 years before the current one. The listener gets this value until
        // the year list is scrolled or tapped.
        selectedYear = (calendar.get(Calendar.YEAR)-18)+"";
        // Calendar.MONTH is zero-based, so January (0) becomes "1".
        selectedMonth = (calendar.get(Calendar.MONTH) + 1)+"";
        // Months are stored without leading zeros ("1" to "12"), so the default from initdata
        // matches an entry exactly in indexOf.
        for (int i = 1;  i <= 12; i++) {
            monthlist.add(String.valueOf(i)); // 各月份
        }
        // Sixty years, newest first: for current year Y the list runs Y, Y-1 ... Y-59.
        for (int i = calendar.get(Calendar.YEAR); i > calendar.get(Calendar.YEAR) - 60; i--) {
            yearlist.add(String.valueOf(i)); // 各年份
        }
        if (yearMonthSelectListener != null) {
            yearMonthSelectListener.getYearMonth(selectedYear,selectedMonth);
        }

    }

    private void init() {
        // The root is null, so layout params on the XML root are not applied; the popup's own size
        // comes from setWidth and setHeight below.
        View view = inflater.inflate(ResourceIdUtil.getLayoutId(context, "select_code"), null);
        setContentView(view);
        float scale = context.getResources().getDisplayMetrics().density;
        // A focusable popup takes focus and key input from the window beneath it while it is
        // shown.
        setFocusable(true);
        int width = (int) (mContentWidth * scale);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With clipping off, the window may extend past the screen edges instead of being pushed
        // inside them.
        setClippingEnabled(false);
        // The layout must contain views with these names. Otherwise the id is 0, the lookup gives
        // null and setAdapter below fails.
        month_listview = view.findViewById(ResourceIdUtil.getId(context, "month_listview"));
        year_listview = view.findViewById(ResourceIdUtil.getId(context, "year_listview"));
        monthAdapter = new MonthAdapter();
        if (monthlist != null) {
            month_listview.setAdapter(monthAdapter);
        }
        yearAdapter = new YearAdapter();
        if (yearlist != null) {
            year_listview.setAdapter(yearAdapter);
        }
        // Both lists open with the default that initdata reported at the top.
        year_listview.setSelection(yearlist.indexOf(selectedYear));
        month_listview.setSelection(monthlist.indexOf(selectedMonth));

        // 为监听器添加滚动监听
        month_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当滚动状态变为空闲（停止滚动）时触发
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 获取当前显示的第一个item的位置
                    int firstVisiblePosition = month_listview.getFirstVisiblePosition();

                    // 检查firstVisiblePosition是否有效，确保不会越界
                    if (monthlist != null && !monthlist.isEmpty() && firstVisiblePosition < monthlist.size()) {
                        // 从列表中获取item元素
                        Log.d(TAG, "当前显示的第一个元素:月份 " + monthlist.get(firstVisiblePosition));
                        // Once scrolling stops, the top visible row is the chosen month. The size
                        // check skips the two blank padding rows at the end.
                        selectedMonth = monthlist.get(firstVisiblePosition);
                        if (yearMonthSelectListener != null) {
                            yearMonthSelectListener.getYearMonth(selectedYear,selectedMonth);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // 设置点击选中效果
        month_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row other than the top one scrolls it to the top and selects it. Taps
                // on the top row or on a padding row change nothing.
                if (position != month_listview.getFirstVisiblePosition() && position < monthlist.size()) {
                    // Offset 0 puts the tapped row's top edge at the list's top, the same place
                    // the scroll listener reads the selection from.
                    month_listview.setSelectionFromTop(position,0);
                    // The tap sets the value directly, so the choice does not wait on a
                    // scroll-state change.
                    selectedMonth = monthlist.get(position);
                    if (yearMonthSelectListener != null) {
                        yearMonthSelectListener.getYearMonth(selectedYear,selectedMonth);
                    }
                }
            }
        });

        // 为监听器添加滚动监听
        year_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当滚动状态变为空闲（停止滚动）时触发
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 获取当前显示的第一个item的位置
                    int firstVisiblePosition = year_listview.getFirstVisiblePosition();

                    // 检查firstVisiblePosition是否有效，确保不会越界
                    if (yearlist != null && !yearlist.isEmpty() && firstVisiblePosition < yearlist.size()) {
                        // 从列表中获取item元素
                        Log.d(TAG, "当前显示的第一个元素: 年份" + yearlist.get(firstVisiblePosition));
                        // Same rule as the month list: once scrolling stops, the top visible row
                        // is the chosen year.
                        selectedYear = yearlist.get(firstVisiblePosition);
                        if (yearMonthSelectListener != null) {
                            yearMonthSelectListener.getYearMonth(selectedYear,selectedMonth);
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // 设置点击选中效果
        year_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same tap rule as the month list: the top row and the padding rows are ignored.
                if (position != year_listview.getFirstVisiblePosition() && position < yearlist.size()) {
                    // Moves the tapped year to the top, where the scroll listener reads the
                    // selection, and records it at once.
                    year_listview.setSelectionFromTop(position,0);
                    selectedYear = yearlist.get(position);
                    if (yearMonthSelectListener != null) {
                        yearMonthSelectListener.getYearMonth(selectedYear,selectedMonth);
                    }
                }
            }
        });

    }


    /**
     * Month adapter: twelve real rows followed by two blank ones.
     */
    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The two extra blank rows let the last real entries scroll up to the top position,
            // where the selection is read. For example, 12 months give 14 rows, and rows 12 and 13
            // are blank.
            return monthlist.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            if(position > getCount() - 2)
                return null;
            else
                return monthlist.get(position);
        }

        /**
         * The position doubles as the id; BaseAdapter does not declare stable ids by default.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row view is inflated only when the list has none to recycle; the holder stored as
            // its tag saves the findViewById on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(ResourceIdUtil.getLayoutId(context, "month_item"), parent, false);
                viewHolder = new ViewHolder();
                viewHolder.codetextview = convertView.findViewById(ResourceIdUtil.getId(context, "month_textview"));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Positions past the data are the padding rows and get empty text. This also clears
            // text left on a recycled view.
            if(position < monthlist.size()){
                viewHolder.codetextview.setText(monthlist.get(position));
            }else{
                viewHolder.codetextview.setText("");
            }
            return convertView;
        }

        /**
         * Caches one row's text view and is stored as that row's tag.
         */
        public class ViewHolder {
            TextView codetextview;
        }

    }

    /**
     * Year adapter, laid out like the month one, with the same two blank rows after yearlist.
     */
    private class YearAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The 60 years give 62 rows, so the oldest year can still reach the top.
            return yearlist.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            if(position > getCount() - 2)
                return null;
            else
                return yearlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Same recycling as the month adapter, with the year row layout and text view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(ResourceIdUtil.getLayoutId(context, "year_item"), parent, false);
                viewHolder = new ViewHolder();
                viewHolder.codetextview = convertView.findViewById(ResourceIdUtil.getId(context, "year_textview"));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Blank text for the two padding rows also clears a year left on a recycled view.
            if(position < yearlist.size()){
                viewHolder.codetextview.setText(yearlist.get(position));
            }else{
                viewHolder.codetextview.setText("");
            }
            return convertView;
        }

        public class ViewHolder {
            TextView codetextview;
        }

    }
}
