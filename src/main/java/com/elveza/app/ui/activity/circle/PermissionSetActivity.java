/*
 * Lets the user pick one of three visibility labels by tapping rows, and saves the choice.
 * initData restores the saved label from SharedPref under "permission" (the first label by
 * default), checks its radio button and seeds select. Row clicks update the radios and select
 * together. The toolbar save button writes select back to SharedPref, returns it to the caller
 * under the same "permission" key with result code 102, and finishes.
 */
package com.elveza.app.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;

public class PermissionSetActivity extends BaseActivity {

    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.layout3)
    RelativeLayout layout3;
    /**
     * The label that save writes. initData sets it from storage, so saving without tapping a row
     * rewrites the stored value unchanged, even one that matches none of the three labels.
     */
    private String select;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_set;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("设置权限");
        toolbar.addRightTextButton("保存", 101).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same key is used in preferences and in the result intent, so the next visit
                // and the caller see the same value.
                SharedPref.getInstance(activity).putString("permission", select);
                Intent intent = new Intent();
                intent.putExtra("permission",select);
                // The result code is 102 rather than RESULT_OK, so the caller has to test for 102
                // to read the extra.
                PermissionSetActivity.this.setResult(102, intent);
                PermissionSetActivity.this.finish();
            }
        });

        // With nothing stored, this yields the first label, so a first visit shows radio1 checked.
        String permission = SharedPref.getInstance(activity).getString("permission", "公开");
        // Saving without a new choice keeps the stored one
        select = permission;
        // Matching is on the exact label text; a stored value matching no case leaves the radios
        // as the layout declared them.
        switch (permission) {
            case "公开":
                radio1.setChecked(true);
                radio2.setChecked(false);
                radio3.setChecked(false);
                break;
            case "好友圈":
                radio2.setChecked(true);
                radio1.setChecked(false);
                radio3.setChecked(false);
                break;
            case "私密":
                radio3.setChecked(true);
                radio1.setChecked(false);
                radio2.setChecked(false);
                break;
        }
    }

    /**
     * Clicks are taken from the row layouts, not the radios. Each case checks one radio and
     * unchecks the other two, which keeps a single selection across separate RadioButtons.
     */
    @OnClick({R.id.layout1, R.id.layout2, R.id.layout3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout1:
                radio1.setChecked(true);
                radio2.setChecked(false);
                radio3.setChecked(false);
                select = "公开";
                break;
            case R.id.layout2:
                radio2.setChecked(true);
                radio1.setChecked(false);
                radio3.setChecked(false);
                select = "好友圈";
                break;
            case R.id.layout3:
                radio3.setChecked(true);
                radio1.setChecked(false);
                radio2.setChecked(false);
                select = "私密";
                break;
        }
    }
}
