/*
 * Hosts the main screen: a points label above a ViewPager whose adapter supplies the pages. The
 * point total lives in Utility; setPoint writes it there and relabels the screen, and onResume
 * rereads it so totals changed on other screens show on return. CountDownTimer runs a six-second
 * wait with centred countdown toasts, then adds one point through setPoint.
 */
package in.elrerio.incashmoney;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {
    TextView txt_point;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        txt_point = (TextView) findViewById(R.id.txt_point);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onResume() {
        super.onResume();
        setPoint(Utility.getMoneyPoint());
    }

    public void setPoint(int point) {
        Utility.setMoneyPoint(point);
        txt_point.setText("Your Points: " + point);
    }

    public void CountDownTimer() {
        new CountDownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining seconds up: with 5999 ms left, 5999 / 1000 + 1 shows Wait 6
                // Sec.
                Toast toast = Toast.makeText(MainActivity.this, "Wait " + (millisUntilFinished / 1000 + 1) + " Sec", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            public void onFinish() {
                Toast toasts = Toast.makeText(MainActivity.this, "Finish ! Please Back in app", Toast.LENGTH_LONG);
                toasts.setGravity(Gravity.CENTER, 0, 0);
                toasts.show();
                // Reads the stored total when the wait ends, not when it starts, so points added
                // meanwhile are kept; a total of 5 becomes 6.
                setPoint(Utility.getMoneyPoint() + 1);
            }
        }.start();
    }
}
