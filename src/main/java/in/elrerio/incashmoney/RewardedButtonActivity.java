package in.elrerio.incashmoney;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class RewardedButtonActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10;
    private long mLastClickTime = 0;
    int countfinish =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_task);
        MobileAds.initialize(this, getString(R.string.app_unique_id));
        btn1 = (LinearLayout) findViewById(R.id.llbtn1);
        btn1.setOnClickListener(this);
        btn2 = (LinearLayout) findViewById(R.id.llbtn2);
        btn2.setOnClickListener(this);
        btn3 = (LinearLayout) findViewById(R.id.llbtn3);
        btn3.setOnClickListener(this);
        btn4 = (LinearLayout) findViewById(R.id.llbtn4);
        btn4.setOnClickListener(this);
        btn5 = (LinearLayout) findViewById(R.id.llbtn5);
        btn5.setOnClickListener(this);
        btn6 = (LinearLayout) findViewById(R.id.llbtn6);
        btn6.setOnClickListener(this);
        btn7 = (LinearLayout) findViewById(R.id.llbtn7);
        btn7.setOnClickListener(this);
        btn8 = (LinearLayout) findViewById(R.id.llbtn8);
        btn8.setOnClickListener(this);
        btn9 = (LinearLayout) findViewById(R.id.llbtn9);
        btn9.setOnClickListener(this);
        btn10 = (LinearLayout) findViewById(R.id.llbtn10);
        btn10.setOnClickListener(this);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                addpoint(1);
            }

            public void onAdLeftApplication() {
                CountDownTimer();
            }

        });

        AdView adView_bottom = (AdView) findViewById(R.id.adView_bottom);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView_bottom.loadAd(adRequest1);
        adView_bottom.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                addpoint(1);
            }

            public void onAdLeftApplication() {
                CountDownTimer();
            }

        });
    }

    public void CountDownTimer() {
        countfinish = 0;
        new CountDownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Toast toast = Toast.makeText(RewardedButtonActivity.this, "Wait " + (millisUntilFinished / 1000 + 1) + " Sec", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            public void onFinish() {

                countfinish = 1;
                Toast toasts = Toast.makeText(RewardedButtonActivity.this, "Finish ! Please Back in app", Toast.LENGTH_LONG);
                toasts.setGravity(Gravity.CENTER, 0, 0);
                toasts.show();
            }
        }.start();
    }

    public void addpoint(int finished) {

        if (countfinish == finished) {
            doIncrease(10);
            countfinish = 0;
            Toast.makeText(this, "10 point Added", Toast.LENGTH_SHORT).show();

        } else {

           Toast.makeText(this, "Point not added ! Please click and wait 6 sec", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * To increase the points.
     */
    public void doIncrease(int points) {

        Utility.setMoneyPoint(Utility.getMoneyPoint() + points);

    }

    @Override
    public void onClick(View view) {
        // Ignore clicks within 5 seconds of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (view.getId() == R.id.llbtn1) {
            startActivity(new Intent(getApplicationContext(), RewardedActivity.class));
        } else if (view.getId() == R.id.llbtn2) {
            startActivity(new Intent(getApplicationContext(), RewardedActivity.class));
        } else if (view.getId() == R.id.llbtn3) {
            startActivity(new Intent(getApplicationContext(), RewardedActivity.class));
        } else if (view.getId() == R.id.llbtn4) {
            startActivity(new Intent(getApplicationContext(), RewardedActivity.class));
        } else if (view.getId() == R.id.llbtn5) {
            startActivity(new Intent(getApplicationContext(), RewardedActivity.class));
        } else if (view.getId() == R.id.llbtn6) {
            startActivity(new Intent(getApplicationContext(), RewardedActivity.class));
        } else if (view.getId() == R.id.llbtn7) {
            startActivity(new Intent(getApplicationContext(), RewardedActivity.class));
        } else if (view.getId() == R.id.llbtn8) {
            startActivity(new Intent(getApplicationContext(), RewardedActivity.class));
        } else if (view.getId() == R.id.llbtn9) {
            startActivity(new Intent(getApplicationContext(), RewardedActivity.class));
        } else if (view.getId() == R.id.llbtn10) {
            startActivity(new Intent(getApplicationContext(), RewardedActivity.class));
        }

    }

}
