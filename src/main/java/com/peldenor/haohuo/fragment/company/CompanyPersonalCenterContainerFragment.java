/*
 * Hosts the shipper personal center inside a child container. Each time its view is created it
 * places the shared CompanyPersonalCenterFragment into R.id.child_fragment through the child
 * fragment manager, so the inner page is tied to this container's lifecycle.
 */
package com.peldenor.haohuo.fragment.company;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldenor.haohuo.R;

public class CompanyPersonalCenterContainerFragment extends Fragment {

    private static CompanyPersonalCenterContainerFragment instance;

    /**
     * Lazily creates one container on the first call and returns that same object on every later
     * call.
     */
    public static CompanyPersonalCenterContainerFragment getInstance() {
        if (instance == null) {
            instance = new CompanyPersonalCenterContainerFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.driver_personal_center_main_fragment, null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace, not add, so a second view creation swaps out whatever sits in child_fragment
        // instead of stacking a duplicate; the tag and back-stack name are the same string.
        transaction.replace(R.id.child_fragment,
                CompanyPersonalCenterFragment.getInstance(), "CompanyPersonalCenterMainFragment");
        transaction.addToBackStack("CompanyPersonalCenterMainFragment");
        transaction.commit();
        return view;
    }
}
