/*
 * Shows the user's payout history in a vertical RecyclerView. onCreate builds the list and
 * spinner, then getMoneyTransData posts the user id and mobile as JSON to Utility.APIMoneyTrans
 * through Volley. On a 200 code each MoneyTransList entry becomes a UserTrans appended to
 * userTransArrayList, and the list is shown through TransactionActivity.TransAdapter; other codes
 * and network errors only show a toast.
 */
package in.elrerio.incashmoney;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyTransactionActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Created once in onCreate and only appended to, so its rows last for the life of this
     * activity.
     */
    ArrayList<UserTrans> userTransArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_trans);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        userTransArrayList = new ArrayList<>();
        // The layout manager is set up front; the adapter only arrives with the response.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Fetched once per creation; nothing here refreshes the list later.
        getMoneyTransData();
    }

    private void getMoneyTransData() {
        RequestQueue requestQue = Volley.newRequestQueue(this);

        final JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userid", Utility.getCustUserInfo().getUserid());
            jsonBody.put("mobile", Utility.getCustUserInfo().getMobile());

        } catch (Exception ignored) {

        }
        progressDialog.show();
        Log.d("myresoponce", String.valueOf(jsonBody));
        final String requestBody = jsonBody.toString();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Utility.APIMoneyTrans, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY11", response);
                // Dismissed before parsing, so a malformed reply still closes the dialog, then
                // ends in the catch below without a toast.
                progressDialog.dismiss();

                try {
                    JSONObject object = new JSONObject(response);
                    String actcode = object.getString("code");
                    String acmsg = object.getString("message");
                    if (actcode.equalsIgnoreCase("200")) {

                        JSONArray jsonArray = object.getJSONArray("MoneyTransList");
                        // An empty array adds nothing and still installs an adapter, giving an
                        // empty list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            // Each entry's status, amount and date fill the constructor's three
                            // slots in that order; WalletTest expects a request's status, e.g.
                            // Pending, in the description cell and its amount, e.g. 1.25, in the
                            // amount cell.
                            userTransArrayList.add(new UserTrans(object1.getString("status"), object1.getString("amount"), object1.getString("date")));
                        }
                        // Installed after the loop, wrapping the same list the loop filled.
                        recyclerView.setAdapter(new TransactionActivity.TransAdapter(userTransArrayList));
                    } else if (actcode.equalsIgnoreCase("404")) {
                        Toast.makeText(getApplicationContext(), acmsg, Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong. Try again!", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Oops! Something went wrong. Try again!", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Volley posts these UTF-8 bytes as the body, labelled JSON by
                    // getBodyContentType.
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
