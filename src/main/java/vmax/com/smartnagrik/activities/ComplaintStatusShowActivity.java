/*
 * Shows a fullscreen confirmation screen for a complaint. A DoneView sized to 60% of the screen
 * width plays a 2-second linear animation. When it ends, the hidden done image is made visible and
 * its animated vector drawable is started. The description text comes from the "statusdesc" intent
 * extra. Both the OK button and the back key lead to MainActivity with clear-top and single-top
 * flags.
 */
package vmax.com.smartnagrik.activities;

import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.DoneAnimationClass;
import vmax.com.smartnagrik.classes.DoneView;

public class ComplaintStatusShowActivity extends AppCompatActivity {


    private DoneView doneView;
    private ImageView doneImage;
    private int screenWidth, screenHeight;
    private RelativeLayout animation_layout;

    AnimatedVectorDrawable animatedVectorDrawable;
    AnimatedVectorDrawableCompat drawableCompat;
    TextView tv_status_desc;
    private TextView txt;
    Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView below, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.complaint_register);
        getSupportActionBar().hide();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        animation_layout = findViewById(R.id.animation_layout);
        // Both sides are taken from the width, so the area is square. For example, on a
        // 1080-pixel-wide screen it is 1080 * 60 / 100 = 648 px each way. Multiplying before
        // dividing keeps integer precision.
        animation_layout.getLayoutParams().width = screenWidth * 60 / 100;
        animation_layout.getLayoutParams().height = screenWidth * 60 / 100;


        // The DoneView is created in code with the application context and placed inside the sized
        // animation layout, so it takes its bounds from that square.
        doneView = new DoneView(getApplicationContext());
        animation_layout.addView(doneView);

        doneImage = findViewById(R.id.doneImage);
        // A quarter of the screen width, for example 1080 / 4 = 270 px square.
        doneImage.getLayoutParams().width = screenWidth / 4;
        doneImage.getLayoutParams().height = screenWidth / 4;
        // Stays invisible until scaleAnimation runs at the end of the progress animation.
        doneImage.setVisibility(View.INVISIBLE);

        startCircleProgressAnimation();

        tv_status_desc = findViewById(R.id.tv_status_desc);
        btn_ok = findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHomeFramgment();
            }
        });

        Intent i = getIntent();
        String statusdesc = i.getStringExtra("statusdesc");
        // A null or empty extra leaves whatever text the layout defines.
        if (statusdesc != null && !statusdesc.isEmpty()) {
            tv_status_desc.setText(statusdesc);
        }

    }

    /**
     * CLEAR_TOP removes the activities above an existing MainActivity in the task, this one
     * included. SINGLE_TOP then hands the intent to that instance instead of creating a new one.
     */
    private void showHomeFramgment() {
        Intent intentHomePage = new Intent(ComplaintStatusShowActivity.this, MainActivity.class);
        intentHomePage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intentHomePage);
    }

    public void startCircleProgressAnimation() {
        DoneAnimationClass doneAnimationClass;
        doneAnimationClass = new DoneAnimationClass(360, doneView);

        doneAnimationClass.setInterpolator(new LinearInterpolator());
        // 2000 ms at constant speed, because of the LinearInterpolator set just before.
        doneAnimationClass.setDuration(2000);
        // The listener is attached after startAnimation in the same call. That is still in time,
        // because the end callback can only arrive about two seconds later.
        doneView.startAnimation(doneAnimationClass);

        // once the circle is drawn, reveal and animate the done image
        doneAnimationClass.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scaleAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The drawable may be either the AndroidX compat type or the platform type, so both are
     * checked. If it is neither, the image is simply shown without animating.
     */
    private void scaleAnimation() {
        doneImage.setVisibility(View.VISIBLE);
        Drawable drawable = doneImage.getDrawable();
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            drawableCompat = (AnimatedVectorDrawableCompat) drawable;
            drawableCompat.start();
        } else if (drawable instanceof AnimatedVectorDrawable) {
            animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
            animatedVectorDrawable.start();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first, then MainActivity is launched with the
        // same flags used by the OK button.
        super.onBackPressed();
        Intent intent = new Intent(ComplaintStatusShowActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
