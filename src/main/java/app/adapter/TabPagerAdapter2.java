package app.adapter;

import androidx.fragment.app.Fragment;

import app.rcm.helper.AppHelper;
import app.home.DeliveryCenterFragment;

/**
 * Pager adapter. e() returns the pageCount given at construction, and u(index) builds a new
 * DeliveryCenterFragment for that index.
 */
public class TabPagerAdapter2 extends b.l.a.n {

    public int pageCount;

    public TabPagerAdapter2(b.l.a.i_2 fm, int pageCount) {
        super(fm);

        try{
            this.pageCount=pageCount;
        }catch(Exception e){
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int e() {
        return pageCount;
    }

    @Override
    public Fragment u(int index) {
        return DeliveryCenterFragment.newInstance(index);
    }
}
