/*
 * Shows one image, whose URL comes from the ARGS_IMAGE_LINK argument, in a zoomable PhotoView with
 * a progress bar beside it while loading. onCreateView reads the URL before setViews and
 * setViewContents, since the load depends on it; setActionBar leaves the action bar untouched.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.github.chrisbanes.photoview.PhotoView;

import eu.galrilia.hckosice.R;

public class ImageDetailFragment extends BaseFragment {

    public ImageDetailFragment(){}

    private String imageUrl;

    private PhotoView image;
    private ProgressBar progressBar;


    public static ImageDetailFragment newInstance(Bundle fragmentArguments){
        ImageDetailFragment imageDetailFragment = new ImageDetailFragment();
        imageDetailFragment.setArguments(fragmentArguments);
        return imageDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_image_detail, container, false);

        // getArguments must be non-null here; a missing key gives a null URL, and then no load is
        // started.
        imageUrl = getArguments().getString(ARGS_IMAGE_LINK);
        setActionBar();
        setViews();
        setViewContents();



        return rootView;
    }

    @Override
    protected void setActionBar() {
    }


    @Override
    protected void setViews() {

        image               = rootView.findViewById(R.id.image);
        progressBar         = rootView.findViewById(R.id.image_detail_progress_bar);
    }

    @Override
    protected void setViewContents() {


        if (imageUrl != null){
            // Hands the URL, target view, progress bar and a logo drawable to the image loader.
            getPicasso().downloadImage(imageUrl, image, progressBar, R.drawable.logo_transparent);
        }

    }


}
