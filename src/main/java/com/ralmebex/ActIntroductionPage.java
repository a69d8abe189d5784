/*
 * Plays an introduction frame animation and lets the user skip ahead to HealthTrackerActivity.
 * onCreate starts the animation, records the screen view through App.appTrackScreen and wires the
 * skip button, while back simply closes the screen.
 */
package com.ralmebex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.common.App;
import com.viewpagerindicator.CirclePageIndicator;

public class ActIntroductionPage extends Activity {

    private static final int MAX_VIEWS = 4;
    ViewPager mViewPager;
    TextView skip_btn;
    App app;
    AnimationDrawable frameAnimation;
    String from;
    CirclePageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introductionpage);

        ImageView img = (ImageView) findViewById(R.id.image_view);
        img.setImageResource(R.drawable.health_tracker_introduction);
        // The cast expects the resource to be an animation list and throws ClassCastException
        // otherwise; start() runs the animation at once.
        frameAnimation = (AnimationDrawable) img.getDrawable();
        frameAnimation.start();


        app = (App) getApplicationContext();

        App.appTrackScreen(ActIntroductionPage.this, App.GAI_HeartBeatTrackerInstructions);

        skip_btn = (TextView) findViewById(R.id.skip_btn);
        skip_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent it = new Intent(ActIntroductionPage.this, com.ralmebex.HealthTrackerActivity.class);
                startActivity(it);
                // Finishing here takes the introduction off the back stack, so back from the
                // tracker does not return to it.
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {

        finish();
    }

}
