/*
 * Contract between the barn home screen and its presenter: the view supplies contexts and shows
 * points and names, and the presenter receives the view.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces;

import android.content.Context;

public interface MVPBarnHome {


    interface RequiredViewOps {

        Context getActivityContext();
        Context getAppContext();

        void setPoints(int points);
        void setFirstName(String firstName);
        void setLastName(String lastName);
    }

    interface ProvidedPresenterOps {

        void setView(MVPBarnHome.RequiredViewOps view);

    }
}
