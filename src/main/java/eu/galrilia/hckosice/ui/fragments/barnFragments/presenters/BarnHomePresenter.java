package eu.galrilia.hckosice.ui.fragments.barnFragments.presenters;

import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPBarnHome;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPLogin;

/**
 * Presenter for the barn home screen. It receives its view once, at construction.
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
    public void setView(MVPLogin.RequiredViewOps view) {

    }
}
