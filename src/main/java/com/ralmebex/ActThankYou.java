/*
 * Shows a thank-you message with a back button and closes itself after eight seconds unless the
 * user has already left. The screen is also recorded in app tracking.
 */
package com.ralmebex;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.App;

public class ActThankYou extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ActThankYou";
    TextView txttile, tvThankYou, tvThankYouDesc;
    ImageView img_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_thank_you);

        initialization();
        App.appTrackScreen(this, App.GAI_ThankYou);
    }

    private void initialization() {

        txttile = findViewById(R.id.txt_title);
        tvThankYou = findViewById(R.id.tvThankYou);
        tvThankYouDesc = findViewById(R.id.tvThankYouDesc);
        img_back = findViewById(R.id.img_back);

        App.fonts.setDamaTextBold(getApplicationContext(), txttile);
        App.fonts.setDamaTextBold(getApplicationContext(), tvThankYou);
        App.fonts.setTextMedium(getApplicationContext(), tvThankYouDesc);

        img_back.setOnClickListener(this);

        // The delayed close runs onBackPressed after 8000 ms. The destroyed and finishing checks
        // keep it from acting on a screen that was already closed by the back button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed() && !isFinishing()) {
                    onBackPressed();
                }
            }
        }, 8000);

    }

    @Override
    public void onClick(View view) {
        if (view == img_back) {
            onBackPressed();
        }
    }

}
