/*
 * Supplies a view pager with a set number of BusinessTabFragment pages, each built from its
 * position index.
 */
package app.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.home.BusinessTabFragment;
import app.rcm.helper.AppHelper;

public class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * Given in the constructor and returned as-is by getCount, so it sets how many tabs the pager
     * shows.
     */
    public int pageCount;

    public TabPagerAdapter(androidx.fragment.app.FragmentManager fm, int pageCount) {
        super(fm);
        try {
            this.pageCount = pageCount;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Parcelable saveState() {
        // Returns null instead of the saved fragment states, so this adapter keeps none for the
        // pager to restore.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Every request builds a new fragment from its position, so position 0 gives the first
        // tab.
        return BusinessTabFragment.newInstance(position);
    }
}
