/*
 * Lets the user pick one brand from a fixed list and hands it back to the screen that opened it.
 * initView puts eight labels into a ChoiceSeatAdapter on the lv_seat list. onItemClick returns the
 * tapped label under RESULT_FOR_MODE with RESULT_OK and closes the screen.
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
 * UIChoiceMode
 * 选择品牌
 *
 */
public class UIChoiceMode extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Bundle key for the chosen brand; the caller must read its result with this same key.
     */
    public static final String RESULT_FOR_MODE = "result_for_mode";
    private ListView lvMode;
    private ChoiceSeatAdapter adapter;
    /**
     * The position passed to onItemClick indexes this list directly, so it must stay the same list
     * the adapter was built from.
     */
    private List<String> mDatas;

    @Override
    protected void initView() {
        // Reuses the seat chooser layout; only its lv_seat list is used here.
        setContentView(R.layout.ui_chose_seat);
        lvMode = (ListView) findViewById(R.id.lv_seat);
        initTitle("选择品牌");
        mDatas = new ArrayList<String>();
        mDatas.add("厦门金龙");
        mDatas.add("苏州金龙");
        mDatas.add("厦门金旅");
        mDatas.add("宇通");
        mDatas.add("中通");
        mDatas.add("安凯");
        mDatas.add("西沃");
        mDatas.add("北方");
        adapter = new ChoiceSeatAdapter(mDatas);
        lvMode.setAdapter(adapter);
        lvMode.setOnItemClickListener(this);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the third row (position 2) returns the third label added above.
        String brand = mDatas.get(position);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString(RESULT_FOR_MODE, brand);
        intent.putExtras(b);
        // The caller receives this result and intent once finish() closes the screen.
        setResult(RESULT_OK, intent);

        finish();
    }
}
