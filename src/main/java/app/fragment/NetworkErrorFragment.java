/*
 * Shows a network-error screen whose retry button, once connectivity is back, relaunches an
 * activity of the class given through setActivity (or of the host when none was given) and
 * finishes the host. A tap while the network is still down does nothing.
 */
package app.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalrelin.play11.R;

import app.util.AppUtils2;

public class NetworkErrorFragment extends Fragment {
    private Button tryAgainButton;
    /**
     * Only this activity's class is used, to choose which screen to relaunch; the instance itself
     * is never called.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_network_error, container, false);
        tryAgainButton = (Button) view.findViewById(R.id.network_btn_tryagain);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils2.isNetworkAvailable(getActivity())) {
                    // a fragment the system recreated had no setActivity: it restarts its own screen
                    Intent intent = new Intent(getActivity(), (activity != null ? activity : getActivity()).getClass());
                    // CLEAR_TOP removes activities stacked above an existing instance of the
                    // target class, so the retry lands on a fresh copy of that screen rather than
                    // piling another one on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Finishing the host after the start keeps the error screen from staying
                    // behind the relaunched one in the back stack.
                    getActivity().finish();
                }
            }
        });
        return view;
    }

}
