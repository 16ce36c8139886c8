/*
 * Home-screen item for the quiz: sets the icon, a localized title, description and button text,
 * and the fragment ID to open.
 */
package eu.galrilia.hckosice.datamodel.barn_model.homescreen_items;

import android.content.Context;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.listeners.FragmentSwitcherInterface;

public class QuizManItem extends BarnstractItem {

    /**
     * Context is used only to resolve string resources; the fragment target is FRAGMENT_QUIZ.
     */
    public QuizManItem(Context context){
        setIconResource(R.drawable.barn_quiz);
        setName(context.getString(R.string.barn_quiz_title));
        setDescription(context.getString(R.string.barn_quiz_text));
        setActionButton(context.getString(R.string.barn_quiz_button_text));
        setFragmentIDToStart(FragmentSwitcherInterface.FRAGMENT_QUIZ);
    }
}
