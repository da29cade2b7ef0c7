/*
 * Lets one page object live inside either a platform or an AndroidX fragment. getFragment or
 * getFragment2 creates the wrapper on first call and links it back to the page; the wrapper then
 * forwards its lifecycle to the page. Create runs performCreate then onCreate, onCreateView fills
 * rootView, onResume and onPause map to onShow and onHide, and onDestroy passes through. findView,
 * getActivity and getContext answer from whichever wrapper exists, checking the platform one
 * first.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A content page that a host shows as a platform fragment (getFragment) or an AndroidX one
 * (getFragment2). The layout is a layout id or a View; the page is shown while it is resumed.
 */
public abstract class BaseFragment {
    public View rootView;
    public android.app.Fragment fragment;
    public androidx.fragment.app.Fragment fragment2;

    public abstract Object getLayoutId();

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDestroy() {
    }

    void performCreate() {
    }

    /**
     * Null before the view is created, so lookups made in onCreate get nothing.
     */
    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public Activity getActivity() {
        // Null when neither wrapper exists or the wrapper is not attached yet.
        return fragment != null ? fragment.getActivity() : fragment2 != null ? fragment2.getActivity() : null;
    }

    public Context getContext() {
        // For the platform wrapper the activity itself serves as the context.
        return fragment != null ? fragment.getActivity() : fragment2 != null ? fragment2.getContext() : null;
    }

    public android.app.Fragment getFragment() {
        // Made once and reused, so each call returns the same fragment instance to the host.
        if (fragment == null) {
            fragment = new PlatformFragment();
            ((PlatformFragment) fragment).page = this;
        }
        return fragment;
    }

    public androidx.fragment.app.Fragment getFragment2() {
        if (fragment2 == null) {
            fragment2 = new SupportFragment();
            ((SupportFragment) fragment2).page = this;
        }
        return fragment2;
    }

    final void create(Bundle savedInstanceState) {
        // performCreate runs first, so a subclass such as AdSlotCache already has its presenter
        // attached when onCreate runs.
        performCreate();
        onCreate(savedInstanceState);
    }

    final View createView(LayoutInflater inflater, ViewGroup container) {
        Object layout = getLayoutId();
        // getLayoutId must return a View, used as is, or an Integer layout id, which is inflated
        // without attaching to the container. Anything else fails the cast.
        rootView = layout instanceof View ? (View) layout : inflater.inflate((Integer) layout, container, false);
        return rootView;
    }

    public static class PlatformFragment extends android.app.Fragment {
        // Null when the platform restores the fragment by itself: the page's host set it up, so
        // the restored fragment shows nothing.
        BaseFragment page;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (page != null) page.create(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return page == null ? null : page.createView(inflater, container);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // No null check needed: the platform calls this only after onCreateView returned a
            // view, and that only happens when page is set.
            page.onViewCreated(view);
        }

        @Override
        public void onResume() {
            // Every resume shows the page and every pause hides it, so onShow and onHide
            // alternate.
            super.onResume();
            if (page != null) page.onShow();
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null) page.onHide();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (page != null) page.onDestroy();
        }
    }

    public static class SupportFragment extends androidx.fragment.app.Fragment {
        // Null when the platform restores the fragment by itself: the page's host set it up, so
        // the restored fragment shows nothing.
        BaseFragment page;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (page != null) page.create(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return page == null ? null : page.createView(inflater, container);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // Same as the platform wrapper: this call only follows a non-null view, which requires
            // a page.
            page.onViewCreated(view);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null) page.onShow();
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null) page.onHide();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (page != null) page.onDestroy();
        }
    }
}
