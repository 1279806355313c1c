/*
 * Supplies the four pages of a ViewPager, mapping positions 0 to 3 to Home, Task, Invite and
 * wallet. It records the tag each fragment gets when the pager instantiates it. getFragment uses
 * that tag to find the live fragment through the FragmentManager. It returns null for a position
 * that has not been instantiated yet.
 */
package in.elrerio.incashmoney;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    /**
     * Maps position to tag and is filled only by instantiateItem.
     */
    private Map<Integer, String> mFragmentTags;
    private static int NUM_ITEMS = 4;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        mFragmentTags=new HashMap<Integer, String>();
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return  Home.newInstance();
            case 1:
                return Task.newInstance();
            case 2:
                return Invite.newInstance();
            case 3:
              return  wallet.newInstance();
            // Any position outside 0 to 3 falls back to a new Home page.
            default:
               return Home.newInstance();

        }
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment the FragmentManager already holds for this position when one
        // exists. So the tag recorded here belongs to the instance actually shown.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            Fragment f = (Fragment) obj;
            String tag = f.getTag();
            mFragmentTags.put(position, tag);
        }
        return obj;
    }
    public Fragment getFragment(int position) {
        String tag = mFragmentTags.get(position);
        if (tag == null)
            return null;
        return mFragmentManager.findFragmentByTag(tag);
    }
}
