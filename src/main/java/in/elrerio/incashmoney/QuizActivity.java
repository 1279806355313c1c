package in.elrerio.incashmoney;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends AppCompatActivity implements View.OnClickListener {
    Button btn_one, btn_two, btn_three, btn_four;
    private Question question = new Question();
    TextView tv_question;
    private String answer;
    private int questionLength = question.questions.length;
    Random random;
    InterstitialAd interstitialAd;
    int countfinish = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz);

        random = new Random();
        // Locate the Button in xml
        btn_one = (Button) findViewById(R.id.btn_one);
        btn_one.setOnClickListener(QuizActivity.this);
        btn_two = (Button) findViewById(R.id.btn_two);
        btn_two.setOnClickListener(QuizActivity.this);
        btn_three = (Button) findViewById(R.id.btn_three);
        btn_three.setOnClickListener(QuizActivity.this);
        btn_four = (Button) findViewById(R.id.btn_four);
        btn_four.setOnClickListener(QuizActivity.this);

        tv_question = (TextView) findViewById(R.id.tv_question);

        NextQuestion(random.nextInt(questionLength));

        MobileAds.initialize(getApplicationContext(), getString(R.string.app_unique_id));

        // Initialize the Interstitial Ad
        interstitialAd = new InterstitialAd(getApplicationContext());
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getString(R.string.interstitialad_unit_one));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                addpoint(1);
                startGame();
            }

            public void onAdLeftApplication() {
                CountDownTimer();
            }

        });
        // Load the Interstitial Ad
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            // Request a new interstitial ad
            AdRequest interstitialRequest = new AdRequest.Builder()

                    .build();
            interstitialAd.loadAd(interstitialRequest);
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = (AdView) findViewById(R.id.adView);
        AdView adView1 = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // Load the Ad
        adView.loadAd(adRequest);
        adView1.loadAd(adRequest2);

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

                             }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_one:
                if (btn_one.getText().toString().equals(answer)) {
                    GamePOP(answer);
                } else {
                    Toast.makeText(this, "You are wrong please try again", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.btn_two:
                if (btn_two.getText().toString().equals(answer)) {
                    GamePOP(answer);
                } else {
                    Toast.makeText(this, "You are wrong please try again", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_three:
                if (btn_three.getText().toString().equals(answer)) {
                    GamePOP(answer);
                } else {
                    Toast.makeText(this, "You are wrong please try again", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_four:
                if (btn_four.getText().toString().equals(answer)) {
                    GamePOP(answer);
                } else {
                    Toast.makeText(this, "You are wrong please try again", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void GamePOP(String answer) {
        LayoutInflater li = LayoutInflater.from(QuizActivity.this);
        View promptsView = li.inflate(R.layout.gameoverpop, null);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QuizActivity.this);

        final AlertDialog gameOverDialog = alertDialogBuilder.create();
        gameOverDialog.setView(promptsView);
        LoadAds(promptsView);

        TextView text = (TextView) promptsView.findViewById(R.id.correct_answer);
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_unique_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = (AdView) promptsView.findViewById(R.id.adView);
        adView.loadAd(adRequest);

        text.setText(answer);
        promptsView.findViewById(R.id.read_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameOverDialog.dismiss();
                showInterstitial();
            }
        });

        gameOverDialog.show();
    }

    // Get the Next question
    private void NextQuestion(int num) {
        tv_question.setText(question.getQuestion(num));
        btn_one.setText(question.getchoice1(num));
        btn_two.setText(question.getchoice2(num));
        btn_three.setText(question.getchoice3(num));
        btn_four.setText(question.getchoice4(num));
        answer = question.getCorrectAnswer(num);
    }

    private void LoadAds(View promptsView) {
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000/1111111111");
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_unique_id));
        AdView adView = (AdView) promptsView.findViewById(R.id.adView);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // Load the Ad
        adView.loadAd(adRequest2);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                CountDownTimer();
            }

            @Override
            public void onAdClosed() {
                addpoint(1);

            }

            @Override
            public void onAdLoaded() {

            }
        });
    }

    public void CountDownTimer() {
        countfinish = 0;
        new CountDownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                countfinish = 1;
                getWalletData();
            }
        }.start();
    }

    public void addpoint(int finished) {

        if (countfinish == finished) {
            doIncrease(2);
            countfinish = 0;
            Toast.makeText(this, "2 point Added", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * To increase the points.
     */
    public void doIncrease(int points) {

        Utility.setMoneyPoint(Utility.getMoneyPoint() + points);

    }

    // Show the Interstitial Ad
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise restart the game.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {

            interstitialAd.show();

            startGame();

        }
    }

    private void startGame() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            // Request a new interstitial ad
            AdRequest adRequest = new AdRequest.Builder()

                    .build();
            interstitialAd.loadAd(adRequest);
        }
        Intent intent = new Intent(getApplicationContext(), QuizActivity.class);
        startActivity(intent);
        finish();
    }
    public void getWalletData() {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("mobile", Utility.getCustUserInfo().getMobile());
            jsonBody.put("userid", Utility.getCustUserInfo().getUserid());
            jsonBody.put("amount", 0.01);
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
                        Toast.makeText(getApplicationContext(),"Points Added",Toast.LENGTH_SHORT).show();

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
