/*
 * Shows the signed-in user's transaction list. On creation the activity sets up a vertical
 * RecyclerView and a spinner that cannot be cancelled, then posts the stored user id and mobile as
 * a JSON body to the transaction endpoint. On code "200" the response listener turns each
 * TransList entry into a UserTrans (friend mobile, amount, date) and appends it to
 * userTransArrayList, which the nested TransAdapter binds row by row. Code "404" shows the
 * server's message; any other code, unparseable JSON or a network error shows a generic toast. The
 * user data comes from the preferences that Utility.setCustUserInfo writes.
 */
package in.elrerio.incashmoney;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Holds the rows parsed from the server and is shared by reference with TransAdapter. It
     * starts empty, so the list shows nothing until a 200 response adds rows.
     */
    ArrayList<UserTrans> userTransArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        recyclerView=(RecyclerView)findViewById(R.id.recycle_trans);
        // Created before getTransData so the request can show it. setCancelable(false) keeps it on
        // screen until one of the two Volley listeners dismisses it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        userTransArrayList=new ArrayList<>();
        // A vertical list that is not reversed, so rows appear in the order the server sent them.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Runs last because the response listeners use both the RecyclerView and the dialog set up
        // above.
        getTransData();
    }

    /**
     * Builds a POST with a JSON body, queues it and returns at once. The result arrives later on
     * the main thread through one of the two listeners. Each call makes a new RequestQueue.
     */
    private void getTransData() {
        RequestQueue requestQue = Volley.newRequestQueue(this);

        final JSONObject jsonBody = new JSONObject();
        // If reading the user info throws, the exception is swallowed, the body may lack one or
        // both keys, and the request is still sent.
        try {
            jsonBody.put("userid", Utility.getCustUserInfo().getUserid());
            jsonBody.put("mobile", Utility.getCustUserInfo().getMobile());

        } catch (Exception ignored) {

        }
        progressDialog.show();
        Log.d("myresoponce",String.valueOf(jsonBody));
        // Kept as a final string so the anonymous request subclass below can return it from
        // getBody.
        final String requestBody = jsonBody.toString();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Utility.APITrans, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY11", response);
               // The dialog is dismissed before parsing, so the spinner goes away on every
               // response path, including the JSON error branch.
               progressDialog.dismiss();

                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException when "code" or "message" is absent, and that
                    // leads to the catch below. The code is compared as text, and getString turns
                    // a numeric 200 into "200", so both forms match.
                    String actcode = object.getString("code");
                    String acmsg = object.getString("message");
                    if (actcode.equalsIgnoreCase("200")) {

                        JSONArray jsonArray = object.getJSONArray("TransList");
                        Log.d("merrrr", String.valueOf(jsonArray));
                        // Each entry needs friend_mobile, date and refer_amt. A missing key throws
                        // and ends the loop, keeping the rows added before it. Two entries in
                        // TransList give two UserTrans in server order.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1= jsonArray.getJSONObject(i);
                            String fmobile=object1.getString("friend_mobile");
                            String date=object1.getString("date");
                            String amt=object1.getString("refer_amt");
                            Log.d("meramoble", object1.getString("friend_mobile"));
                       // The arguments go in as mobile, amount, date. The adapter reads them back
                       // through getFrndmobile, getAmount and getTrandate.
                       userTransArrayList.add(new UserTrans(fmobile,amt,date));
                            // A new adapter over the same list is set on every pass, so the one
                            // set last shows every row added. An empty TransList sets no adapter.
                            TransAdapter adapter = new TransAdapter(userTransArrayList);
                            recyclerView.setAdapter(adapter);
                        }
                    } else if(actcode.equalsIgnoreCase("404")){
                        Toast.makeText(getApplicationContext(), acmsg, Toast.LENGTH_LONG).show();

                    }else{
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong. Try again!", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Oops! Something went wrong. Try again!", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley sends connection failures, timeouts and non-2xx HTTP statuses here, so
                // the spinner is cleared on these paths too.
                progressDialog.dismiss();
             Toast.makeText(getApplicationContext(), "Oops! Something went wrong. Try again!", Toast.LENGTH_LONG).show();
            }
        }){

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    // Overrides StringRequest's form-encoded default so the server reads the body
                    // as JSON.
                    return "application/json; charset=utf-8";
                }
            };

            // Adding the request starts the call on Volley's worker threads. Nothing after this
            // waits for it.
            requestQue.add(stringRequest);


    }

    /**
     * A static class, so it holds no reference to the activity. It keeps the list it is given
     * rather than a copy, so getItemCount reflects the list's current size.
     */
    public static class TransAdapter extends RecyclerView.Adapter<TransAdapter.MyViewHolder> {
        ArrayList<UserTrans> userTransArrayList;

        public TransAdapter(ArrayList<UserTrans> userTransArrayList) {
            this.userTransArrayList = userTransArrayList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txt_amt,txt_desc,txt_date;

            public MyViewHolder(View view) {
                super(view);

                txt_amt = (TextView) view.findViewById(R.id.txt_amt);
                txt_desc = (TextView) view.findViewById(R.id.txt_desc);
                txt_date = (TextView) view.findViewById(R.id.txt_date);


            }
        }

        @Override
        public TransAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_trans, parent, false);

            return new TransAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TransAdapter.MyViewHolder holder, int position) {
            UserTrans userTrans= userTransArrayList.get(position);

            // Puts the rupee sign before the amount text exactly as the server sent it, with no
            // number formatting. A refer_amt of "50" shows as ₹50.
            holder.txt_amt.setText("\u20B9"+userTrans.getAmount());
            // The description column shows the friend's mobile number.
            holder.txt_desc.setText(userTrans.getFrndmobile());
            holder.txt_date.setText(userTrans.getTrandate());
        }

        @Override
        public int getItemCount() {
            return userTransArrayList.size();
        }
    }
}
