/*
 * onCreateView inflates without attaching, leaving that to the fragment machinery. It returns
 * whatever the subclass's onViewCreated(View) returns, not necessarily the root. That method is an
 * abstract overload, separate from Fragment's two-argument onViewCreated.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/** Inflates getLayoutId(), binds the fragment's views, then hands the root to onViewCreated. */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract View onViewCreated(View rootView);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        return onViewCreated(root);
    }
}
