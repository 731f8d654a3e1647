/*
 * Click handler that opens ActivitySearch from FavTabFragment's activity; it is set on that
 * fragment's toolbar, so tapping the bar starts the search screen.
 */
package app.ui.tabs;

import android.content.Intent;
import android.view.View;

import com.solmeria.videozavichekesho.activities.ActivitySearch;

class FavSearchClickListener implements View.OnClickListener {
    final FavTabFragment fragment;

    FavSearchClickListener(FavTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(fragment.getActivity(), ActivitySearch.class);
        fragment.startActivity(i);
    }
}
