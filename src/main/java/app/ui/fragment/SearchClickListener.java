/*
 * Click handler for the about screen's toolbar that starts the search activity with the fragment's
 * host as context. The fragment must still be attached when the click arrives.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.solmeria.videozavichekesho.activities.ActivitySearch;

class SearchClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    SearchClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ActivitySearch.class);
        fragment.startActivity(intent);
    }
}
