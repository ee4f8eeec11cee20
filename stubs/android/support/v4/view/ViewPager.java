/*
 * The support library's ViewPager is a ViewGroup that shows and swipes pages; this stub is no view
 * at all.
 */
package android.support.v4.view;

/**
 * Stand-in for the support library's ViewPager: only its page callback is used here.
 */
public class ViewPager {

    public interface u2d1u2bc {
        /**
         * The page at this index is now shown.
         */
        void ˑﾞ(int position);
    }
}
