package eu.galrilia.hckosice.ui.fragments.barnFragments.presenters;

import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPBarnHome;

/**
 * Presenter for the barn home screen. It receives its view at construction, and setView
 * replaces it.
 */
public class BarnHomePresenter implements MVPBarnHome.ProvidedPresenterOps {

    private MVPBarnHome.RequiredViewOps mView;

    /**
     * The view is stored as given and is not checked for null.
     */
    public BarnHomePresenter(MVPBarnHome.RequiredViewOps view) {
        mView = view;
    }

    @Override
    public void setView(MVPBarnHome.RequiredViewOps view) {
        mView = view;
    }
}
