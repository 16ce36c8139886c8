package eu.galrilia.hckosice.listeners;

import android.os.Bundle;

public interface FragmentSwitcherInterface {

    int FRAGMENT_SPLASH = 0;
    int FRAGMENT_HOME = 1;
    int FRAGMENT_NEWS = 2;
    int FRAGMENT_TABLE = 3;
    int FRAGMENT_BETS = 4;
    int FRAGMENT_ABOUT = 5;
    int FRAGMENT_STEEL_ARENA = 6;
    int FRAGMENT_ARTICLE_DETAIL = 7;
    int FRAGMENT_ARTICLE_PAGER = 8;
    int FRAGMENT_IMAGE_DETAIL = 9;
    int FRAGMENT_ROSTERS = 10;
    int FRAGMENT_LOGIN = 11;
    int FRAGMENT_MATCHES = 12;
    int FRAGMENT_TICKETS = 13;
    int FRAGMENT_VIDEO = 14;
    int FRAGMENT_LINKS = 15;
    int FRAGMENT_GALLERY_PAGER = 16;
    int FRAGMENT_FLASH_SCREEN = 17;

    // BARN Fragments
    int FRAGMENT_BARN_HOME = 18;
    int FRAGMENT_REGISTER = 19;
    int FRAGMENT_REGISTER_TICKET = 20;
    int FRAGMENT_PROFILE = 21;
    int FRAGMENT_FORGOT_PASSWORD = 22;
    int FRAGMENT_BET = 23;
    int FRAGMENT_TERMS_CONDS = 24;
    int FRAGMENT_QUIZ = 25;
    int FRAGMENT_BET_HOME = 26;
    int FRAGMENT_UPDATE_SEASON_TICKET = 27;
    int FRAGMENT_PLAYOFFS = 28;

    /**
     *
     * FRAGMENT_SPLASH = 0;<br>
     * FRAGMENT_HOME = 1;<br>
     * FRAGMENT_NEWS = 2;<br>
     * FRAGMENT_TABLE = 3;<br>
     * FRAGMENT_BETS = 4;<br>
     * FRAGMENT_ABOUT = 5;<br>
     * FRAGMENT_STEEL_ARENA = 6;<br>
     * FRAGMENT_ARTICLE_DETAIL = 7;<br>
     * FRAGMENT_ARTICLE_PAGER = 8;<br>
     * FRAGMENT_IMAGE_DETAIL = 9;<br>
     * FRAGMENT_ROSTERS = 10;<br>
     * FRAGMENT_LOGIN = 11;<br>
     * FRAGMENT_MATCHES = 12;<br>
     * FRAGMENT_TICKETS = 13;<br>
     * FRAGMENT_VIDEO = 14;<br>
     * FRAGMENT_LINKS = 15;<br>
     * FRAGMENT_GALLERY_PAGER = 16;<br>
     * FRAGMENT_FLASH_SCREEN = 17;<br>
     * FRAGMENT_BARN_HOME = 18;<br>
     * FRAGMENT_REGISTER = 19;<br>
     * FRAGMENT_REGISTER_TICKET = 20;<br>
     * FRAGMENT_PROFILE = 21;<br>
     * FRAGMENT_FORGOT_PASSWORD = 22;
     * FRAGMENT_BET = 23;
     * FRAGMENT_TERMS_CONDS = 24;
     * FRAGMENT_QUIZ = 25;
     * FRAGMENT_BET_HOME = 26;
     * FRAGMENT_UPDATE_SEASON_TICKET = 27;
     * FRAGMENT_PLAYOFFS = 28
     *
     * @param fragmentID Used during switching to fragment
     * @param data Data packed in Bundle
     */
    void switchToFragment(int fragmentID, Bundle data);

    /**
     * Switching to new Fragment and clearing previous Fragment
     *
     * @param fragmentID ID of new Fragment
     * @param data Data packed in Bundle
     */
    void switchToFragmentAndClear(int fragmentID, Bundle data);
}
