/*
 * Turns a FragmentSwitcherInterface id into a new screen through createFragment and adds it to one
 * container view, while mainBackStack tracks the screens with its head as the visible one.
 * switchToFragment hides the current head and adds the new screen on top, and
 * switchToFragmentAndClear removes every tracked screen first. showTopFragmentInMainBS pops the
 * head and shows the screen beneath it. The deque changes as soon as commit is called, but the
 * transaction runs later, so getTopFragmentInMainBackstack already returns the new screen before
 * it is on display.
 */
package eu.galrilia.hckosice.core;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import eu.galrilia.hckosice.listeners.FragmentSwitcherInterface;
import eu.galrilia.hckosice.ui.fragments.barnFragments.BarnHomeFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.BetHomeFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.ForgotPswdFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.LoginFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.ProfileFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.QuizFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.RegisterFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.RegisterTicketFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.TermsAndCondsFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.ArticleDetailFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.ArticlePagerFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.FlashScreenFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.GalleryPagerFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.HomeFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.ImageDetailFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.LinksFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.MatchesFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.RostersFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.SplashFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.SteelArenaFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.UpdateSeasonTicketFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.home.BetsFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.home.NewsFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.home.TableFragment;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Creates the screens by their FragmentSwitcherInterface ids and keeps the main back stack: the
 * screen on top is shown, the ones below it are hidden and come back as the top is removed.
 */
public class FragmentsManager implements FragmentSwitcherInterface {

    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Its head is the visible screen, since push, pop and peek all work at the head. ArrayDeque
     * rejects null elements.
     */
    private final Deque<BaseFragment> mainBackStack = new ArrayDeque<>();

    public FragmentsManager(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * The screen of the id, or null for the ids that name no screen of their own (about, tickets,
     * video, playoffs, and the bet game that the bet pager creates with its bets).
     */
    public static BaseFragment createFragment(int fragmentID, Bundle data) {
        // Each call builds a new instance. An id without a case yields null, which both switch
        // methods treat as a no-op.
        switch (fragmentID) {
            case FRAGMENT_SPLASH: return SplashFragment.newInstance(data);
            case FRAGMENT_HOME: return HomeFragment.newInstance(data);
            case FRAGMENT_NEWS: return NewsFragment.newInstance(data);
            case FRAGMENT_TABLE: return TableFragment.newInstance(data);
            case FRAGMENT_BETS: return BetsFragment.newInstance(data);
            case FRAGMENT_STEEL_ARENA: return SteelArenaFragment.newInstance(data);
            case FRAGMENT_ARTICLE_DETAIL: return ArticleDetailFragment.newInstance(data);
            case FRAGMENT_ARTICLE_PAGER: return ArticlePagerFragment.newInstance(data);
            case FRAGMENT_IMAGE_DETAIL: return ImageDetailFragment.newInstance(data);
            case FRAGMENT_ROSTERS: return RostersFragment.newInstance(data);
            case FRAGMENT_LOGIN: return LoginFragment.newInstance(data);
            case FRAGMENT_MATCHES: return MatchesFragment.newInstance(data);
            case FRAGMENT_LINKS: return LinksFragment.newInstance(data);
            case FRAGMENT_GALLERY_PAGER: return GalleryPagerFragment.newInstance(data);
            case FRAGMENT_FLASH_SCREEN: return FlashScreenFragment.newInstance(data);
            case FRAGMENT_BARN_HOME: return BarnHomeFragment.newInstance(data);
            case FRAGMENT_REGISTER: return RegisterFragment.newInstance(data);
            case FRAGMENT_REGISTER_TICKET: return RegisterTicketFragment.newInstance(data);
            case FRAGMENT_PROFILE: return ProfileFragment.newInstance(data);
            case FRAGMENT_FORGOT_PASSWORD: return ForgotPswdFragment.newInstance(data);
            case FRAGMENT_TERMS_CONDS: return TermsAndCondsFragment.newInstance(data);
            case FRAGMENT_QUIZ: return QuizFragment.newInstance(data);
            case FRAGMENT_BET_HOME: return BetHomeFragment.newInstance(data);
            case FRAGMENT_UPDATE_SEASON_TICKET: return UpdateSeasonTicketFragment.newInstance(data);
            default: return null;
        }
    }

    @Override
    public void switchToFragment(int fragmentID, Bundle data) {
        BaseFragment fragment = createFragment(fragmentID, data);
        // A null screen must not reach push, because ArrayDeque throws a NullPointerException for
        // null elements.
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Before the first screen there is nothing to hide.
        if (!mainBackStack.isEmpty()) {
            // The old screen is hidden rather than removed, so it keeps its view and state and
            // showTopFragmentInMainBS can show it again unchanged.
            transaction.hide(mainBackStack.peek());
        }
        transaction.add(containerId, fragment).commit();
        mainBackStack.push(fragment);
    }

    @Override
    public void switchToFragmentAndClear(int fragmentID, Bundle data) {
        BaseFragment fragment = createFragment(fragmentID, data);
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The loop pops while it schedules each removal, so once it ends only the new screen is
        // tracked. Example: with [Article, Home] tracked, both are removed and the deque becomes
        // [Login].
        while (!mainBackStack.isEmpty()) {
            transaction.remove(mainBackStack.pop());
        }
        transaction.add(containerId, fragment).commit();
        mainBackStack.push(fragment);
    }

    /**
     * Removes the screen on top and shows the one below it; the last screen stays.
     */
    public void showTopFragmentInMainBS() {
        // With one screen or none there is nothing below to reveal, so the last screen is never
        // removed here.
        if (mainBackStack.size() < 2) {
            return;
        }
        // pop runs before peek, so the screen shown is the one that was second. Example: [Detail,
        // News, Home] becomes [News, Home] with News shown.
        fragmentManager.beginTransaction().remove(mainBackStack.pop()).show(mainBackStack.peek()).commit();
    }

    /**
     * Returns null when no screen has been added.
     */
    public BaseFragment getTopFragmentInMainBackstack() {
        return mainBackStack.peek();
    }

    public int getMainBackStackSize() {
        return mainBackStack.size();
    }
}
