/*
 * The wallet tab fragment. It shows the user's name, mobile and balance from stored preferences,
 * loads two banner ads, and sends taps on four rows either to a redeem request or to other
 * screens, each gated by Utility.showInternetAlert. init refreshes the greeting and balance and
 * runs both at view creation and on every onResume, so the balance shows whatever setCustUserInfo
 * stored last. getRedeemPoint posts the mobile, user id and stored point count. On a 200 reply it
 * saves the returned total amount into the profile, passes the returned point count to
 * MainActivity (or straight to preferences when no activity is attached), then runs init again.
 */
package in.elrerio.incashmoney;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class wallet extends Fragment {
    /**
     * The root view inflated in onCreateView. init, LoadAds and the response toasts all read from
     * it, so it must be set before any of them run.
     */
    View v;
    TextView customer_name,txt_usermoney;
    AdView mAdView,mAdView1;
    ProgressDialog progressDialog;
    public wallet() {

    }
    public static wallet newInstance(){
        return new wallet();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.fragment_wallet, container, false);
        LinearLayout ll_redeemnow=(LinearLayout)v.findViewById(R.id.ll_redeem_now);
        LinearLayout ll_transaction=(LinearLayout)v.findViewById(R.id.ll_transcation);
        LinearLayout ll_redeemhistory=(LinearLayout)v.findViewById(R.id.ll_redeemhistory);
        LinearLayout ll_money=(LinearLayout)v.findViewById(R.id.ll_money_transfer);
        txt_usermoney=(TextView)v.findViewById(R.id.txt_usermoney);
        // Built before the listeners are attached so getRedeemPoint can show it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        customer_name=(TextView)v.findViewById(R.id.customer_name);
        // init needs customer_name and txt_usermoney, which are both found above this call.
        init();
        ll_redeemnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, showInternetAlert already shows the settings dialog, so the click
                // only needs to skip the redeem call.
                if (Utility.showInternetAlert(getActivity())) {

                    getRedeemPoint();
                }
            }
        });
        ll_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.showInternetAlert(getActivity())) {
                    Intent intent=new Intent(getActivity(),TransactionActivity.class);
                    startActivity(intent);
                }
            }
        });

        ll_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.showInternetAlert(getActivity())) {
                    Intent intent=new Intent(getActivity(),MoneyRequestActivity.class);
                    startActivity(intent);
                }
            }
        });

        ll_redeemhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.showInternetAlert(getActivity())) {
                    Intent intent=new Intent(getActivity(),MoneyTransactionActivity.class);
                    startActivity(intent);
                }
            }
        });
        return v;
    }

    /**
     * Writes the stored name, mobile and amount into the two text views, then loads the ads. It
     * reads preferences again on each call.
     */
    private void init() {
        try {
            // The greeting is set only when both name and mobile are non-blank. Otherwise
            // customer_name keeps its current text.
            if (Utility.getCustUserInfo().getName().trim().length() > 0 && Utility.getCustUserInfo().getMobile().trim().length() >0 ) {
                customer_name.setText("Hi " + Utility.getCustUserInfo().getName() + " your mobile number is " + Utility.getCustUserInfo().getMobile() + " and ");

            }
            // The stored amount is text and is parsed as a float. "12.50" shows as ₹12.5, while
            // "0" or a negative value shows as ₹ 0. A non-numeric value throws
            // NumberFormatException, which the catch below handles.
            if(Utility.getCustUserInfo().getAmount().trim().length()>0) {
                Float amt=Float.parseFloat(Utility.getCustUserInfo().getAmount());
                if(amt>0){
                    txt_usermoney.setText("\u20B9"+amt);
                }else{
                    txt_usermoney.setText("\u20B9"+" 0");
                }
            }else{
                txt_usermoney.setText("\u20B9"+" 0");
            }


        }catch (Exception e){
            // Any exception in the block resets the balance to zero and shows a toast. LoadAds
            // still runs afterwards because it sits outside the try.
            txt_usermoney.setText("\u20B9"+" 0");
            Toast.makeText(getActivity(),"Oops! Something went wrong. please clear app data",Toast.LENGTH_LONG).show();
        }
        LoadAds();
    }
    @Override
    public void onResume() {
        super.onResume();
       // Reads preferences again so that a balance changed on another screen shows when the tab
       // returns.
       init();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Called from every init, so each resume and each successful redeem initializes the ads SDK
     * and requests both banners again. Only the first banner gets a listener.
     */
    private void LoadAds(){
        MobileAds.initialize(getActivity(),getString(R.string.app_unique_id));
        mAdView=(AdView)v.findViewById(R.id.adView);
        mAdView1=(AdView)v.findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView1.loadAd(adRequest1);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            // When the user leaves the app through the first banner, MainActivity's CountDownTimer
            // is called. The cast requires this fragment to be hosted by MainActivity.
            @Override
            public void onAdLeftApplication() {

                ((MainActivity)getActivity()).CountDownTimer();
            }

            @Override
            public void onAdClosed() {

            }
        });


    }
    /**
     * Creates a new queue on each call and stops it in both listeners once the single request has
     * finished.
     */
    public void getRedeemPoint() {
        RequestQueue requestQue = Volley.newRequestQueue(getActivity());

        final JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("mobile", Utility.getCustUserInfo().getMobile());
            jsonBody.put("userid", Utility.getCustUserInfo().getUserid());
            // The point count comes from the separate point preference, not from the profile.
            jsonBody.put("currentpoint", Utility.getMoneyPoint());

        } catch (Exception ignored) {

        }
        progressDialog.show();
        Log.d("myresoponce",String.valueOf(jsonBody));
        final String requestBody = jsonBody.toString();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Utility.APIRedeemPoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY11", response);
                progressDialog.dismiss();

                try {
                    JSONObject object = new JSONObject(response);
                    String actcode = object.getString("code");
                    String acmsg = object.getString("message");
                    if (actcode.equalsIgnoreCase("200")) {

                        // point may contain non-digit characters. For "1,250" the step below keeps
                        // "1250", and for "-5" it keeps "5".
                        String point = object.getString("currentpoint");
                        String amt = object.getString("totalamt");

                        // keep only the digits of the returned point value
                        int currentPoint=Integer.parseInt(point.replaceAll("[\\D]",""));
                        // The stored profile is read, its amount replaced by totalamt and written
                        // back, so the other fields stay as they were.
                        UserInfo userinfo=Utility.getCustUserInfo();
                        userinfo.setAmount(amt);
                        Utility.setCustUserInfo(userinfo);
                        // With an activity attached, the point goes through MainActivity.setPoint
                        // and the view is refreshed. Once detached, only the point preference is
                        // updated.
                        if (getActivity() != null) {
                            ((MainActivity)getActivity()).setPoint(currentPoint);
                            init();
                        } else {
                            Utility.setMoneyPoint(currentPoint);
                        }

                        Log.d("gggg", point);
                    } else if(actcode.equalsIgnoreCase("404")){
                        Toast.makeText(v.getContext(), acmsg, Toast.LENGTH_LONG).show();

                    }else{
                        Toast.makeText(v.getContext(), "Oops! Something went wrong. Try again!", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(v.getContext(), "Oops! Something went wrong. Try again!", Toast.LENGTH_LONG).show();
                }
                // Stopped after the one response is handled, so the queue made for this call stops
                // its dispatch threads.
                requestQue.stop();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                requestQue.stop();
                Toast.makeText(v.getContext(), "Oops! Something went wrong. Try again!", Toast.LENGTH_LONG).show();
            }
        }){

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Volley calls this for the POST payload, sent as UTF-8 JSON text.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        requestQue.add(stringRequest);


    }

}
