package com.selvonix.library.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every fragment: inflates getLayoutResourceId, then calls initViewData with the
 * fragment's arguments and initEventListener.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        rootView = inflater.inflate(getLayoutResourceId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = new Bundle();
        if (getArguments() != null) {
            arguments.putAll(getArguments());
        }
        if (savedInstanceState != null) {
            // Saved state goes in last, so a restored key overrides an argument of the same name.
            arguments.putAll(savedInstanceState);
        }
        initViewData(arguments);
        initEventListener();
    }

    public <T extends View> T findViewById(int id) {
        // rootView is null before onCreateView, so a call then throws.
        return rootView.findViewById(id);
    }

    protected abstract int getLayoutResourceId();

    /**
     * Receives the fragment's arguments, overlaid by the saved state when it is restored.
     */
    protected abstract void initViewData(Bundle savedInstanceState);

    protected abstract void initEventListener();

}
