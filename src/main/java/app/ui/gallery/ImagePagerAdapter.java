package app.ui.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import app.ui.gallery2.ImagesFragment;
import app.ui.gallery2.VideosFragment;

/**
 * Pager adapter that batches fragment operations into one transaction and commits it once updates
 * finish.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public final FragmentManager fragmentManager;
    public FragmentTransaction curTransaction = null;
    public Fragment currentPrimary = null;
    public int pageLimit;

    public ImagePagerAdapter(Context context, FragmentManager fm,int pageLimit) {
        this.fragmentManager = fm;
        this.pageLimit = pageLimit;
    }

    public static String makeFragmentName(int viewId,long id) {
        // Built from the container id and the item id, so names are unique per pager.
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void destroyItem(ViewGroup container,int position,Object object) {
        // Removals queue up on one shared transaction created on first use.
        if(this.curTransaction == null)
            this.curTransaction = this.fragmentManager.beginTransaction();
        // Detach the page's fragment on the pending transaction.
        this.curTransaction.detach((Fragment) object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // A pager with no view id cannot have its fragments told apart, so it is rejected.
        if(container.getId() == View.NO_ID)
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
    }
    @Override
    public void finishUpdate(ViewGroup container) {
        if(this.curTransaction != null) {
            // Run the pending transaction right away.
            // A transaction already headed for the back stack is refused here.
            // This runs only while the manager is attached and not destroyed; when it is skipped,
            // the pending transaction is still cleared.
            // The manager's cleanup runs even when executing the operations throws.
            this.curTransaction.commitNowAllowingStateLoss();
            // Cleared so the next update starts a new transaction.
            this.curTransaction = null;

        }
    }

    @Override
    public int getCount() {
        return pageLimit;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds go on the same shared transaction as removals.
        if(this.curTransaction == null)
            this.curTransaction = this.fragmentManager.beginTransaction();
        // A fragment already made for this page is attached again rather than recreated.
        String name = makeFragmentName(container.getId(), position);
        Fragment fragment = this.fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            this.curTransaction.attach(fragment);
        } else {
            fragment = position == 0 ? new ImagesFragment() : new VideosFragment();
            this.curTransaction.add(container.getId(), fragment, name);
        }
        return fragment;
    }
}
