/*
 * Shows one plain string in a list row: initView inflates the comment item layout and caches its
 * text view, and refreshView writes the bound string into that view, so initView must run before
 * refreshView.
 */
package com.cyverel.dev.chezai.holder;

import android.view.View;
import android.widget.TextView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.util.UIUtils;

/**
 * 服务评价
 */
public class ChoiceSeatHolder extends BaseHolder<String> {

    private TextView txtComm;

    @Override
    protected void refreshView() {
        String data = getData();
        txtComm.setText(data);
    }

    @Override
    public View initView() {

        View view = UIUtils.inflate(R.layout.view_comment_item);
        txtComm = (TextView) view.findViewById(R.id.txt_item);

        return view;
    }
}
