package app.adapter;

import androidx.fragment.app.Fragment;

import app.home.ProductTrainingFragment;
import app.rcm.helper.AppHelper;

/**
 * count is stored as given without any check. getCount() returns it unchanged, and getItem() builds a new
 * ProductTrainingFragment for each position.
 */
public class ProductPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public int count;

    public ProductPagerAdapter(androidx.fragment.app.FragmentManager fm, int count) {
        super(fm);
        try {
            this.count = count;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return ProductTrainingFragment.newInstance(position);
    }
}
