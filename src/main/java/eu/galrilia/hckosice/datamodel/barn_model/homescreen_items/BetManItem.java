/*
 * Home-screen item for betting: sets the icon, a localized title, description and button text, and
 * the fragment ID to open.
 */
package eu.galrilia.hckosice.datamodel.barn_model.homescreen_items;

import android.content.Context;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.listeners.FragmentSwitcherInterface;

public class BetManItem extends BarnstractItem {

    /**
     * Context is used only to resolve string resources; the fragment target is FRAGMENT_BET_HOME.
     */
    public BetManItem(Context context){
        setIconResource(R.drawable.ic_barn_bet);
        setName(context.getString(R.string.barn_bet_title));
        setDescription(context.getString(R.string.barn_bet_text));
        setActionButton(context.getString(R.string.barn_button_text));
        setFragmentIDToStart(FragmentSwitcherInterface.FRAGMENT_BET_HOME);
    }
}
