/*
 * Shows a fixed statement about self-reported readings, with a title and a back arrow that closes
 * the screen.
 */
package com.dalrenix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrenix.community.R;

public class ReportDescActivity extends BaseActivity {


    private TextView mDescTv;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report_desc);
        getToolBar().setTitle("自报声明");
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
