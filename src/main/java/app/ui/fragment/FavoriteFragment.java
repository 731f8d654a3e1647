/*
 * Lists the favorites saved in FavoriteStore and shows an empty layout when there are none.
 * onCreateView reads the store and builds the list. onResume reads the store again and builds a
 * fresh adapter with the item and overflow click listeners, so returning to the screen reflects
 * changes made elsewhere. The overflow listeners share favoriteStore and menuTitle with this
 * fragment, and refresh rebuilds the view after a removal.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solmeria.videozavichekesho.R;

import app.database.FavoriteStore;
import app.model.Post;
import app.ui.adapters.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment {
    View rootView;
    View contentView;
    VideoAdapter adapter;
    /**
     * Package-visible because FavoriteItemLongClickListener reassigns it and
     * FavoriteMenuClickListener adds and removes through it.
     */
    FavoriteStore favoriteStore;
    RecyclerView recyclerView;
    LinearLayout emptyLayout;

    private List<Post> favorites = new ArrayList<Post>();
    /**
     * Title of the favorite menu item in the last popup that set it; null until the first popup
     * does.
     */
    CharSequence menuTitle = null;

    // Detaches and re-attaches this fragment so its view is rebuilt.
    public void refresh() {
        // commit only schedules the transaction, so the rebuild, which runs onCreateView and
        // onResume again and re-reads the store, happens on a later main-thread pass.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(this);
        ft.attach(this);
        ft.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite, null);
        contentView = getActivity().findViewById(R.id.lyt_content);
        emptyLayout = rootView.findViewById(R.id.lyt_no_favorite);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        favoriteStore = new FavoriteStore(getActivity());
        favorites = favoriteStore.getAllFavorites();
        // This adapter has no click listeners; onResume replaces it with one that does.
        adapter = new VideoAdapter(getActivity(), recyclerView, favorites);
        recyclerView.setAdapter(adapter);
        // The empty layout shows only when there are no favorites; otherwise it stays in layout but
        // hidden.
        emptyLayout.setVisibility(favorites.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the store so favorites added or removed while another screen was in front show
        // up.
        favorites = favoriteStore.getAllFavorites();
        adapter = new VideoAdapter(getActivity(), recyclerView, favorites);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new FavoriteItemClickListener(this));

        adapter.setOnOverflowClickListener(new FavoriteItemLongClickListener(this));
        emptyLayout.setVisibility(favorites.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
