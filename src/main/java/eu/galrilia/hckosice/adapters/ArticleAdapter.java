package eu.galrilia.hckosice.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.PicassoSingleton;
import eu.galrilia.hckosice.datamodel.Article;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.utils.DateFormater;
import eu.galrilia.hckosice.utils.Logger;

import java.util.List;

/**
 * Adapter for article list. It can have one view type
 * - an article used with {@link ArticleViewHolder}.
 * We can mark that adapter can add one more ViewHolder with text Loading
 * with flag {@link #isLoadingEnabled}.
 */
public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    /** Event for click on one list item can be detected. */
    private final AdapterView.OnItemClickListener clickListener;

    /** List of article items. */
    private List<Article> items;

    /** View type constant for article. */
    private final static int VIEW_TYPE_ARTICLE = 0;

    /** View type constant for loading view. */
    private final static int VIEW_TYPE_LOADING = 1;

    /** Flag if loading view should be visible or not. */
    private boolean isLoadingEnabled = true;

    /**
     * Constructor of article adapter.
     * @param context Context of application
     */
    public ArticleAdapter(Context context, AdapterView.OnItemClickListener onItemClickListener, List<Article> items) {
        this.context = context;
        this.clickListener = onItemClickListener;
        this.items = items;
    }

    /**
     * Inflate view of article holder.
     *
     * @param parent Parent view for view holder
     *
     * @return ViewHolder of article item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ARTICLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_view_holder_item, parent, false);
            return new ArticleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_view_holder_item, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    /**
     * Assign object to article item.
     *
     * @param holder View holder for article item
     * @param position Position of item in article list
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArticleViewHolder) {
            // The listener is set only for positions inside the article list. It reports the
            // position captured when the row is bound.
            if (items.size() > 0 && position < items.size()) {
                ((ArticleViewHolder)holder).wholeView.setOnClickListener(view -> this.clickListener.onItemClick(null, null, position, 0));
            }

            // The first article has its divider hidden.
            if(position == 0) {
                ((ArticleViewHolder)holder).divider.setVisibility(View.GONE);
            } else {
                ((ArticleViewHolder)holder).divider.setVisibility(View.VISIBLE);
            }

            // Only positions below items.size() get the article view type while loading is
            // enabled, so this index stays inside the list.
            Article source = items.get(position);
            getPicasso().downloadImageWithPlaceholder(source.getMobileAppImage(), ((ArticleViewHolder)holder).bgImage, null, R.drawable.logo_transparent, R.drawable.logo_transparent);
            ((ArticleViewHolder)holder).title.setText(source.getTitleWithoutHTML());
            ((ArticleViewHolder)holder).date.setText(DateFormater.getStringFromDate(source.getDate(), "dd MMM yyyy"));

            ((ArticleViewHolder)holder).button.setClickable(true);
        }
    }

    /**
     * Holder for the loading footer row. It has nothing to bind.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the end of the article list are the loading row, but only while
        // loading is enabled. With 3 articles, position 3 is the loading row.
        if(isLoadingEnabled() && position >= items.size()){
            return VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_ARTICLE;
    }

    /**
     * Gets count of items in adapter.
     *
     * @return Number of items
     */
    @Override
    public int getItemCount() {
        if (items != null) {
            // While loading is enabled, one extra row is counted for the loading footer, so 10
            // articles give 11 rows. A null list gives 0 rows, so no binding is attempted.
            return isLoadingEnabled ? items.size() + 1 : items.size();
        } else {
            Logger.e("[ArticleAdapter] getItemCount: Items list is null !");
        }
        return 0;
    }

    /** Clear items from adapter. */
    public void clear() {
        // This empties the list given to the constructor, which callers may share.
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Add and notify all new items to article adapter.
     *
     * @param newItems New items to show
     */
    public void addAll(List<Article> newItems) {
        int start = items == null ? 0 : items.size();
        if(items != null){
            // newItems is taken as the whole list, existing items included. Only the entries past
            // the current size are appended. With 10 items held and 15 passed, indices 10 to 14
            // are added; a list of 10 or fewer adds nothing.
            for (int i = items.size(); i < newItems.size(); i++)
            {
                items.add(newItems.get(i));
            }
        } else {
            // The passed list itself becomes the backing list, so later changes to it show up
            // here.
            items = newItems;
        }
        notifyItemRangeInserted(start, items.size() - start);
    }

    /** ViewHolder for article item. */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {

        /** Title of article. */
        private final TextView title;

        /** Date of article. */
        private final TextView date;

        /** ImageView of imageButton. */
        private final ImageButton button;

        /** Background image of image button. */
        public final ImageView bgImage;

        private final View wholeView;

        public final View divider;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            wholeView = itemView;
            title = (TextView)itemView.findViewById(R.id.title);
            date = (TextView)itemView.findViewById(R.id.date);
            button = (ImageButton) itemView.findViewById(R.id.imageButton);
            bgImage = (ImageView)itemView.findViewById(R.id.image);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Gets PicassoSingleton from MainActivity.
     *
     * @return PicassoSingleton
     */
    private PicassoSingleton getPicasso() {
        // The context must be a MainActivity, or this cast throws.
        return ((MainActivity)context).getPicasso();
    }

    public boolean isLoadingEnabled() {
        return isLoadingEnabled;
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        // Turning loading on or off changes the row count by one, so the whole list is refreshed.
        isLoadingEnabled = loadingEnabled;
        notifyDataSetChanged();
    }

}
