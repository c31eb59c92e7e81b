package app.adapter;

import androidx.fragment.app.Fragment;

import app.home.ProductTrainingFragment;
import app.rcm.helper.AppHelper;

/**
 * count is stored as given without any check. e() returns it unchanged, and u() builds a new
 * ProductTrainingFragment for each position.
 */
public class ProductPagerAdapter extends b.l.a.n {
    public int count;

    public ProductPagerAdapter(b.l.a.i_2 fm, int count) {
        super(fm);
        try {
            this.count = count;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int e() {
        return count;
    }

    @Override
    public Fragment u(int position) {
        return ProductTrainingFragment.newInstance(position);
    }
}
