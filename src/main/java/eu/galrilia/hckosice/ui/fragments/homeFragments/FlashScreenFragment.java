/*
 * Full-screen flashing screen that alternates the background between the primary and accent
 * colors, holding each for the time given by the content provider. The animation loops until the
 * stop button is pressed. Pressing it shows the top fragment of the main back stack and has that
 * fragment select its own navigation item.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import eu.galrilia.hckosice.R;

public class FlashScreenFragment extends BaseFragment{

    private ConstraintLayout flashScreen;
    private Button stopButton;

    public static FlashScreenFragment newInstance(Bundle args) {
        FlashScreenFragment fragment = new FlashScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_flash_screen, container, false);
        setActionBar();
        setViews();
        setViewContents();
        return rootView;
    }

    @Override
    protected void setActionBar() {
        // Hides the action bar and removes the content margin so the flashing layout fills the
        // screen.
        hideActionBar();

        setContentMarginOff();
    }

    @Override
    protected void setViews() {
        flashScreen = rootView.findViewById(R.id.flash_screen_linearLayout);
        stopButton = rootView.findViewById(R.id.flash_screen_stop_button);
    }

    @Override
    protected void setViewContents() {
        final AnimationDrawable animationDrawable = new AnimationDrawable();
        final Handler mainHandler = new Handler();
        // The same duration is used for both frames. For example, 500 ms gives one color change
        // every half second and a full cycle of 1000 ms.
        final int time = getContentProvider().getFlashScreenMs();
        animationDrawable.addFrame(new ColorDrawable(getResources().getColor(R.color.colorPrimary)), time);
        animationDrawable.addFrame(new ColorDrawable(getResources().getColor(R.color.colorAccent)), time);
        // With one-shot disabled, the two frames repeat until something replaces the background.
        animationDrawable.setOneShot(false);
        flashScreen.setBackground(animationDrawable);
        // Posting the start to the main-thread handler delays it to a later message, after
        // onCreateView has returned the view.
        mainHandler.post(() -> animationDrawable.start());


        // Hands control back to the fragment on top of the main back stack and lets it mark its
        // own navigation item.
        stopButton.setOnClickListener(v -> {
            getFragmentsManager().showTopFragmentInMainBS();
            getFragmentsManager().getTopFragmentInMainBackstack().selectNavigationItem();
        });
    }

    /**
     * Kept as a no-op so the flash screen marks no navigation item.
     */
    @Override
    public void selectNavigationItem() {}
}
