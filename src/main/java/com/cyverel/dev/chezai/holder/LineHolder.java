/*
 * Binds one line entry to a list row, showing the start and end station names, the departure time
 * and the passenger count, and marking whether the entry is chosen. initView inflates the row and
 * caches its views, and refreshView needs those cached views to copy the bound entry's fields into
 * them. The entry's show flag drives both the check image and the row background, so flipping that
 * flag and refreshing redraws the selection.
 */
package com.cyverel.dev.chezai.holder;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.entity.json.LineResponse;
import com.cyverel.dev.chezai.util.UIUtils;

/**
 * 线路打开
 */
public class LineHolder extends BaseHolder<LineResponse.Lines> {

    private TextView txtStartArea;
    private TextView txtToArea;
    private TextView txtDate;
    private TextView txtCK;
    private ImageView imgSelect;
    private RelativeLayout relJP;

    /**
     * The JELLY_BEAN target matches View.setBackground, which needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void refreshView() {

        LineResponse.Lines data = getData();
        txtStartArea.setText(data.getStartStationName());
        txtToArea.setText(data.getEndStationName());
        txtDate.setText(data.getCarTime());
        txtCK.setText(data.getTicketCount() + "位乘客");
        // GONE rather than INVISIBLE, so the image takes no space when the entry is not chosen.
        imgSelect.setVisibility(data.isShow() ? View.VISIBLE : View.GONE);

        relJP.setBackground(data.isShow() ? UIUtils.getResources().getDrawable(R.drawable.shape_edit_blue) : UIUtils.getResources().getDrawable(R.drawable.shape_edit));
    }

    @Override
    public View initView() {

        View view = UIUtils.inflate(R.layout.view_listitem_jp);

        txtStartArea = (TextView) view.findViewById(R.id.txt_start_area);
        txtToArea = (TextView) view.findViewById(R.id.txt_to_area);
        txtDate = (TextView) view.findViewById(R.id.txt_date);
        txtCK = (TextView) view.findViewById(R.id.txt_ck);
        imgSelect = (ImageView) view.findViewById(R.id.img_select);
        relJP = (RelativeLayout) view.findViewById(R.id.rel_jp);
        return view;

    }
}
