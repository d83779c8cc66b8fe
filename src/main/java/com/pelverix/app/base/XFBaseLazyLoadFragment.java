package com.pelverix.app.base;

/**
 * Base fragment for pager pages that load their data only once they are shown. Subclasses set
 * isPrepared in onViewCreated and then call lazyLoad; the pager's visibility hint calls lazyLoad
 * again each time the page becomes visible. Nothing here sets mHasLoadedOnce, so a page reloads
 * whenever it is shown again unless the subclass sets it.
 */
public abstract class XFBaseLazyLoadFragment extends XFBaseFragment {

    protected boolean isPrepared;
    protected boolean isVisible;
    protected boolean mHasLoadedOnce;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // The pager sets the hint before the page has a view; isPrepared is still false then, so
        // lazyLoad returns and the call in onViewCreated does the first load.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager may drop a far page's view and show the page again before the new view
        // exists; lazyLoad must not run against the released views meanwhile.
        isPrepared = false;
    }

    protected abstract void lazyLoad();
}
