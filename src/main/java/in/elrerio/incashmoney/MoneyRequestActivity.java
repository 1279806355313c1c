/*
 * Lets the user ask for a payout of a typed amount. A click on the request button checks that the
 * trimmed amount is not empty, then getPaymentRequest posts the user id, mobile and amount as a
 * JSON body to Utility.APIpaymentRequest through Volley while a spinner dialog covers the screen.
 * The response or error callback closes the dialog; a code of 200 stores the server's totalamt as
 * the user's new balance in Utility, and every code shows a toast.
 */
package in.elrerio.incashmoney;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyRequestActivity extends AppCompatActivity {
    EditText edt_amount;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_request);
        edt_amount = (EditText) findViewById(R.id.edt_amount);
        Button btn_request = (Button) findViewById(R.id.btn_request);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so only the response or error callback closes it; WalletTest reads this
        // field to check it stays hidden after an empty-amount click.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        btn_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so no request is made and no dialog
                // shown; any other text, even non-numeric, is sent as typed.
                if (edt_amount.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter the amount", Toast.LENGTH_LONG).show();
                } else {
                    getPaymentRequest();
                }
            }
        });
    }

    private void getPaymentRequest() {
        // A new queue is made for each request, bound to this activity's context.
        RequestQueue requestQue = Volley.newRequestQueue(this);

        final JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userid", Utility.getCustUserInfo().getUserid());
            jsonBody.put("mobile", Utility.getCustUserInfo().getMobile());
            // The amount goes as the trimmed string, not a number, e.g. "1.25".
            jsonBody.put("amount", edt_amount.getText().toString().trim());

        } catch (Exception ignored) {

        }
        progressDialog.show();
        Log.d("myresoponce", String.valueOf(jsonBody));
        final String requestBody = jsonBody.toString();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Utility.APIpaymentRequest, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY11", response);
                // Closed before parsing, so a malformed reply still frees the screen, then lands
                // in the catch below, which shows no toast.
                progressDialog.dismiss();

                try {
                    JSONObject object = new JSONObject(response);
                    String actcode = object.getString("code");
                    String acmsg = object.getString("message");
                    // Codes are compared as strings. On 200 the server's totalamt replaces the
                    // stored balance: WalletTest sends 1.25 against a balance of 3.00 and expects
                    // 1.75. A 404 shows the server's own message; any other code shows the generic
                    // one.
                    if (actcode.equalsIgnoreCase("200")) {

                        UserInfo userinfo = Utility.getCustUserInfo();
                        userinfo.setAmount(object.getString("totalamt"));
                        // Writes the changed object back so the new balance is what Utility hands
                        // out next.
                        Utility.setCustUserInfo(userinfo);
                        Toast.makeText(getApplicationContext(), acmsg, Toast.LENGTH_LONG).show();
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
                    // Sends the JSON text as UTF-8 bytes, matching the charset named in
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
