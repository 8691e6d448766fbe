/*
 * Shows one joke per page: newInstance puts the JokeItem into the arguments bundle, and
 * onCreateView takes it back out, setting its text and the font SplashActivity holds. Keeping it
 * in the arguments lets the system rebuild the fragment with the same joke after recreation.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daksh.hindienglishjokes.R;

import jokes.daksh.com.jokes.activities.SplashActivity;
import jokes.daksh.com.jokes.models.JokeItem;

/**
 * One page of the reader: the text of one joke, in the app's font.
 */
public class JokeFragment extends Fragment {
    private static final String ARG_JOKE = "joke";

    public static JokeFragment newInstance(JokeItem joke) {
        JokeFragment fragment = new JokeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_JOKE, joke);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a TextView, or this cast fails.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_joke, container, false);
        view.setText(((JokeItem) getArguments().getSerializable(ARG_JOKE)).getText());
        view.setTypeface(SplashActivity.appFont);
        return view;
    }
}
