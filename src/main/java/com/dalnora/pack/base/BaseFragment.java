/*
 * Fragment base that only requires a page id string, of the same kind the activities report.
 */
package com.dalnora.pack.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract String getPageId();
}
