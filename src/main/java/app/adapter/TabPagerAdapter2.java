package app.adapter;

import androidx.fragment.app.Fragment;

import app.rcm.helper.AppHelper;
import app.home.DeliveryCenterFragment;

/**
 * Pager adapter. getCount() returns the pageCount given at construction, and getItem(index) builds a new
 * DeliveryCenterFragment for that index.
 */
public class TabPagerAdapter2 extends androidx.fragment.app.FragmentStatePagerAdapter {

    public int pageCount;

    public TabPagerAdapter2(androidx.fragment.app.FragmentManager fm, int pageCount) {
        super(fm);

        try{
            this.pageCount=pageCount;
        }catch(Exception e){
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int index) {
        return DeliveryCenterFragment.newInstance(index);
    }
}
