/*
 * Lets the user pick a seat count from a fixed list and hands it back to the screen that opened
 * it. initView fills lv_seat with twenty counts through a ChoiceSeatAdapter. onItemClick returns
 * the tapped value as a string under RESULT_FOR_SEAT with RESULT_OK and closes the screen.
 */
package com.cyverel.dev.chezai.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.adapter.ChoiceSeatAdapter;
import com.cyverel.dev.chezai.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * UIChoiceSeat
 * 选择座位
 *
 */
public class UIChoiceSeat extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Bundle key for the chosen seat count; the caller reads its result with this same key.
     */
    public static final String RESULT_FOR_SEAT = "result_for_seat";
    private ChoiceSeatAdapter adapter;
    /**
     * Seat counts from 5 to 53, stored as text in ascending order. The row position in onItemClick
     * indexes this list.
     */
    private List<String> mDatas;

    private ListView lvSeat;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_chose_seat);
        initTitle("选择座位");
        mDatas = new ArrayList<String>();
        mDatas.add("5");
        mDatas.add("7");
        mDatas.add("9");
        mDatas.add("11");
        mDatas.add("12");
        mDatas.add("13");
        mDatas.add("15");
        mDatas.add("17");
        mDatas.add("18");
        mDatas.add("19");
        mDatas.add("22");
        mDatas.add("25");
        mDatas.add("31");
        mDatas.add("33");
        mDatas.add("35");
        mDatas.add("45");
        mDatas.add("49");
        mDatas.add("50");
        mDatas.add("51");
        mDatas.add("53");
        // Looked up after setContentView, because the view exists only once the layout is set.
        lvSeat = (ListView) findViewById(R.id.lv_seat);

        adapter = new ChoiceSeatAdapter(mDatas);
        lvSeat.setAdapter(adapter);
        lvSeat.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 returns "5", not the number 5, so a caller that needs a number must parse it.
        String seat = mDatas.get(position);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString(RESULT_FOR_SEAT, seat);
        intent.putExtras(b);
        // The result is delivered to the caller when finish() closes the screen.
        setResult(RESULT_OK, intent);
        finish();
    }
}
