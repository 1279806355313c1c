package in.elrerio.incashmoney;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedActivity extends AppCompatActivity
        implements RewardedVideoAdListener {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/2222222222";
    private static final long COUNTER_TIME = 10;
    private static final int GAME_OVER_REWARD = 1;
    private CountDownTimer countDownTimer;
    private long timeRemaining;
    private boolean gameOver;
    private boolean gamePaused;
    private RewardedVideoAd rewardedVideoAd;
    private int coinCount;
    int countfinish = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded);

        MobileAds.initialize(this, getString(R.string.app_unique_id));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        // Load the reward video ad.
        loadRewardedVideoAd();
        // Set the reward count to 0.
        coinCount = 0;

        // Start the game timer, which counts down to the end of the level.
        startGame();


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
                Toast toast = Toast.makeText(RewardedActivity.this, "Wait " + (millisUntilFinished / 1000 + 1) + " Sec", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            public void onFinish() {

                countfinish = 1;
                Toast toasts = Toast.makeText(RewardedActivity.this, "Finish ! Please Back in app", Toast.LENGTH_LONG);
                toasts.setGravity(Gravity.CENTER, 0, 0);
                toasts.show();
            }
        }.start();
    }

    public void addpoint(int finished) {

        if (countfinish == finished) {
            doIncrease(1);
            countfinish = 0;
            Toast.makeText(this, "1 point Added", Toast.LENGTH_SHORT).show();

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
    public void onPause() {
        super.onPause();

        // Pause the game and reward video when the game is paused or minimized.
        pauseGame();
        rewardedVideoAd.pause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!gameOver && gamePaused) {
            resumeGame();
        }
        rewardedVideoAd.resume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardedVideoAd.destroy(this);
    }

    private void pauseGame() {
        countDownTimer.cancel();
        gamePaused = true;
    }

    private void resumeGame() {
        createTimer(timeRemaining);
        gamePaused = false;
    }

    /**
     * Load a reward video ad.
     */
    private void loadRewardedVideoAd() {
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }

    /**
     * Increment the coin counter by the specified amount.
     */
    private void addCoins(int coins) {
        coinCount += coins;
    }

    /**
     * Start the game.
     */
    private void startGame() {
        loadRewardedVideoAd();
        createTimer(COUNTER_TIME);
        gamePaused = false;
        gameOver = false;
    }

    private void createTimer(long seconds) {
        final TextView textView = (TextView) findViewById(R.id.timer);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(seconds * 1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeRemaining = ((millisUntilFinished / 1000) + 1);
                textView.setText(timeRemaining + " " + "Seconds Left");
            }

            @Override
            public void onFinish() {
                if (rewardedVideoAd.isLoaded()) {
                    showRewardedVideo();
                }
                textView.setText("You Lose!");
                addCoins(GAME_OVER_REWARD);
                gameOver = true;
            }
        };
        countDownTimer.start();
    }

    // Show the ad if it is loaded.
    private void showRewardedVideo() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(this, "VideoAds LeftApplication", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {

        Toast.makeText(this, "VideoAds Closed", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

        Toast.makeText(this, "VideoAds FailedToLoad", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewardedVideoAdLoaded() {

        Toast.makeText(this, "VideoAds Loaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

        Toast.makeText(this, "VideoAds Opened", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoStarted() {

        Toast.makeText(this, "Video Started", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoCompleted() {

        Toast.makeText(this, "onRewardedVideoCompleted", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        getWalletData();
    }
    public void getWalletData() {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("mobile", Utility.getCustUserInfo().getMobile());
            jsonBody.put("userid", Utility.getCustUserInfo().getUserid());
            jsonBody.put("amount", "0.20");
        } catch (Exception ex) {
        }
        final String requestBody = jsonBody.toString();
        Log.d("myresoponce",String.valueOf(jsonBody));
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/wallet/makeVideowatchamt", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY11", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equalsIgnoreCase("200")) {

                        String totalamt = jsonObject.getString("totalamt");
                        String totalreferalamt = jsonObject.getString("totalreferalamt");
                        UserInfo userInfo = Utility.getCustUserInfo();
                        userInfo.setAmount(totalamt);
                        userInfo.setReferalamount(totalreferalamt);
                        Utility.setCustUserInfo(userInfo);
                    } else if (code.equalsIgnoreCase("404")){
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong. Try again!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Oops! Something went wrong. Try again!", Toast.LENGTH_LONG).show();
                }
                queue.stop();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                Toast.makeText(getApplicationContext(), "Oops! Something went wrong. Try again!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        queue.add(stringRequest);
    }


}
