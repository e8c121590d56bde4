package app.ui.gallery;

import android.content.Context;
import android.view.ViewGroup;

import b.l.a.e;
import b.l.a.j;
import b.l.a.k;
import b.l.a.r;

/**
 * Pager adapter that batches fragment operations into one transaction and commits it once updates
 * finish.
 */
public class ImagePagerAdapter extends b.v.a.a_2 {
    public final j fragmentManager;
    public r curTransaction = null;
    public e currentPrimary = null;
    public int pageLimit;

    public ImagePagerAdapter(Context context, j fm,int pageLimit) {
        this.fragmentManager = fm;
        this.pageLimit = pageLimit;
    }

    public static String makeFragmentName(int viewId,long id) {
        // Built from the container id and the item id, so names are unique per pager.
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void a(ViewGroup container,int position,Object object) {
        // Removals queue up on one shared transaction created on first use.
        if(this.curTransaction == null)
            this.curTransaction = new b.l.a.a_2((k) this.fragmentManager);
        // Queue operation 6 for the page's fragment on the pending transaction.
        ((b.l.a.a_2) this.curTransaction).a(new b.l.a.a_2.a_3(6, (e) object));
    }

    @Override
    public void b(ViewGroup container) {
        // A pager with no view id cannot have its fragments told apart, so it is rejected.
        if(container.getId() == -1)
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
    }
    @Override
    public void a(ViewGroup container) {
        if(this.curTransaction != null) {
            // Run the pending transaction right away.
            b.l.a.a_2 transaction = (b.l.a.a_2) this.curTransaction;
            // A transaction already headed for the back stack is refused here.
            if (transaction.i) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            k manager = transaction.a;
            // This runs only while the manager is attached and not destroyed; when it is skipped,
            // the pending transaction is still cleared.
            if (manager.m_2 != null && !manager.t) {
                manager.c(true);
                if (transaction.a(manager.v, manager.w_2)) {
                    manager.c_4 = true;
                    try {
                        manager.c(manager.v, manager.w_2);
                    } finally {
                        // The manager's cleanup runs even when executing the operations throws.
                        manager.f();
                    }
                }
                manager.m();
                manager.d();
            }
            // Cleared so the next update starts a new transaction.
            this.curTransaction = null;

        }
    }
}
