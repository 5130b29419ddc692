// Stand-in for the Huawei scan kit's camera screen (a camera scanner, not to be had here): the code's text is typed in (or given as the extra EXTRA_TEXT), and OK returns it as the scan kit would.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanCodeActivity extends Activity {
    /** Optional text to put in the field, as if the camera had read it. */
    public static final String EXTRA_TEXT = "text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText text = new EditText(this);
        text.setHint("code text");
        String given = getIntent().getStringExtra(EXTRA_TEXT);
        if (given != null) {
            text.setText(given);
        }
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String code = text.getText().toString();
            // A scanner never reads an empty code.
            if (code.isEmpty()) {
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(code)));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(ok);
        setContentView(layout);
    }
}
