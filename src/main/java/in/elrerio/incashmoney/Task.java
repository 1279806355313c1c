/*
 * Supplies the pager's tasks page: it inflates the single-button layout, labels the button Video
 * Tasks and makes a click start RewardedButtonActivity. MainActivityTest expects it at position 1,
 * and VideoTaskTest opens the task list through this button.
 */
package in.elrerio.incashmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class Task extends Fragment {
    public Task() {

    }
    public static Task newInstance(){
        return new Task();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_page, container, false);
        Button btn_page = (Button) v.findViewById(R.id.btn_page);
        btn_page.setText("Video Tasks");
        btn_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RewardedButtonActivity.class));
            }
        });
        return v;
    }
}
