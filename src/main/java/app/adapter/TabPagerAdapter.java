package app.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.home.BusinessTabFragment;
import app.rcm.helper.AppHelper;

/**
 * Pager whose pages are BusinessTabFragment instances, one per position.
 */
public class TabPagerAdapter extends b.l.a.n {

    public int pageCount;

    public TabPagerAdapter(b.l.a.i_2 fm, int pageCount) {
        super(fm);
        try {
            this.pageCount = pageCount;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int e() {
        // pageCount is returned exactly as set in the constructor.
        return pageCount;
    }

    @Override
    public Parcelable n() {
        return null;
    }

    @Override
    public Fragment u(int position) {
        // A fresh fragment is built on every call, keyed by position.
        return BusinessTabFragment.newInstance(position);
    }
}
