/*
 * Runs a quiz as an intro panel with a start button, followed by a pager of pages from
 * QuizPagerAdapter with paging turned off. The single button drives the flow. The first tap hides
 * the intro and shows the pager. Later taps move ahead one page, change the button label two pages
 * before the last, and load the result one page before the last. On the last page a tap records
 * the first quiz as completed and switches to the barn home screen. The intro message gets one
 * bold span.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.adapters.QuizPagerAdapter;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.customViews.CustomViewPager;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

public class QuizFragment extends BaseFragment implements Constants {

    private Button startQuizButton;
    private CustomViewPager viewPager;
    private LinearLayout intro;
    private TextView message1;

    private QuizPagerAdapter pagerAdapter;

    /**
     * Arguments are set only when non-null, so a null bundle leaves the fragment without
     * arguments.
     */
    public static QuizFragment newInstance(Bundle args) {
        QuizFragment fragment = new QuizFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quiz, container, false);

        //set up views and content of toolbar
        setActionBar();
        //find views
        setViews();
        //load content
        setViewContents();

        return rootView;
    }

    @Override
    protected void setActionBar() {
        showToolbarTitle();
        showHomeAsUpMenuItem();
        setToolbarTitle(getContext().getResources().getString(R.string.barn_quiz_title));
    }

    @Override
    protected void setViews() {
        startQuizButton = (Button) rootView.findViewById(R.id.button_ok);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.view_pager);
        intro = (LinearLayout) rootView.findViewById(R.id.intro);
        message1 = (TextView) rootView.findViewById(R.id.message1);

        pagerAdapter = new QuizPagerAdapter(getContext(), getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingEnabled(false);
    }

    @Override
    protected void setViewContents() {

        startQuizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pager visibility tells the two modes apart: GONE means the intro is still
                // showing.
                if (viewPager.getVisibility() == View.GONE) {
                    startQuizButton.setText(getContext().getResources().getString(R.string.quiz_next_question));
                    intro.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                } else {
                    //next question
                    int quizEnd = pagerAdapter.getCount() - 1;
                    // quizEnd is the last page index. With 5 pages quizEnd is 4. A tap on page 2
                    // changes the button label, a tap on page 3 loads the result, and a tap on
                    // page 4 saves and leaves; taps on pages 0 to 3 also move to the next page.
                    int currentPosition = viewPager.getCurrentItem();

                    if (currentPosition == quizEnd - 1) {
                        //load result
                        pagerAdapter.loadResult();
                    } else if (currentPosition == quizEnd - 2) {
                        //change text of button
                        startQuizButton.setText(getContext().getResources().getString(R.string.quiz_result_btn));
                    } else if (currentPosition == quizEnd) {
                        //save
                        ContentProvider contentProvider = ContentProvider.getInstance(getContext());
                        // Marks the first quiz in the provider's list as completed, using its id.
                        contentProvider.saveCompletedQuiz(contentProvider.getQuizes().get(0).getId());

                        switchToFragment(FRAGMENT_BARN_HOME, null);
                    }
                    // Runs after every branch, including on pages where no special case matches.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            }
        });

        //formatted text
        String messageText = getContext().getResources().getString(R.string.quiz_info_1);

        // The bold part must appear word for word in the message. indexOf gives its first
        // occurrence, and end is start plus its length, so a start of 10 and a 6-character part
        // give an end of 16.
        String target = getContext().getResources().getString(R.string.quiz_info_1_part_bold);
        int start = messageText.indexOf(target);
        int end = start + target.length();

        SpannableString ss = new SpannableString(messageText);
        StyleSpan bolds = new StyleSpan(Typeface.BOLD);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from turning bold.
        ss.setSpan(bolds, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        message1.setText(ss);
    }
}
